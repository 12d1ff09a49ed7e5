/*
 * Keeps one saved record per companion bound to a jar, keyed by a random UUID that is also written
 * to the jar and to the mob's persistent data. bind creates the record and stores the mob, use
 * either recalls a deployed companion, applies an upgrade, or spawns a fresh entity from the saved
 * data, and snapshot and died keep the record in step with the live mob. Every change to a record
 * is followed by marking the archive dirty so it is written out. The jar's display strings are
 * refreshed by cache after each change.
 */
package com.galneren.magic;

import com.galneren.entity.WondrousMinionEntity;
import com.galneren.registry.ModEntities;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.saveddata.SavedData;

/** Keeps a named, permanent record for every companion a player binds to a jar. */
public final class CompanionArchive extends SavedData {
    public static final String ID = "WondrousCompanion";
    private final Map<UUID, CompoundTag> records = new HashMap<>();

    /**
     * Loads the archive stored under "wondrous_companions" through load, or creates an empty one
     * with the constructor when none exists yet, so callers always get an instance.
     */
    public static CompanionArchive get(ServerLevel level) {
        return level.m_7654_().m_129783_().m_8895_().m_164861_(
                CompanionArchive::load, CompanionArchive::new, "wondrous_companions");
    }

    /**
     * Records are read from the "Records" list as compound entries; any entry without the ID UUID
     * is dropped, because the map needs that UUID as its key.
     */
    public static CompanionArchive load(CompoundTag tag) {
        CompanionArchive archive = new CompanionArchive();
        for (Tag value : tag.m_128437_("Records", 10)) {
            CompoundTag record = (CompoundTag) value;
            if (record.m_128403_(ID)) archive.records.put(record.m_128342_(ID), record);
        }
        return archive;
    }

    /**
     * Writes a copy of each record rather than the live tags into a fresh list; the map keys are
     * not saved separately, since load rebuilds them from each record's ID.
     */
    @Override public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        records.values().forEach(r -> list.add(r.m_6426_()));
        tag.m_128365_("Records", list);
        return tag;
    }

    /**
     * Thresholds are inclusive: 19 gives Initiate, 20 to 59 give Veteran, and 60 or more gives
     * Ascendant.
     */
    public static String rank(int xp) { return xp >= 60 ? "Ascendant" : xp >= 20 ? "Veteran" : "Initiate"; }

    /**
     * Returns early unless the mob is in a server level, carries the ID tag and has a matching
     * record. It then copies the whole persistent data so a later deploy can restore it. Deployed
     * is the inverse of stored, and the entity UUID is refreshed so a recall can find this exact
     * mob.
     */
    public static void snapshot(WondrousMinionEntity mob, boolean stored) {
        CompoundTag data = mob.getPersistentData();
        if (!(mob.m_9236_() instanceof ServerLevel level) || !data.m_128403_(ID)) return;
        CompanionArchive archive = get(level);
        CompoundTag record = archive.records.get(data.m_128342_(ID));
        if (record == null) return;
        record.m_128365_("Data", data.m_6426_());
        record.m_128405_("Variant", mob.variant().ordinal());
        record.m_128350_("Health", mob.m_21223_());
        record.m_128359_("Name", mob.m_7755_().getString());
        record.m_128362_("Entity", mob.m_20148_());
        record.m_128379_("Deployed", !stored);
        archive.m_77762_();
    }

    public static void died(WondrousMinionEntity mob) {
        // The snapshot runs first with stored set to true, so the record keeps the mob's final
        // state and is no longer counted as deployed.
        snapshot(mob, true);
        if (!mob.getPersistentData().m_128403_(ID)) return;
        CompanionArchive archive = get((ServerLevel) mob.m_9236_());
        CompoundTag record = archive.records.get(mob.getPersistentData().m_128342_(ID));
        if (record == null) return;
        // The game time plus 1200 ticks gives the earliest tick at which use lets the fallen
        // companion return.
        record.m_128356_("RecoverAt", mob.m_9236_().m_46467_() + 1200L); // 60 second restoration period
        record.m_128379_("Fallen", true);
        archive.m_77762_();
    }

    public static boolean bind(ServerPlayer player, ItemStack jar, WondrousMinionEntity mob) {
        // Refuses a mob the player does not own, a jar that is already bound, or a mob that is
        // already bound, so one record never maps to two jars or two mobs.
        if (!SummonManager.isOwnedBy(mob, player.m_20148_()) || jar.m_41784_().m_128403_(ID) || mob.getPersistentData().m_128403_(ID)) return false;
        UUID id = UUID.randomUUID();
        // The ID goes on the mob, and the record goes into the map, before snapshot is called;
        // without either step snapshot would return early and the record would stay without Data.
        mob.getPersistentData().m_128362_(ID, id);
        CompanionArchive archive = get(player.m_284548_());
        CompoundTag record = new CompoundTag();
        record.m_128362_(ID, id);
        record.m_128362_("Owner", player.m_20148_());
        archive.records.put(id, record);
        jar.m_41784_().m_128362_(ID, id);
        snapshot(mob, true);
        cache(jar, record);
        mob.m_146870_();
        tell(player, "Companion bound. Use the jar to deploy or recall; rename it in an anvil.");
        return true;
    }

    public static void use(ServerPlayer player, ItemStack jar) {
        CompanionArchive archive = get(player.m_284548_());
        if (!jar.m_41784_().m_128403_(ID)) { tell(player, "Sneak-use this jar on one of your minions to bind it."); return; }
        CompoundTag record = archive.records.get(jar.m_41783_().m_128342_(ID));
        if (record == null || !record.m_128342_("Owner").equals(player.m_20148_())) { tell(player, "This soul is not bound to you."); return; }
        // A deployed companion is looked up by its saved entity UUID in every loaded level. If no
        // level holds it, the record is left unchanged so it can still be recalled later.
        if (record.m_128471_("Deployed")) {
            for (ServerLevel level : player.f_8924_.m_129785_())
                if (level.m_8791_(record.m_128342_("Entity")) instanceof WondrousMinionEntity mob) {
                    snapshot(mob, true); mob.m_146870_(); cache(jar, record); tell(player, "Companion recalled safely."); return;
                }
            tell(player, "Your companion is in an unloaded area. Return nearby before recalling it."); return;
        }
        CompoundTag data = record.m_128469_("Data");
        // Sneak-use spends victories on an upgrade. The first empty slot whose threshold is met is
        // chosen: with 25 XP and no Upgrade1 the slot is Upgrade1, but with Upgrade1 already set,
        // Upgrade2 needs 60, so the slot is empty and only the hint is shown.
        if (player.m_6144_()) {
            int xp = data.m_128451_("CompanionXP");
            String slot = !data.m_128441_("Upgrade1") && xp >= 20 ? "Upgrade1" : !data.m_128441_("Upgrade2") && xp >= 60 ? "Upgrade2" : "";
            ItemStack reagent = player.m_21206_();
            String upgrade = reagent.m_150930_(Items.f_42593_) ? "Might" : reagent.m_150930_(Items.f_151049_) ? "Bulwark"
                    : reagent.m_150930_(Items.f_42501_) ? "Swiftness" : "";
            if (slot.isEmpty() || upgrade.isEmpty()) {
                tell(player, "At 20/60 victories, sneak-use with offhand blaze powder (Might), amethyst (Bulwark), or sugar (Swiftness)."); return;
            }
            // When the record has a Data compound, data is that compound, so writing the slot
            // changes the archive directly.
            data.m_128359_(slot, upgrade);
            if (!player.m_7500_()) reagent.m_41774_(1);
            archive.m_77762_(); cache(jar, record);
            tell(player, "Permanent upgrade chosen: " + upgrade);
            return;
        }
        // A fallen companion must wait until the game time reaches RecoverAt and needs at least 8
        // souls on the jar; the souls are only taken at the end, once the spawn has worked.
        if (record.m_128471_("Fallen") && (player.m_284548_().m_46467_() < record.m_128454_("RecoverAt") || jar.m_41783_().m_128451_("WondrousSouls") < 8)) {
            tell(player, "A fallen companion needs 60 seconds to recover and 8 soul fragments."); return;
        }
        boolean necro = data.m_128461_("WondrousSummonSchool").equals("necromancy");
        // Capacity is checked against the summons already counted for the same school, either
        // necromancy or not, plus this companion's stored cost.
        if (SummonManager.usedPoints(player, necro) + data.m_128451_("WondrousSummonCost") > SummonManager.capacity(player, necro)) {
            tell(player, "Not enough summon capacity."); return;
        }
        WondrousMinionEntity mob = ModEntities.WONDROUS_MINION.get().m_20615_(player.m_284548_());
        if (mob == null) return;
        // floorMod keeps the saved ordinal in range even if there are fewer variants now: with
        // five variants, a stored 7 becomes 2.
        mob.setVariant(WondrousMinionEntity.Variant.values()[Math.floorMod(record.m_128451_("Variant"), WondrousMinionEntity.Variant.values().length)]);
        mob.getPersistentData().m_128391_(data.m_6426_());
        // Stale orders are reset to FOLLOW and Focus and Rally are cleared, so a copied target or
        // rally point from an earlier deployment is not obeyed.
        mob.getPersistentData().m_128405_("WondrousSummonCommand", SummonManager.Command.FOLLOW.ordinal());
        mob.getPersistentData().m_128473_("Focus");
        mob.getPersistentData().m_128473_("Rally");
        // A name given to the jar in an anvil takes priority over the saved name.
        mob.m_6593_(jar.m_41788_() ? jar.m_41786_().m_6881_() : Component.m_237113_(record.m_128461_("Name")));
        mob.m_20340_(true);
        mob.m_21530_();
        mob.applyCompanionUpgrades();
        // A companion returning from death comes back at half its maximum health; otherwise it
        // keeps the health it was stored with.
        mob.m_21153_(record.m_128471_("Fallen") ? mob.m_21233_() * 0.5f : record.m_128457_("Health"));
        // Both failure returns below happen before any souls are taken or the record is changed,
        // so a failed deploy costs nothing.
        if (!MinionTactics.placeSafely(mob, player.m_20182_())) { tell(player, "No safe space nearby for this companion."); return; }
        mob.beginEntrance();
        if (!player.m_284548_().m_7967_(mob)) return;
        SquadFormation.reassemble(player);
        if (record.m_128471_("Fallen")) jar.m_41783_().m_128405_("WondrousSouls", jar.m_41783_().m_128451_("WondrousSouls") - 8);
        record.m_128379_("Fallen", false);
        // The snapshot with stored set to false marks the record as deployed and saves the new
        // entity UUID that the next recall will look up.
        snapshot(mob, false);
        cache(jar, record);
        tell(player, rank(data.m_128451_("CompanionXP")) + " companion deployed.");
    }

    /**
     * Each deployed record of this owner and school counts at least 1, so costs of 0 and 3 add up
     * to 4.
     */
    public static int deployedCost(ServerPlayer player, String school) {
        return get(player.m_284548_()).records.values().stream()
                .filter(r -> r.m_128342_("Owner").equals(player.m_20148_()) && r.m_128471_("Deployed")
                        && r.m_128469_("Data").m_128461_("WondrousSummonSchool").equals(school))
                .mapToInt(r -> Math.max(1, r.m_128469_("Data").m_128451_("WondrousSummonCost"))).sum();
    }

    /**
     * Writes display text such as "Name — Veteran (25 victories)" and the two upgrade slots; an
     * empty slot shows as an empty string.
     */
    private static void cache(ItemStack jar, CompoundTag record) {
        CompoundTag data = record.m_128469_("Data");
        jar.m_41784_().m_128359_("CompanionInfo", record.m_128461_("Name") + " \u2014 " + rank(data.m_128451_("CompanionXP"))
                + " (" + data.m_128451_("CompanionXP") + " victories)");
        jar.m_41783_().m_128359_("CompanionUpgrades", data.m_128461_("Upgrade1") + " / " + data.m_128461_("Upgrade2"));
    }

    private static void tell(ServerPlayer player, String message) { player.m_5661_(Component.m_237113_(message), true); }
}
