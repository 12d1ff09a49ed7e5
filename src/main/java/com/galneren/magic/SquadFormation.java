/*
 * Lays out an owner's squad in one of three shapes. arrange stores the shape, a slot index and the
 * squad size in each live summon's data and the chosen shape in the owner's. position later reads
 * these back to work out a world point relative to an anchor and yaw. Sorting puts guardians in
 * the first slots and medics in the last, with UUID order keeping slots stable between calls.
 * reassemble re-runs arrange with the owner's saved shape so slots and counts match the current
 * squad.
 */
package com.galneren.magic;

import com.galneren.entity.WondrousMinionEntity;

import java.util.Comparator;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public enum SquadFormation {
    RING, WEDGE, COLUMN;
    private static final String SHAPE = "SquadShape", SLOT = "SquadSlot", COUNT = "SquadSize";

    public static SquadFormation read(Mob mob) { return values()[Math.floorMod(mob.getPersistentData().m_128451_(SHAPE), values().length)]; }
    public static SquadFormation selected(ServerPlayer player) { return values()[Math.floorMod(player.getPersistentData().m_128451_(SHAPE), values().length)]; }

    public void arrange(List<Mob> squad, ServerPlayer owner) {
        owner.getPersistentData().m_128405_(SHAPE, ordinal());
        // Dead summons and those in another level get no new data and keep whatever slot they had
        // before.
        List<Mob> ordered = squad.stream().filter(m -> m.m_9236_() == owner.m_9236_() && m.m_6084_())
                .sorted(Comparator.comparingInt(SquadFormation::priority).thenComparing(Entity::m_20148_)).toList();
        for (int i = 0; i < ordered.size(); i++) {
            CompoundTag data = ordered.get(i).getPersistentData();
            data.m_128405_(SHAPE, ordinal()); data.m_128405_(SLOT, i); data.m_128405_(COUNT, ordered.size());
        }
    }

    public static void reassemble(ServerPlayer owner) { selected(owner).arrange(SummonManager.ownedSummons(owner), owner); }
    /**
     * Lower values take earlier slots. Mobs that are not WondrousMinionEntity count as 1.
     */
    private static int priority(Mob mob) {
        if (!(mob instanceof WondrousMinionEntity minion)) return 1;
        return switch (minion.variant()) {
            case BONE_GUARDIAN, GRAVE_COLOSSUS -> 0;
            case STANDARD_BEARER, SKELETAL_ARCHER -> 2;
            case GRAVE_MEDIC -> 3;
            default -> 1;
        };
    }

    public static Vec3 position(WondrousMinionEntity mob, Vec3 owner, float yaw) {
        CompoundTag data = mob.getPersistentData();
        int count = data.m_128451_(COUNT), slot = data.m_128451_(SLOT);
        // Unarranged mobs act as one of 12 slots chosen from their UUID hash, so they still spread
        // out.
        if (count < 1) { count = 12; slot = Math.floorMod(mob.m_20148_().hashCode(), count); }
        Vec3 forward = Vec3.m_82498_(0.0F, yaw), side = new Vec3(-forward.f_82481_, 0, forward.f_82479_);
        return switch (read(mob)) {
            case RING -> {
                // Slot 0 stands straight ahead. The radius grows with the squad: 12 members give
                // 4.2, which beats both minimums.
                double angle = Math.PI * 2.0 * slot / count; double radius = Math.max(priority(mob) >= 2 ? 4.0 : 2.8, count * 0.35);
                yield owner.m_82549_(forward.m_82490_(radius * Math.cos(angle))).m_82549_(side.m_82490_(radius * Math.sin(angle)));
            }
            // Slot 0 leads 3.5 ahead. Slots 1 and 2 form row 1 at 1.7 ahead, 2.1 to either side,
            // and slot 3 starts row 2 at 0.1 behind and 4.2 to the side.
            case WEDGE -> { int row = (slot + 1) / 2; double offset = (slot % 2 == 0 ? 1 : -1) * row * 2.1; yield owner.m_82549_(forward.m_82490_(3.5 - row * 1.8)).m_82549_(side.m_82490_(offset)); }
            // Places the column behind the anchor. Slot 2 is 6.7 blocks back.
            case COLUMN -> owner.m_82546_(forward.m_82490_(2.5 + slot * 2.1));
        };
    }
}
