/*
 * Builds short block animations out of display entities. Each public shape method computes
 * positions from the caster and adds one display per block through add, which spawns the entity
 * and records its motion parameters in a per-server list. tick must be called repeatedly for that
 * server to animate them. It keeps each display hidden through its delay, moves it along a rise,
 * fall or orbit path for its lifetime, and then discards it. Shapes differ only in the points,
 * delays, lifetimes, motions, phases and radii they pass to add.
 */
package com.galneren.magic;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class SpellVisuals {
    /**
     * Keyed by server instance identity; a server's list is created on its first add and removed
     * by tick once it empties, or by discardAll when the server stops.
     */
    private static final Map<MinecraftServer, List<AnimatedBlock>> ACTIVE =
            new IdentityHashMap<>();

    private SpellVisuals() {
    }

    public static void wave(ServerPlayer player, MagicSchool school, int length) {
        // The vertical part is zeroed and the rest normalised, giving a flat unit heading.
        Vec3 look = player.m_20154_().m_82542_(1.0D, 0.0D, 1.0D).m_82541_();
        // Looking straight up or down leaves no horizontal direction, so fall back to the body yaw.
        if (look.m_82556_() < 0.01D) {
            look = Vec3.m_82498_(0f, player.m_146908_())
                    .m_82542_(1.0D, 0.0D, 1.0D)
                    .m_82541_();
        }
        // Horizontal perpendicular to look: heading (1, 0, 0) gives side (0, 0, 1).
        Vec3 side = new Vec3(-look.f_82481_, 0.0D, look.f_82479_);
        for (int step = 1; step <= Math.min(13, length); step++) {
            // Steps 1-3 place one block, 4-7 three blocks and 8-13 five, so length 13 yields 3 +
            // 12 + 30 = 45 blocks. Using step as the delay makes the wave advance one step per
            // tick.
            int width = step < 4 ? 0 : step < 8 ? 1 : 2;
            for (int lateral = -width; lateral <= width; lateral++) {
                Vec3 point = player.m_20182_().m_82549_(look.m_82490_(step));
                point = point.m_82549_(side.m_82490_(lateral * 0.85D));
                point = ground(player.m_284548_(), point);
                // Using lateral × 0.7 as the phase offsets neighbouring bobs so a row does not
                // move in lockstep.
                add(player.m_284548_(), material(school), point, step, 22,
                        Motion.RISE, lateral * 0.7F, 0.0F);
            }
        }
    }

    public static void ring(ServerPlayer player, MagicSchool school, int radius) {
        Vec3 center = ground(player.m_284548_(), player.m_20182_());
        // At least 12 points: radius 2 gives 12 and radius 4 gives 20. Delay i / 3 raises them in
        // groups of three, so 20 points appear over delays 0 to 6.
        int segments = Math.max(12, radius * 5);
        for (int i = 0; i < segments; i++) {
            double angle = Math.PI * 2.0D * i / segments;
            Vec3 point = center.m_82520_(Math.cos(angle) * radius, 0.0D, Math.sin(angle) * radius);
            point = ground(player.m_284548_(), point);
            add(player.m_284548_(), material(school), point, i / 3, 24,
                    Motion.RISE, (float) angle, 0.0F);
        }
    }

    public static void cyclone(ServerPlayer player, MagicSchool school, int radius) {
        // The look vector's x and z are each scaled by 5, so the centre is 5 blocks ahead only
        // when looking level and nearer when looking up or down; it is not grounded.
        Vec3 center = player.m_20182_().m_82549_(player.m_20154_().m_82542_(5.0D, 0.0D, 5.0D));
        for (int layer = 0; layer < 4; layer++) {
            for (int i = 0; i < 6; i++) {
                // Six blocks per layer, each layer rotated 0.45 rad and 1.1 higher and appearing 2
                // ticks later. The orbit radius grows with layer, so radius 10 at layer 3 gives
                // 1.8 + 1.05 = 2.85.
                float phase = (float) (Math.PI * 2.0D * i / 6.0D + layer * 0.45D);
                add(player.m_284548_(), material(school), center.m_82520_(0.0D, layer * 1.1D, 0.0D),
                        layer * 2, 38, Motion.ORBIT, phase, Math.max(1.0F, radius * 0.18F + layer * 0.35F));
            }
        }
    }

    public static void meteor(ServerPlayer player, MagicSchool school, Vec3 impact) {
        Vec3 base = ground(player.m_284548_(), impact);
        // The FALL block uses radius 8 as its starting height and reaches base at active age 13.
        // The ring's delays of 13 to 15 therefore make it burst out as the block lands.
        add(player.m_284548_(), material(school), base, 0, 18, Motion.FALL, 0f, 8f);
        for (int i = 0; i < 12; i++) {
            double angle = Math.PI * 2.0D * i / 12.0D;
            add(player.m_284548_(), material(school),
                    base.m_82520_(Math.cos(angle) * 2.5D, 0.0D, Math.sin(angle) * 2.5D),
                    13 + (i % 3), 18, Motion.RISE, (float) angle, 0f);
        }
    }

    public static void rift(ServerPlayer player, Vec3 center, int potency) {
        for (int i = -3; i <= 3; i++) {
            Vec3 point = center.m_82520_(0.0D, 1.2D + i * 0.38D, 0.0D);
            // Seven blocks stacked from 0.06 to 2.34 above center. Delay |i| shows the middle
            // first, and the ends orbit wider (0.43 at i = ±3 against 0.25 in the middle). Each
            // potency point adds 2 ticks of lifetime.
            add(player.m_284548_(), Blocks.f_50210_.m_49966_(), point,
                    Math.abs(i), 26 + potency * 2, Motion.ORBIT, i * 0.7F, 0.25F + Math.abs(i) * 0.06F);
        }
    }

    public static void arsenal(ServerPlayer player, int blades) {
        Vec3 center = player.m_20182_().m_82520_(0.0D, 1.35D, 0.0D);
        // Evenly spaced phases on one 1.5-radius orbit around a point 1.35 above the player; a
        // blades value of 0 or less adds nothing.
        for (int i = 0; i < blades; i++) {
            float phase = (float) (Math.PI * 2.0D * i / blades);
            add(player.m_284548_(), Blocks.f_152490_.m_49966_(), center,
                    0, 24, Motion.ORBIT, phase, 1.5F);
        }
    }

    public static void gate(ServerPlayer player, Vec3 center, int potency) {
        int segments = 12 + potency * 2;
        for (int i = 0; i < segments; i++) {
            double angle = Math.PI * 2.0D * i / segments;
            // Points lie on a 1.45 circle in the vertical x-y plane centred 1.5 above center,
            // whichever way the caster faces. Each point then circles a small 0.18 orbit, and
            // segments grow by 2 per potency.
            Vec3 point = center.m_82520_(Math.cos(angle) * 1.45D, 1.5D + Math.sin(angle) * 1.45D, 0.0D);
            add(player.m_284548_(), Blocks.f_50209_.m_49966_(), point,
                    i % 3, 45, Motion.ORBIT, (float) angle, 0.18F);
        }
    }

    public static void tick(MinecraftServer server) {
        List<AnimatedBlock> visuals = ACTIVE.get(server);
        if (visuals == null) return;
        Iterator<AnimatedBlock> iterator = visuals.iterator();
        while (iterator.hasNext()) {
            AnimatedBlock visual = iterator.next();
            // Entries whose entity fails m_6084_ are dropped from the list without further calls
            // on the entity.
            if (!visual.entity.m_6084_()) {
                iterator.remove();
                continue;
            }
            // age is incremented before these checks, so with delay 0 the first visible tick
            // already has activeAge 1, while with delay 3 the first visible tick has activeAge 0.
            visual.age++;
            // Hidden until its start delay has passed.
            if (visual.age < visual.delay) {
                visual.entity.m_6842_(true);
                continue;
            }
            visual.entity.m_6842_(false);
            int activeAge = visual.age - visual.delay;
            // lifetime counts ticks after the delay: with delay 0 and lifetime 22, active ages 1
            // to 21 are shown and the entity is discarded at 22.
            if (activeAge >= visual.lifetime) {
                visual.entity.m_146870_();
                iterator.remove();
                continue;
            }
            double x = visual.base.f_82479_;
            double y = visual.base.f_82480_;
            double z = visual.base.f_82481_;
            switch (visual.motion) {
                // RISE starts 0.9 below base and climbs 1 block over 5 ticks to 0.1 above base,
                // with a ±0.08 bob.
                case RISE -> y = visual.base.f_82480_ - 0.9D + Math.min(1.0D, activeAge / 5.0D)
                        + Math.sin(activeAge * 0.45D + visual.phase) * 0.08D;
                // FALL drops linearly from radius above base: radius 8 gives +8 at age 0 and +4 at
                // about 6.5, then rests on base from 13.
                case FALL -> y = visual.base.f_82480_ + Math.max(0.0D,
                        visual.radius * (1.0D - activeAge / 13.0D));
                case ORBIT -> {
                    // 0.26 rad per tick completes a turn in about 24 ticks; y bobs ±0.35 around
                    // base instead of rising.
                    double angle = visual.phase + activeAge * 0.26D;
                    x += Math.cos(angle) * visual.radius;
                    z += Math.sin(angle) * visual.radius;
                    y = visual.base.f_82480_ + Math.sin(activeAge * 0.28D + visual.phase) * 0.35D;
                }
            }
            visual.entity.m_6034_(x, y, z);
            // Spins 14 degrees per tick, offset by phase × 40 so blocks in one shape face
            // different ways.
            visual.entity.m_146922_((activeAge * 14.0F + visual.phase * 40.0F) % 360.0F);
        }
        // Dropping the empty list stops the map from holding the server once nothing is animating.
        if (visuals.isEmpty()) ACTIVE.remove(server);
    }

    // Discards the server's displays before its world is saved, and lets go of the server.
    public static void discardAll(MinecraftServer server) {
        List<AnimatedBlock> visuals = ACTIVE.remove(server);
        if (visuals != null) visuals.forEach(visual -> visual.entity.m_146870_());
    }

    /**
     * Sets up the display from an NBT compound holding the block state, a 1.2 view range and no
     * shadow, then spawns it and registers it with its animation parameters.
     */
    private static void add(ServerLevel level,
                            BlockState state,
                            Vec3 base,
                            int delay,
                            int lifetime,
                            Motion motion,
                            float phase,
                            float radius) {
        Display.BlockDisplay display = EntityType.f_268573_.m_20615_(level);
        if (display == null) return;
        CompoundTag nbt = new CompoundTag();
        nbt.m_128365_("block_state", NbtUtils.m_129202_(state));
        nbt.m_128350_("view_range", 1.2F);
        nbt.m_128350_("shadow_radius", 0.0F);
        display.m_20258_(nbt);
        // The display starts one block under base; tick hides it during the delay and sets its
        // real position once the delay ends.
        display.m_6034_(base.f_82479_, base.f_82480_ - 1.0D, base.f_82481_);
        display.m_20242_(true);
        display.m_146915_(true);
        level.m_7967_(display);
        ACTIVE.computeIfAbsent(level.m_7654_(), ignored -> new ArrayList<>())
                .add(new AnimatedBlock(display, base, delay, lifetime, motion, phase, radius));
    }

    // Scans down from slightly above the position (at most 12 blocks) for the first non-air block.
    private static Vec3 ground(ServerLevel level, Vec3 position) {
        // Starts 4 above the position, clamped to one below m_151558_(). Standing at y 64 on
        // ground topped at 63 scans down from 68 to the solid block at 63 and returns y 64. If 12
        // steps find only air, the result is 11 below the start.
        BlockPos start = BlockPos.m_274561_(position.f_82479_,
                Math.min(level.m_151558_() - 1, position.f_82480_ + 4.0D), position.f_82481_);
        BlockPos.MutableBlockPos cursor = start.m_122032_();
        for (int i = 0; i < 12 && level.m_8055_(cursor).m_60795_(); i++) {
            cursor.m_122184_(0, -1, 0);
        }
        return Vec3.m_82539_(cursor.m_7494_());
    }

    /**
     * CONJURING and NECROMANCY use the same block fields as the conjurers_expanse and
     * endless_ossuary realm floors.
     */
    private static BlockState material(MagicSchool school) {
        return switch (school) {
            case ARCANE -> Blocks.f_50210_.m_49966_();
            case FLAME -> Blocks.f_50450_.m_49966_();
            case FROST -> Blocks.f_50568_.m_49966_();
            case STORM -> Blocks.f_50203_.m_49966_();
            case NATURE -> Blocks.f_152471_.m_49966_();
            case CONJURING -> Blocks.f_152490_.m_49966_();
            case NECROMANCY -> Blocks.f_50453_.m_49966_();
            case CELESTIAL -> Blocks.f_50386_.m_49966_();
        };
    }

    /**
     * Selects which path tick computes on each visible tick.
     */
    private enum Motion {
        RISE,
        FALL,
        ORBIT
    }

    /**
     * Holds the fixed spawn parameters plus the age counter that tick advances.
     */
    private static final class AnimatedBlock {
        private final Display.BlockDisplay entity;
        private final Vec3 base;
        private final int delay;
        private final int lifetime;
        private final Motion motion;
        /**
         * An angle offset for ORBIT, and a time offset for the bobbing and spin of every motion.
         */
        private final float phase;
        /**
         * Its meaning depends on motion: orbit radius for ORBIT, starting height for FALL, unused
         * by RISE.
         */
        private final float radius;
        private int age;

        private AnimatedBlock(Display.BlockDisplay entity,
                              Vec3 base,
                              int delay,
                              int lifetime,
                              Motion motion,
                              float phase,
                              float radius) {
            this.entity = entity;
            this.base = base;
            this.delay = delay;
            this.lifetime = lifetime;
            this.motion = motion;
            this.phase = phase;
            this.radius = radius;
        }
    }
}
