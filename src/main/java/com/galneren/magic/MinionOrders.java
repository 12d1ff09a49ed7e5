/*
 * Turns the player's aim into either a focus-fire target or a ground rally point, stores it on the
 * player and on every owned summon in the same level, and shows it with particle markers. issue
 * does a block raycast of up to 32 blocks, then looks for the closest hostile creature that the
 * line of sight reaches before the block hit. markers is called repeatedly and draws the stored
 * order, clearing a focus order whose target has died.
 */
package com.galneren.magic;

import java.util.Comparator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Lets the player mark a creature for focus fire or a ground position for rally. */
public final class MinionOrders {
    private MinionOrders() {}

    public static void issue(ServerPlayer player, SummonManager.Command command) {
        Vec3 eye = player.m_146892_();
        Vec3 end = eye.m_82549_(player.m_20154_().m_82490_(32.0));
        BlockHitResult block = player.m_9236_().m_45547_(new ClipContext(
                eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // Candidates are taken from the player's box stretched along the ray and grown by 1, then
        // kept only if their box, grown by 0.3, crosses the segment from the eye to the block hit;
        // this way a creature behind a wall is never chosen.
        LivingEntity target = player.m_9236_().m_6443_(LivingEntity.class,
                        player.m_20191_().m_82369_(end.m_82546_(eye)).m_82400_(1.0),
                        e -> e != player && e.m_6084_() && !(e instanceof Player)
                                && !SummonManager.isOwnedBy(e, player.m_20148_())
                                && (e instanceof Enemy || e.getPersistentData().m_128403_("RivalSquad"))
                                && e.m_20191_().m_82400_(0.3).m_82371_(eye, block.m_82450_()).isPresent()).stream()
                .min(Comparator.comparingDouble(player::m_20280_)).orElse(null);
        // AIM becomes focus only when a target was found; otherwise it falls back to a rally
        // point, which requires the ray to land on the top face of a block.
        boolean focus = command == SummonManager.Command.FOCUS || command == SummonManager.Command.AIM && target != null;
        if (focus && target == null || !focus && (block.m_6662_() == HitResult.Type.MISS || block.m_82434_() != Direction.UP)) {
            player.m_5661_(Component.m_237113_("Aim at a hostile creature or solid ground within 32 blocks."), true);
            return;
        }
        CompoundTag data = player.getPersistentData();
        // Both old orders are removed before the new one is stored, so focus and rally never
        // coexist on the player.
        data.m_128473_("OrderFocus"); data.m_128473_("OrderRally");
        data.m_128359_("OrderDimension", player.m_9236_().m_46472_().m_135782_().toString());
        if (focus) data.m_128362_("OrderFocus", target.m_20148_());
        else data.m_128356_("OrderRally", block.m_82425_().m_121945_(block.m_82434_()).m_121878_());

        for (Mob mob : SummonManager.ownedSummons(player)) {
            if (mob.m_9236_() != player.m_9236_()) continue;
            mob.m_21557_(false);
            mob.getPersistentData().m_128473_("Focus");
            mob.getPersistentData().m_128473_("Rally");
            mob.getPersistentData().m_128405_("WondrousSummonCommand", (focus ? SummonManager.Command.FOCUS : SummonManager.Command.RALLY).ordinal());
            if (focus) mob.getPersistentData().m_128362_("Focus", target.m_20148_());
            else { mob.getPersistentData().m_128356_("Rally", data.m_128454_("OrderRally")); mob.getPersistentData().m_128350_("RallyYaw", player.m_146908_()); }
        }
        player.m_5661_(Component.m_237113_(focus ? "Focus: " + target.m_7755_().getString() : "Rally point set"), true);
    }

    public static void markers(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // The markers only run when the counter is a multiple of 10, and only in the dimension
        // where the order was given.
        if (player.f_19797_ % 10 != 0 || !data.m_128461_("OrderDimension").equals(player.m_9236_().m_46472_().m_135782_().toString())) return;
        boolean focus = data.m_128403_("OrderFocus");
        Vec3 point;
        if (focus) {
            if (!(player.m_284548_().m_8791_(data.m_128342_("OrderFocus")) instanceof LivingEntity e) || !e.m_6084_()) {
                data.m_128473_("OrderFocus"); return;
            }
            point = e.m_20182_().m_82520_(0, e.m_20206_() + 0.35, 0);
        } else {
            if (!data.m_128441_("OrderRally")) return;
            point = Vec3.m_82539_(BlockPos.m_122022_(data.m_128454_("OrderRally"))).m_82520_(0, 0.12, 0);
        }
        // Draws 24 points spaced π/12 apart on a circle of radius 0.8; for example, i = 6 gives an
        // angle of π/2, which puts the point 0.8 blocks along z.
        for (int i = 0; i < 24; i++) {
            double angle = i * Math.PI / 12.0;
            player.m_284548_().m_8624_(player, focus ? ParticleTypes.f_123744_ : ParticleTypes.f_123745_, true,
                    point.f_82479_ + Math.cos(angle) * 0.8, point.f_82480_, point.f_82481_ + Math.sin(angle) * 0.8, 1, 0, 0, 0, 0);
        }
        // A rally point also gets a column of 6 particles, 0.25 apart, reaching 1.25 above the
        // ring.
        if (!focus) for (int i = 0; i < 6; i++)
            player.m_284548_().m_8624_(player, ParticleTypes.f_123810_, true, point.f_82479_, point.f_82480_ + i * 0.25, point.f_82481_, 1, 0, 0, 0, 0);
    }
}
