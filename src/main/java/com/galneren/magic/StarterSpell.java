/*
 * Defines seven starter wand spells as enum constants, each with a cost per cast mode, three cast
 * behaviours and a passive trait. cast reads a potency bonus from the wand once and hands it to a
 * per-spell method that branches on PRIMARY, ALTERNATE or CHARGED. Entity targeting runs through
 * findTarget, cone, nearbyEnemies and canAffect, so every spell spares the same allies, owned
 * wolves and owned entities. canCast uses the same findTarget search, which lets target-needing
 * primary casts be refused up front. Block changes are gated by
 * WondrousConfig.SPELL_BLOCK_INTERACTION, and entity ownership lives in persistent data under
 * OWNER_TAG.
 */
package com.galneren.magic;

import com.galneren.WondrousConfig;
import com.galneren.entity.WondrousMinionEntity;
import com.galneren.entity.WondrousProjectileEntity;
import com.galneren.item.WandItem;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public enum StarterSpell implements WandPower {
    /**
     * Constructor arguments are the key, then the primary, alternate and charged costs; FORCE
     * costs 6, 10 and 20.
     */
    FORCE("force", 6, 10, 20),
    SPARK("spark", 5, 5, 16),
    SNOWDRIFT("snowdrift", 5, 7, 18),
    GUSTS("gusts", 5, 8, 16),
    GROWTH("growth", 4, 7, 18),
    MARROW("marrow", 6, 9, 18),
    RADIANCE("radiance", 6, 8, 20);

    /**
     * Persistent-data key holding the owning player's UUID, read back by isOwnedBy to keep a
     * caster's own entities out of canAffect.
     */
    public static final String OWNER_TAG = "WondrousOwner";
    public static final String SERVANT_TAG = "WondrousServant";

    private final String key;
    private final int primaryCost;
    private final int alternateCost;
    private final int chargedCost;

    StarterSpell(String key, int primaryCost, int alternateCost, int chargedCost) {
        this.key = key;
        this.primaryCost = primaryCost;
        this.alternateCost = alternateCost;
        this.chargedCost = chargedCost;
    }

    @Override
    public int cost(CastMode mode) {
        // The switch covers every CastMode constant, so each mode maps to exactly one cost field;
        // for example SPARK with CHARGED returns 16.
        return switch (mode) {
            case PRIMARY -> primaryCost;
            case ALTERNATE -> alternateCost;
            case CHARGED -> chargedCost;
        };
    }

    public String primaryKey() {
        // Builds keys such as "spell.galneren.force.primary" from the constant's key, shared by
        // the four key methods and the description methods below.
        return "spell.galneren." + key + ".primary";
    }

    public String alternateKey() {
        return "spell.galneren." + key + ".alternate";
    }

    public String chargedKey() {
        return "spell.galneren." + key + ".charged";
    }

    public String traitKey() {
        return "spell.galneren." + key + ".trait";
    }

    @Override
    public Component primaryDescription() {
        return Component.m_237115_(primaryKey());
    }

    @Override
    public Component alternateDescription() {
        return Component.m_237115_(alternateKey());
    }

    @Override
    public Component chargedDescription() {
        return Component.m_237115_(chargedKey());
    }

    @Override
    public Component traitDescription() {
        return Component.m_237115_(traitKey());
    }

    @Override
    public void cast(ServerPlayer player, ItemStack wand, CastMode mode) {
        // Potency is read once here and passed down, where it scales damage, push strength and the
        // growth radius.
        int potency = WandItem.potencyBonus(wand);
        switch (this) {
            case FORCE -> castForce(player, mode, potency);
            case SPARK -> castSpark(player, mode, potency);
            case SNOWDRIFT -> castSnowdrift(player, mode, potency);
            case GUSTS -> castGusts(player, mode, potency);
            case GROWTH -> castGrowth(player, mode, potency);
            case MARROW -> castMarrow(player, mode, potency);
            case RADIANCE -> castRadiance(player, mode, potency);
        }
    }

    @Override
    public boolean requiresTarget(CastMode mode) {
        // Only primary casts can require a target; alternate and charged casts work without one.
        if (mode != CastMode.PRIMARY) {
            return false;
        }
        // GUSTS and GROWTH are absent, so their primary casts go ahead with no target, matching
        // the default branch in canCast.
        return this == FORCE || this == SPARK || this == SNOWDRIFT || this == MARROW || this == RADIANCE;
    }

    @Override
    public double targetRange(CastMode mode) {
        // The range does not depend on mode: 20 for RADIANCE, 16 for SNOWDRIFT and 18 for the
        // rest.
        return this == RADIANCE ? 20.0 : (this == SNOWDRIFT ? 16.0 : 18.0);
    }

    @Override
    public boolean canCast(ServerPlayer player, ItemStack wand, CastMode mode) {
        if (mode != CastMode.PRIMARY) {
            return true;
        }
        return switch (this) {
            case FORCE, SNOWDRIFT, MARROW, RADIANCE -> findTarget(player, targetRange(mode)).isPresent();
            // SPARK may also be cast with no entity in sight as long as the block ahead is an
            // unlit campfire that castSpark can light.
            case SPARK -> findTarget(player, targetRange(mode)).isPresent() || canLightCampfire(player);
            default -> true;
        };
    }

    private static boolean canLightCampfire(ServerPlayer player) {
        if (!WondrousConfig.SPELL_BLOCK_INTERACTION.get()) {
            return false;
        }
        // Uses the same 8-block ray and the same state test as castSpark, so canCast agrees with
        // what the cast will actually do.
        BlockHitResult hit = blockHit(player, 8.0);
        BlockState state = player.m_9236_().m_8055_(hit.m_82425_());
        // The first test guards the read of f_51227_, so blocks without that property are rejected
        // instead of read.
        return state.m_61138_(CampfireBlock.f_51227_) && !state.m_61143_(CampfireBlock.f_51227_);
    }

    @Override
    public void tickTrait(Player player) {
        // Trait work runs only when f_19797_ is a multiple of 10; the 15 and 25 tick effect
        // durations outlast that 10-step gap.
        if (player.f_19797_ % 10 != 0) {
            return;
        }
        switch (this) {
            case FORCE -> player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 15, 0, true, false));
            case SPARK -> player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 15, 0, true, false));
            // Resets to 0 the same value that the SNOWDRIFT charged cast raises to 180 on its
            // targets.
            case SNOWDRIFT -> player.m_146917_(0);
            case GUSTS -> {
                // Applies only while the second component of m_20184_ is below -0.5, that is,
                // while moving downward faster than that.
                if (player.m_20184_().f_82480_ < -0.5) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 15, 0, true, false));
                }
            }
            case GROWTH -> {
                // Reads the block under the player's block position and checks it against two
                // block tags.
                BlockState below = player.m_9236_().m_8055_(player.m_20183_().m_7495_());
                if (below.m_204336_(BlockTags.f_144274_) || below.m_204336_(BlockTags.f_13106_)) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 25, 0, true, false));
                }
            }
            // MARROW uses a 220 tick duration rather than 15, so its effect stays well past each
            // 10-step refresh.
            case MARROW -> player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 220, 0, true, false));
            case RADIANCE -> {
                player.m_20095_();
                player.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 15, 0, true, false));
            }
        }
    }

    private static void castForce(ServerPlayer player, CastMode mode, int potency) {
        if (mode == CastMode.PRIMARY) {
            findTarget(player, 18).ifPresent(target -> WondrousProjectileEntity.launch(player, target, MagicSchool.ARCANE, 5.0F + potency * 1.5F));
        } else if (mode == CastMode.ALTERNATE) {
            cone(player, 6, 0.35).forEach(target ->
                push(target, target.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(1.8).m_82520_(0, 0.25, 0)));
            particles(player, ParticleTypes.f_123759_, player.m_146892_().m_82549_(player.m_20154_().m_82490_(2.0)), 35);
        } else {
            // With potency 2 each enemy within 7 takes 6 + 2 * 1.5 = 9 damage and then gets a
            // stronger 2.2 push with 0.5 lift.
            nearbyEnemies(player, 7).forEach(target -> {
                hurt(player, target, 6.0F + potency * 1.5F);
                push(target, target.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(2.2).m_82520_(0, 0.5, 0));
            });
            particles(player, ParticleTypes.f_123813_, player.m_20182_().m_82520_(0, 1, 0), 12);
        }
        // Plays after every mode, including a primary cast that found no target.
        sound(player, SoundEvents.f_12049_, 0.85F, 1.25F);
    }

    private static void castSpark(ServerPlayer player, CastMode mode, int potency) {
        if (mode == CastMode.PRIMARY) {
            Optional<LivingEntity> target = findTarget(player, 18);
            if (target.isPresent()) {
                WondrousProjectileEntity.launch(player, target.get(), MagicSchool.FLAME, 4.0F + potency * 1.5F);
            } else if (WondrousConfig.SPELL_BLOCK_INTERACTION.get()) {
                BlockHitResult hit = blockHit(player, 8.0);
                BlockState state = player.m_9236_().m_8055_(hit.m_82425_());
                if (state.m_61138_(CampfireBlock.f_51227_) && !state.m_61143_(CampfireBlock.f_51227_)) {
                    player.m_9236_().m_7731_(hit.m_82425_(), state.m_61124_(CampfireBlock.f_51227_, true), 3);
                }
            }
        } else if (mode == CastMode.ALTERNATE) {
            // Calls m_20095_ on the caster and on the nearest target within 8 blocks, if any,
            // before applying the 100 tick effect to the caster.
            player.m_20095_();
            findTarget(player, 8).ifPresent(Entity::m_20095_);
            player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 100, 0));
            particles(player, ParticleTypes.f_123762_, player.m_20182_().m_82520_(0, 1, 0), 18);
        } else {
            nearbyEnemies(player, 9).forEach(target -> {
                // Only enemies whose m_6336_ is MobType.f_21641_ take damage and the 80 tick
                // effect; every enemy in range still gets m_20254_(3).
                if (target.m_6336_() == MobType.f_21641_) {
                    hurt(player, target, 6.0F + potency * 1.5F);
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 0));
                }
                target.m_20254_(3);
            });
            particles(player, ParticleTypes.f_123744_, player.m_20182_().m_82520_(0, 1, 0), 70);
        }
        sound(player, SoundEvents.f_11874_, 0.8F, mode == CastMode.CHARGED ? 0.7F : 1.2F);
    }

    private static void castSnowdrift(ServerPlayer player, CastMode mode, int potency) {
        if (mode == CastMode.PRIMARY) {
            findTarget(player, 16).ifPresent(target -> WondrousProjectileEntity.launch(player, target, MagicSchool.FROST, potency));
        } else if (mode == CastMode.ALTERNATE) {
            player.m_20095_();
            // Uses nearby rather than nearbyEnemies, so allies, owned wolves and owned entities
            // within 5 blocks are affected too.
            nearby(player, 5).forEach(Entity::m_20095_);
            particles(player, ParticleTypes.f_175821_, player.m_20182_().m_82520_(0, 1, 0), 30);
        } else {
            nearbyEnemies(player, 10).forEach(target -> {
                // Effects last 160 ticks, the first at amplifier 2; m_146917_(180) on each target
                // is the value the SNOWDRIFT trait clears on its caster.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 160, 2));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 160, 0));
                target.m_146917_(180);
            });
            particles(player, ParticleTypes.f_175821_, player.m_20182_().m_82520_(0, 2, 0), 110);
        }
        sound(player, SoundEvents.f_144203_, 0.9F, 1.1F);
    }

    private static void castGusts(ServerPlayer player, CastMode mode, int potency) {
        if (mode == CastMode.PRIMARY) {
            // Pushes along the caster's look direction, not away from the caster; with potency 2
            // the strength is 1.8 + 2 * 0.3 = 2.4, plus 0.2 upward.
            findTarget(player, 16).ifPresent(target -> push(target, player.m_20154_().m_82490_(1.8 + potency * 0.3).m_82520_(0, 0.2, 0)));
        } else if (mode == CastMode.ALTERNATE) {
            // Launches the caster 0.55 forward and 1.1 upward, then calls m_183634_ on them.
            push(player, player.m_20154_().m_82490_(0.55).m_82520_(0, 1.1, 0));
            player.m_183634_();
        } else {
            // A minimum dot of 0.5 takes in targets up to 60 degrees off the look direction, out
            // to 12 blocks.
            cone(player, 12, 0.5).forEach(target -> push(target, player.m_20154_().m_82490_(2.5).m_82520_(0, 0.35, 0)));
        }
        particles(player, ParticleTypes.f_123796_, player.m_146892_().m_82549_(player.m_20154_().m_82490_(2.0)), mode == CastMode.CHARGED ? 70 : 25);
        sound(player, SoundEvents.f_11893_, 0.55F, 1.65F);
    }

    private static void castGrowth(ServerPlayer player, CastMode mode, int potency) {
        ServerLevel level = player.m_284548_();
        if (mode == CastMode.PRIMARY) {
            if (WondrousConfig.SPELL_BLOCK_INTERACTION.get()) {
                BlockPos pos = blockHit(player, 8.0).m_82425_();
                // A fresh stack is passed on every cast, so no item is taken from the player.
                BoneMealItem.m_40627_(new ItemStack(Items.f_42499_), level, pos);
                particles(player, ParticleTypes.f_123748_, Vec3.m_82512_(pos), 18);
            }
        } else if (mode == CastMode.ALTERNATE) {
            BlockHitResult hit = blockHit(player, 8.0);
            // Targets the block next to the hit face, where a new block can be placed, rather than
            // the hit block itself.
            BlockPos pos = hit.m_82425_().m_121945_(hit.m_82434_());
            // The config flag is checked first; the placement needs the two state tests on pos and
            // the block under it, while the effect below is applied whether or not anything was
            // placed.
            if (WondrousConfig.SPELL_BLOCK_INTERACTION.get()
                    && level.m_8055_(pos).m_60795_()
                    && level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP)) {
                level.m_7731_(pos, Blocks.f_152542_.m_49966_(), 3);
            }
            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 80, 0));
        } else {
            if (WondrousConfig.SPELL_BLOCK_INTERACTION.get()) {
                BlockPos center = blockHit(player, 10.0).m_82425_();
                // With potency 1 the radius is 5, giving an 11 by 3 by 11 box of 363 positions
                // centred on the hit block.
                int radius = 4 + potency;
                for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-radius, -1, -radius), center.m_7918_(radius, 1, radius))) {
                    // Each position passes independently with 35% chance from the level's random
                    // source, so about 127 of those 363 get bone meal.
                    if (level.f_46441_.m_188501_() < 0.35F) {
                        BoneMealItem.m_40627_(new ItemStack(Items.f_42499_), level, pos.m_7949_());
                    }
                }
                particles(player, ParticleTypes.f_123748_, Vec3.m_82512_(center), 70);
            }
        }
        sound(player, SoundEvents.f_144074_, 0.9F, 1.2F);
    }

    private static void castMarrow(ServerPlayer player, CastMode mode, int potency) {
        if (mode == CastMode.PRIMARY) {
            findTarget(player, 18).ifPresent(target -> WondrousProjectileEntity.launch(player, target, MagicSchool.NECROMANCY, 5.0F + potency * 1.5F));
        } else if (mode == CastMode.ALTERNATE) {
            BlockHitResult hit = blockHit(player, 8.0);
            // The soul-ground test runs first and && short-circuits, so an item is consumed only
            // when the ground matches.
            boolean soulGround = player.m_9236_().m_8055_(hit.m_82425_()).m_204336_(BlockTags.f_13085_);
            if (soulGround && consumeOne(player, Items.f_42500_)) {
                // The servant is placed on the block above the hit one.
                raiseSkeleton(player, hit.m_82425_().m_7494_());
            } else {
                // Without matching ground or the item, the cast falls back to debuffing the
                // nearest target within 14 blocks.
                findTarget(player, 14).ifPresent(target -> {
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 3));
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 0));
                });
            }
        } else {
            // A minimum dot of 0.25 is a wide cone of about 75 degrees; with potency 2 each target
            // takes 7 + 3 = 10 damage.
            cone(player, 10, 0.25).forEach(target -> {
                hurt(player, target, 7.0F + potency * 1.5F);
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 0));
            });
            particles(player, ParticleTypes.f_123746_, player.m_146892_().m_82549_(player.m_20154_().m_82490_(3.0)), 55);
        }
        sound(player, SoundEvents.f_12383_, 1.0F, 0.65F);
    }

    private static void castRadiance(ServerPlayer player, CastMode mode, int potency) {
        if (mode == CastMode.PRIMARY) {
            findTarget(player, 20).ifPresent(target -> WondrousProjectileEntity.launch(player, target, MagicSchool.CELESTIAL, 4.0F + potency * 1.5F));
        } else if (mode == CastMode.ALTERNATE) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 600, 0));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 0));
            particles(player, ParticleTypes.f_123810_, player.m_20182_().m_82520_(0, 1, 0), 28);
        } else {
            // Every enemy within 11 gets both effects, but only the matching MobType takes damage,
            // 10 + 2 * potency, so potency 1 gives 12.
            nearbyEnemies(player, 11).forEach(target -> {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 240, 0));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 80, 0));
                if (target.m_6336_() == MobType.f_21641_) {
                    hurt(player, target, 10.0F + potency * 2.0F);
                }
            });
            particles(player, ParticleTypes.f_123747_, player.m_20182_().m_82520_(0, 1, 0), 4);
        }
        sound(player, SoundEvents.f_11739_, 0.85F, 1.5F);
    }

    // Closest affectable entity within a narrow cone in front of the player.
    private static Optional<LivingEntity> findTarget(ServerPlayer player, double range) {
        // A dot of at least 0.92 keeps targets within about 23 degrees of the look direction; the
        // nearest by m_20280_ wins.
        return cone(player, range, 0.92).stream()
                .min(Comparator.comparingDouble(player::m_20280_));
    }

    // Entities whose direction from the eyes has at least minimumDot with the look vector and are visible.
    private static List<LivingEntity> cone(ServerPlayer player, double range, double minimumDot) {
        // Both vectors are normalised, so their dot product is the cosine of the angle between
        // them.
        Vec3 look = player.m_20154_().m_82541_();
        return nearbyEnemies(player, range).stream()
                .filter(target -> {
                    // Measures from the eyes to the centre of the target's bounding box, not to
                    // its feet.
                    Vec3 toward = target.m_20191_().m_82399_().m_82546_(player.m_146892_()).m_82541_();
                    // The && runs the visibility check only for entities already inside the cone.
                    return look.m_82526_(toward) >= minimumDot && player.m_142582_(target);
                })
                .toList();
    }

    private static List<LivingEntity> nearbyEnemies(ServerPlayer player, double range) {
        // Keeps entities passing m_6084_, drops the caster and applies canAffect, so every spell
        // targeting path shares these exclusions.
        return player.m_9236_().m_6443_(LivingEntity.class, player.m_20191_().m_82400_(range),
                target -> target.m_6084_() && target != player && canAffect(player, target));
    }

    private static List<LivingEntity> nearby(ServerPlayer player, double range) {
        return player.m_9236_().m_6443_(LivingEntity.class, player.m_20191_().m_82400_(range),
                target -> target.m_6084_() && target != player);
    }

    // Spares allied players (unless friendly fire is on), the caster's own wolves and summoned servants.
    private static boolean canAffect(ServerPlayer player, LivingEntity target) {
        // With friendly fire off, the answer for players depends only on alliance and the later
        // checks are skipped; with it on, players fall through to them.
        if (target instanceof Player other && !WondrousConfig.FRIENDLY_FIRE.get()) {
            return !player.m_7307_(other);
        }
        // An unowned wolf has no owner UUID, so the equals check fails and the wolf stays
        // affectable.
        if (target instanceof Wolf wolf && player.m_20148_().equals(wolf.m_21805_())) {
            return false;
        }
        return !isOwnedBy(target, player);
    }

    private static void hurt(ServerPlayer player, LivingEntity target, float amount) {
        // The damage source names the caster as both arguments.
        target.m_6469_(player.m_269291_().m_269104_(player, player), amount);
    }

    private static void push(Entity target, Vec3 force) {
        target.m_5997_(force.f_82479_, force.f_82480_, force.f_82481_);
        // Forces the velocity change to be sent to clients.
        target.f_19864_ = true;
    }

    private static void particles(ServerPlayer player, ParticleOptions particle,
                                  Vec3 position, int count) {
        // Particles are spread by 0.55 on each axis at speed 0.08; only position and count vary
        // between calls.
        player.m_284548_().m_8767_(particle, position.f_82479_, position.f_82480_, position.f_82481_, count, 0.55, 0.55, 0.55, 0.08);
    }

    private static void sound(ServerPlayer player, SoundEvent sound, float volume, float pitch) {
        // Sound plays at the caster's block position in the PLAYERS category.
        player.m_9236_().m_5594_(null, player.m_20183_(), sound, SoundSource.PLAYERS, volume, pitch);
    }

    private static BlockHitResult blockHit(ServerPlayer player, double range) {
        Vec3 start = player.m_146892_();
        // Casts a ray from the eyes along the look vector for range blocks against block outlines,
        // stopping at fluids as well.
        return player.m_9236_().m_45547_(new ClipContext(start, start.m_82549_(player.m_20154_().m_82490_(range)),
                ClipContext.Block.OUTLINE, ClipContext.Fluid.ANY, player));
    }

    private static boolean isOwnedBy(Entity entity, Player player) {
        // Checks the key is present before reading the UUID, so entities without OWNER_TAG are
        // never counted as owned.
        return entity.getPersistentData().m_128403_(OWNER_TAG)
                && player.m_20148_().equals(entity.getPersistentData().m_128342_(OWNER_TAG));
    }

    private static void markOwned(Entity entity, Player player, String marker) {
        // Writes the caster UUID that isOwnedBy compares against and sets the given marker flag to
        // true.
        entity.getPersistentData().m_128362_(OWNER_TAG, player.m_20148_());
        entity.getPersistentData().m_128379_(marker, true);
    }

    // Creative players always succeed without using up an item.
    private static boolean consumeOne(Player player, Item item) {
        if (player.m_150110_().f_35937_) {
            return true;
        }
        // Scans slots in index order and takes one item from the first matching stack only;
        // returns false if no slot matches.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_150930_(item)) {
                stack.m_41774_(1);
                return true;
            }
        }
        return false;
    }

    private static void raiseSkeleton(ServerPlayer player, BlockPos pos) {
        WondrousMinionEntity servant = SummonManager.spawnStarter(player,
                WondrousMinionEntity.Variant.GRAVEBOUND_RETAINER,
                Component.m_237115_("entity.galneren.bound_skeleton"));
        // A null result from SummonManager ends the cast with no message or particles.
        if (servant == null) {
            return;
        }
        // Adds 0.5 on x and z to centre the servant on the block.
        servant.m_6021_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        // The effect lasts 12000 ticks and is applied as ambient with no particles.
        servant.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 12000, 0, true, false));
        player.m_5661_(Component.m_237115_("message.galneren.servant_raised"), true);
        particles(player, ParticleTypes.f_123746_, Vec3.m_82512_(pos), 35);
    }
}
