/*
 * Keeps each player's aether pool, cast timing, spell strain and school attunement in one compound
 * inside the player's persistent data, creating it on first access through data(). Readable aether
 * is always clamped to max(player), which adds capped inventory bonuses to the configured base.
 * consume, restore, regenerate and sync all work from that clamped value. consume stamps
 * LAST_CAST, which both delays regeneration and gates strainedCost, while recordSpell updates
 * LAST_SPELL and the strain counter.
 */
package com.galneren.magic;

import com.galneren.WondrousConfig;
import com.galneren.network.AetherSyncPacket;
import com.galneren.network.ModNetwork;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class AetherData {
    private static final String ROOT = "GalneRen";
    private static final String AETHER = "Aether";
    private static final String LAST_CAST = "LastCast";
    private static final String ATTUNEMENT = "Attunement";
    private static final String LAST_SPELL = "LastSpell";
    private static final String STRAIN = "ArcaneStrain";

    private AetherData() {
    }

    // Lazily creates the mod's data compound, starting with a full aether pool.
    private static CompoundTag data(Player player) {
        // The pool starts at max(), the base without inventory bonuses, so a new player can begin
        // below max(player).
        CompoundTag persisted = player.getPersistentData();
        if (!persisted.m_128441_(ROOT)) {
            CompoundTag data = new CompoundTag();
            data.m_128405_(AETHER, max());
            persisted.m_128365_(ROOT, data);
        }
        return persisted.m_128469_(ROOT);
    }

    public static int max() {
        return WondrousConfig.MAX_AETHER.get();
    }

    /**
     * Each inventory stack whose string id contains "aether_ring" adds 25 and each containing
     * "wand_holster" adds 10, with the total bonus capped at 75. For example, two rings and one
     * holster give base + 60, and four rings give base + 75.
     */
    public static int max(Player player) {
        int bonus = 0;
        for (ItemStack stack : player.m_150109_().f_35974_) {
            String id = stack.m_41778_();
            if (id.contains("aether_ring")) {
                bonus += 25;
            }
            if (id.contains("wand_holster")) {
                bonus += 10;
            }
        }
        return max() + Math.min(75, bonus);
    }

    /**
     * Clamping on read means losing a bonus item lowers the readable pool without rewriting the
     * stored value.
     */
    public static int get(Player player) {
        return Math.min(max(player), data(player).m_128451_(AETHER));
    }

    public static boolean consume(ServerPlayer player, int amount) {
        CompoundTag data = data(player);
        int current = get(player);
        if (current < amount) {
            // Syncs even on refusal so the client display matches the server.
            sync(player);
            return false;
        }
        data.m_128405_(AETHER, current - amount);
        // This timestamp restarts both the 60-tick regeneration wait and the 120-tick strain
        // window.
        data.m_128356_(LAST_CAST, player.m_9236_().m_46467_());
        sync(player);
        return true;
    }

    // Recasting the same spell within 120 ticks adds the accumulated strain to its cost.
    public static int strainedCost(ServerPlayer player, String spellId, int baseCost) {
        CompoundTag data = data(player);
        // Reads LAST_SPELL, so if recordSpell has already stored this spell, any cast within 120
        // ticks counts as repeated. Example: strain 3, same spell 100 ticks after the last cast,
        // base 10 gives 13; at 120 ticks or more it stays 10.
        boolean repeated = spellId.equals(data.m_128461_(LAST_SPELL))
                && player.m_9236_().m_46467_() - data.m_128454_(LAST_CAST) < 120L;
        return baseCost + (repeated ? Math.min(6, data.m_128451_(STRAIN)) : 0);
    }

    public static void recordSpell(ServerPlayer player, String spellId) {
        CompoundTag data = data(player);
        // Repeating a spell raises strain by 1 up to 6; switching spells lowers it by 2 down to 0,
        // so strain 5 becomes 3.
        if (spellId.equals(data.m_128461_(LAST_SPELL))) {
            data.m_128405_(STRAIN, Math.min(6, data.m_128451_(STRAIN) + 1));
        } else {
            data.m_128405_(STRAIN, Math.max(0, data.m_128451_(STRAIN) - 2));
        }
        data.m_128359_(LAST_SPELL, spellId);
    }

    public static void restore(ServerPlayer player, int amount) {
        // get() already clamps, and the sum is clamped again, so restoring 50 to a 90/100 pool
        // leaves 100.
        data(player).m_128405_(AETHER, Math.min(max(player), get(player) + amount));
        sync(player);
    }

    // Regeneration only starts 60 ticks after the last cast.
    public static boolean regenerate(ServerPlayer player) {
        CompoundTag data = data(player);
        // Returns false without syncing while still waiting or when already full.
        if (player.m_9236_().m_46467_() - data.m_128454_(LAST_CAST) < 60L
                || get(player) >= max(player)) {
            return false;
        }
        data.m_128405_(AETHER, Math.min(max(player), get(player) + WondrousConfig.REGEN_PER_SECOND.get()));
        sync(player);
        return true;
    }

    public static void addAttunement(ServerPlayer player, MagicSchool school, int experience) {
        CompoundTag data = data(player);
        // The nested compound may not yet be stored in data, so it is put back under ATTUNEMENT
        // after the update.
        CompoundTag attunement = data.m_128469_(ATTUNEMENT);
        String key = school.key();
        attunement.m_128405_(key, attunement.m_128451_(key) + experience);
        data.m_128365_(ATTUNEMENT, attunement);
    }

    public static int attunementLevel(Player player, MagicSchool school) {
        int experience = data(player).m_128469_(ATTUNEMENT).m_128451_(school.key());
        // 600 experience gives sqrt(100) = 10; the cap of 20 is reached at 2400.
        return Math.min(20, (int) Math.floor(Math.sqrt(experience / 6.0D)));
    }

    public static void copy(Player original, Player clone) {
        // Without existing data nothing is written, and the clone later starts with a full pool
        // through data().
        if (original.getPersistentData().m_128441_(ROOT)) {
            clone.getPersistentData().m_128365_(ROOT, original.getPersistentData().m_128469_(ROOT).m_6426_());
        }
    }

    public static void sync(ServerPlayer player) {
        ModNetwork.sendToPlayer(player, new AetherSyncPacket(get(player), max(player)));
    }
}
