/*
 * Drives every summoned minion's behaviour on the server, checked once every five ticks. allied
 * and hostile settle friend and foe from persistent tags: a shared RivalSquad id, or a
 * WondrousOwner UUID linking a minion to a player and that player's other summons. tick uses them
 * to pick a target, runs the variant's healing, buff, ranged or melee routine, and otherwise walks
 * the minion to its SquadFormation slot. move and placeSafely are the only ways it repositions a
 * minion, and all timed actions use multiples of five ticks so the early gate never skips them.
 */
package com.galneren.magic;

import com.galneren.entity.WondrousMinionEntity;

import java.util.Comparator;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Shared minion behaviour: alliance and hostility checks, target selection, support actions and movement.
 */
public final class MinionTactics {
    private MinionTactics() {}

    /**
     * A shared RivalSquad id settles the answer outright, so squad members with different ids are
     * never allies. Otherwise an owned a is allied with its owner and with anything SummonManager
     * reports under the same owner. An unowned a is allied only with entities whose owner is a
     * itself, so the check is not symmetric.
     */
    public static boolean allied(LivingEntity a, LivingEntity b) {
        if (a == b) return true;
        CompoundTag first = a.getPersistentData();
        CompoundTag second = b.getPersistentData();
        if (first.m_128403_("RivalSquad") && second.m_128403_("RivalSquad")) return first.m_128342_("RivalSquad").equals(second.m_128342_("RivalSquad"));
        if (first.m_128403_("WondrousOwner")) {
            UUID owner = first.m_128342_("WondrousOwner");
            return owner.equals(b.m_20148_()) || SummonManager.isOwnedBy(b, owner);
        }
        return second.m_128403_("WondrousOwner") && second.m_128342_("WondrousOwner").equals(a.m_20148_());
    }

    public static boolean hostile(WondrousMinionEntity mob, LivingEntity candidate) {
        // Dead targets, allies (including the mob itself) and candidates for which m_5833_ is true
        // are never hostile.
        if (!candidate.m_6084_() || allied(mob, candidate) || candidate.m_5833_()) return false;
        // Rival squad members attack players unless m_7500_ is true, and attack non-players only
        // when the latter carry the WondrousSummon flag.
        if (mob.getPersistentData().m_128403_("RivalSquad")) return candidate instanceof Player player ? !player.m_7500_() : candidate.getPersistentData().m_128471_("WondrousSummon");
        return candidate instanceof Enemy || candidate.getPersistentData().m_128403_("RivalSquad");
    }

    /**
     * Returns true only after the mob has been moved. It returns false when none of the 160
     * candidate spots passes, and the mob stays where it was.
     */
    public static boolean placeSafely(WondrousMinionEntity mob, Vec3 around) {
        ServerLevel level = (ServerLevel) mob.m_9236_();
        // Searches outward ring by ring, eight directions 45 degrees apart at radius 1 to 4,
        // trying the same height first, then one up, one down, two up and two down.
        for (int radius = 1; radius <= 4; radius++) for (int step = 0; step < 8; step++) for (int y : new int[]{0, 1, -1, 2, -2}) {
            double angle = step * Math.PI / 4.0;
            BlockPos p = BlockPos.m_274446_(around.m_82520_(Math.cos(angle) * radius, y, Math.sin(angle) * radius));
            if (!level.m_46805_(p) || !level.m_6857_().m_61937_(p) || !level.m_8055_(p.m_7495_()).m_280296_() || !level.m_6425_(p).m_76178_() || level.m_8055_(p.m_7495_()).m_60713_(Blocks.f_50450_) || level.m_8055_(p.m_7495_()).m_60713_(Blocks.f_50128_) || level.m_8055_(p).m_204336_(BlockTags.f_13076_) || level.m_8055_(p).m_60713_(Blocks.f_50070_)) continue;
            Vec3 target = Vec3.m_82539_(p);
            // Shifts the mob's current box by the offset to the candidate, so the collision test
            // uses the mob's real size at the new spot.
            AABB box = mob.m_20191_().m_82383_(target.m_82546_(mob.m_20182_()));
            if (level.m_45756_(mob, box) && !level.m_46855_(box)) {
                // Keeps the current yaw but resets pitch to zero.
                mob.m_7678_(target.f_82479_, target.f_82480_, target.f_82481_, mob.m_146908_(), 0.0F);
                return true;
            }
        }
        return false;
    }

    public static void tick(WondrousMinionEntity mob) {
        if (!(mob.m_9236_() instanceof ServerLevel level) || mob.f_19797_ % 5 != 0) return;
        CompoundTag tags = mob.getPersistentData();
        // floorMod turns any stored integer, including negatives, into a valid command index.
        SummonManager.Command command = SummonManager.Command.values()[Math.floorMod(tags.m_128451_("WondrousSummonCommand"), SummonManager.Command.values().length)];
        ServerPlayer owner = tags.m_128403_("WondrousOwner") ? level.m_7654_().m_6846_().m_11259_(tags.m_128342_("WondrousOwner")) : null;
        boolean rival = tags.m_128403_("RivalSquad");
        // Owned minions freeze while their owner is offline or in another level. Rivals have no
        // owner and skip that check. Floating variants also get zero velocity, because stopping
        // navigation alone would not halt them.
        if ((!rival && (owner == null || owner.m_9236_() != level)) || mob.entranceTicks() > 0 || command == SummonManager.Command.STAY) {
            mob.m_6710_(null); mob.m_21573_().m_26573_(); if (mob.variant().floats()) mob.m_20256_(Vec3.f_82478_); return;
        }
        // Rivals anchor on the centre of the block stored as RivalHome.
        Vec3 anchor = owner != null ? owner.m_20182_() : Vec3.m_82539_(BlockPos.m_122022_(tags.m_128454_("RivalHome")));
        if (command == SummonManager.Command.RALLY && tags.m_128441_("Rally")) anchor = Vec3.m_82539_(BlockPos.m_122022_(tags.m_128454_("Rally")));
        LivingEntity target = null;
        if (command != SummonManager.Command.PASSIVE) {
            // Target candidates are assigned in rising priority, and each later assignment
            // overrides the earlier ones. Rival followers start by copying the first hostile
            // target held by an allied leader within 24 blocks.
            if (rival && !tags.m_128471_("RivalLeader")) target = level.m_6443_(WondrousMinionEntity.class, mob.m_20191_().m_82400_(24.0), e -> allied(mob, e) && e.getPersistentData().m_128471_("RivalLeader") && e.m_5448_() != null).stream().map(Mob::m_5448_).filter(e -> hostile(mob, e)).findFirst().orElse(null);
            // The owner's recent attacker wins next: the owner must have been hurt under 120 ticks
            // ago and the attacker must be hostile and within 16 blocks (256 squared).
            if (owner != null && owner.f_19797_ - owner.m_21213_() < 120 && owner.m_21188_() != null && hostile(mob, owner.m_21188_()) && owner.m_20280_(owner.m_21188_()) < 256.0) target = owner.m_21188_();
            // A Focus target wins over both, provided it is hostile and within 40 blocks of the
            // anchor (1600 squared).
            if (tags.m_128403_("Focus") && level.m_8791_(tags.m_128342_("Focus")) instanceof LivingEntity focus && hostile(mob, focus) && focus.m_20238_(anchor) < 1600.0) target = focus;
            final Vec3 patrolAnchor = anchor; final int leash = command == SummonManager.Command.GUARD ? 7 : command == SummonManager.Command.AGGRESSIVE ? 30 : 16;
            // The leash is measured from the anchor, not the mob. For example, GUARD gives 7, so
            // only hostiles within squared distance 49 of the owner are chosen, the nearest to the
            // mob first, and they must be in sight.
            if (target == null) target = level.m_6443_(LivingEntity.class, mob.m_20191_().m_82400_(20.0), e -> hostile(mob, e) && e.m_20238_(patrolAnchor) < leash * leash && mob.m_142582_(e)).stream().min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        }
        mob.m_6710_(target);
        // Bound blades with an owner keep the target but get no movement from this method unless
        // the command is FOCUS, AGGRESSIVE or RALLY.
        if (mob.variant() == WondrousMinionEntity.Variant.BOUND_BLADE && owner != null && command != SummonManager.Command.FOCUS && command != SummonManager.Command.AGGRESSIVE && command != SummonManager.Command.RALLY) return;
        if (mob.variant() == WondrousMinionEntity.Variant.GRAVE_MEDIC && command != SummonManager.Command.PASSIVE) {
            // Picks the ally with the lowest health fraction. A 4/20 ally (0.2) beats a 5/10 one
            // (0.5) even though it has more missing health.
            LivingEntity wounded = level.m_6443_(LivingEntity.class, mob.m_20191_().m_82400_(12.0), e -> e.m_6084_() && allied(mob, e) && e.m_21223_() < e.m_21233_() && mob.m_142582_(e)).stream().min(Comparator.comparingDouble(e -> e.m_21223_() / e.m_21233_())).orElse(null);
            if (wounded != null) {
                if (mob.m_20280_(wounded) > 36.0) move(mob, wounded.m_20182_(), 1.05);
                else if (mob.f_19797_ % 40 == 0) { wounded.m_5634_(3.0F); beam(level, mob.m_146892_(), wounded.m_146892_()); mob.signalManeuver(); mob.m_6674_(InteractionHand.MAIN_HAND); }
                // While anyone nearby needs healing, the medic does nothing else this tick.
                return;
            }
        }
        // The caster passes its own allied check, so the standard bearer buffs itself as well. The
        // 80-tick effect outlasts the 60-tick interval.
        if (mob.variant() == WondrousMinionEntity.Variant.STANDARD_BEARER && mob.f_19797_ % 60 == 0) level.m_6443_(LivingEntity.class, mob.m_20191_().m_82400_(7.0), e -> allied(mob, e)).forEach(e -> e.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 80, 0)));
        if (target != null) {
            mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
            boolean archer = mob.variant() == WondrousMinionEntity.Variant.SKELETAL_ARCHER || tags.m_128471_("RivalLeader");
            if (archer) {
                // Kites the target: inside 5 blocks it retreats 4 blocks straight away, beyond 12
                // blocks or out of sight it closes in, and between those it holds still.
                double d = mob.m_20280_(target); if (d < 25.0) move(mob, mob.m_20182_().m_82549_(mob.m_20182_().m_82546_(target.m_20182_()).m_82541_().m_82490_(4.0)), 1.2); else if (d > 144.0 || !mob.m_142582_(target)) move(mob, target.m_20182_(), 1.0); else mob.m_21573_().m_26573_();
                // Rival leaders move like archers but never shoot.
                if (!tags.m_128471_("RivalLeader") && mob.f_19797_ % 40 == 0 && mob.m_142582_(target)) { SquadManeuvers.shoot(mob, target, 1.0); mob.signalManeuver(); }
            } else if (mob.variant() == WondrousMinionEntity.Variant.GRAVE_MEDIC) {
                if (mob.m_20280_(target) < 36.0) move(mob, mob.m_20182_().m_82549_(mob.m_20182_().m_82546_(target.m_20182_()).m_82541_().m_82490_(4.0)), 1.2); else move(mob, anchor, 1.0);
            } else {
                move(mob, target.m_20182_(), mob.variant() == WondrousMinionEntity.Variant.BONE_HOUND ? 1.5 : 1.1);
                // Reach adds half of both m_20205_ values to 1.4. With 0.6 each that is 2.0, so
                // the attack fires when the squared distance is under 4.0, no more than once every
                // 20 ticks.
                double reach = 1.4 + (mob.m_20205_() + target.m_20205_()) * 0.5;
                if (mob.m_20280_(target) < reach * reach && mob.m_142582_(target) && mob.f_19797_ % 20 == 0) { mob.m_7327_(target); if (mob.variant() == WondrousMinionEntity.Variant.BOUND_WRAITH) { target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 0)); target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 0)); } }
            }
        } else {
            // Formation yaw comes from RallyYaw while rallying, from the owner otherwise, and is
            // zero for rivals.
            Vec3 spot = SquadFormation.position(mob, anchor, command == SummonManager.Command.RALLY ? tags.m_128457_("RallyYaw") : owner == null ? 0.0F : owner.m_146908_());
            // A minion over 32 blocks from its owner (1024 squared) tries to relocate near the
            // anchor every 100 ticks instead of walking. Otherwise it walks back once it is more
            // than 2 blocks from its slot.
            if (owner != null && command != SummonManager.Command.RALLY && mob.m_20280_(owner) > 1024.0 && mob.f_19797_ % 100 == 0) placeSafely(mob, anchor); else if (mob.m_20238_(spot) > 4.0) move(mob, spot, 1.1); else mob.m_21573_().m_26573_();
        }
        // Nudge overlapping allied minions apart horizontally
        for (WondrousMinionEntity other : level.m_6443_(WondrousMinionEntity.class, mob.m_20191_().m_82400_(0.3), e -> e != mob && allied(mob, e))) {
            // Each overlapping ally adds 0.045, so the push grows with the number of neighbours.
            Vec3 push = mob.m_20182_().m_82546_(other.m_20182_()).m_82542_(1, 0, 1).m_82541_().m_82490_(0.045);
            mob.m_20256_(mob.m_20184_().m_82549_(push));
        }
    }

    private static void move(WondrousMinionEntity mob, Vec3 pos, double speed) {
        if (mob.variant().floats()) {
            Vec3 desired = pos.m_82520_(0, 1.0, 0).m_82546_(mob.m_20182_());
            // The movement attribute is scaled so that 0.3 gives a drive of 1.
            double drive = mob.m_21133_(Attributes.f_22279_) / 0.3;
            // Steers toward a point one block above the target. The speed is capped at a tenth of
            // the remaining distance, so it eases in: at speed 1.1 and drive 1 the cap is 0.242,
            // but 1.5 blocks away it drops to 0.15.
            mob.m_20256_(desired.m_82541_().m_82490_(Math.min(0.22 * speed * drive, desired.m_82553_() * 0.1)));
        } else mob.m_21573_().m_26519_(pos.f_82479_, pos.f_82480_, pos.f_82481_, speed);
    }

    private static void beam(ServerLevel level, Vec3 from, Vec3 to) {
        // Spawns 13 particles at the fractions 0/12 to 12/12, so both ends are included.
        for (int i = 0; i <= 12; i++) { Vec3 p = from.m_165921_(to, i / 12.0); level.m_8767_(ParticleTypes.f_123748_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0); }
    }
}
