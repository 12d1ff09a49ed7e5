/*
 * Handles a minion mod's combat, death, drop and chest-interaction events. Damage between allied
 * entities is cancelled, and part of the damage to an allied victim is passed on to a nearby bone
 * guardian. Deaths caused by a player or a tagged owner give experience to that owner's nearby
 * companions. Opening a tagged crypt chest spawns a four-member rival squad whose leader drops a
 * sigil.
 */
package com.galneren.event;

import com.galneren.WondrousConfig;
import com.galneren.entity.WondrousMinionEntity;
import com.galneren.magic.CompanionArchive;
import com.galneren.magic.MinionTactics;
import com.galneren.magic.SummonManager;
import com.galneren.registry.ModEntities;
import com.galneren.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "galneren")
public final class MinionEvents {
    /**
     * Static flag that is set only while a guardian takes redirected damage, so the guardian's own
     * hurt event re-enters damage and returns early instead of redirecting again.
     */
    private static boolean intercepting;

    @SubscribeEvent public static void damage(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        // Allied damage is cancelled before the intercept checks run, so friendly hits never reach
        // a guardian.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker && MinionTactics.allied(attacker, event.getEntity())) {
            event.setCanceled(true);
            return;
        }
        if (intercepting || event.getSource().m_7639_() == null || event.isCanceled()) return;
        LivingEntity victim = event.getEntity();
        // Guardians never shield other guardians, which keeps one guardian's intercepted hit from
        // chaining to its neighbours.
        if (victim instanceof WondrousMinionEntity minion && minion.variant() == WondrousMinionEntity.Variant.BONE_GUARDIAN) return;
        // Candidates must be alive, past their entrance, allied to the victim, not set to the
        // passive command, and must pass the final check against the victim. Only the first match
        // in the list absorbs damage.
        List<WondrousMinionEntity> guardians = victim.m_9236_().m_6443_(WondrousMinionEntity.class, victim.m_20191_().m_82400_(4),
            guardian -> guardian.m_6084_() && guardian.entranceTicks() == 0 && guardian.variant() == WondrousMinionEntity.Variant.BONE_GUARDIAN
                && MinionTactics.allied(guardian, victim) && guardian.getPersistentData().m_128451_("WondrousSummonCommand") != SummonManager.Command.PASSIVE.ordinal()
                && guardian.m_142582_(victim));
        if (guardians.isEmpty()) return;
        // A guardian takes 35% of the hit. For example, a 20-point hit gives the guardian 7 and
        // leaves 13 for the victim.
        float share = event.getAmount() * 0.35F;
        intercepting = true;
        try {
            // The victim's damage is reduced only when the guardian's hurt call returns true. The
            // finally block clears the flag even if that call throws.
            if (guardians.get(0).m_6469_(event.getSource(), share)) event.setAmount(event.getAmount() - share);
        } finally { intercepting = false; }
    }

    /**
     * LOWEST priority makes this handler run after other listeners, so the archive and XP updates
     * happen last.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST) public static void death(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (event.getEntity() instanceof WondrousMinionEntity fallen) CompanionArchive.died(fallen);
        LivingEntity killer = event.getSource().m_7639_() instanceof LivingEntity living ? living : null;
        // The owner is the killer itself when it is a player. Otherwise it is the killer's stored
        // WondrousOwner UUID, or null when neither applies.
        UUID owner = killer instanceof ServerPlayer player ? player.m_20148_()
            : killer != null && killer.getPersistentData().m_128403_("WondrousOwner") ? killer.getPersistentData().m_128342_("WondrousOwner") : null;
        // Experience is only given for killing an Enemy or a RivalSquad member.
        if (owner == null || !(event.getEntity() instanceof Enemy) && !event.getEntity().getPersistentData().m_128403_("RivalSquad")) return;
        for (WondrousMinionEntity mob : event.getEntity().m_9236_().m_6443_(WondrousMinionEntity.class, event.getEntity().m_20191_().m_82400_(24),
            minion -> minion.m_6084_() && SummonManager.isOwnedBy(minion, owner) && minion.getPersistentData().m_128403_("WondrousCompanion"))) {
            CompoundTag data = mob.getPersistentData();
            // XP goes up by one per kill and is capped at 60, so a companion at 60 stays at 60.
            int xp = Math.min(60, data.m_128451_("CompanionXP") + 1);
            data.m_128405_("CompanionXP", xp);
            CompanionArchive.snapshot(mob, false);
        }
    }

    @SubscribeEvent public static void rivalDrops(LivingDropsEvent event) {
        LivingEntity mob = event.getEntity();
        // Only the squad member spawned first in crypt has RivalLeader set to true, so only that
        // one adds a sigil to its drops.
        if (mob.getPersistentData().m_128471_("RivalLeader")) event.getDrops().add(new ItemEntity(
            mob.m_9236_(), mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), new ItemStack(ModItems.CRYPT_COMMANDERS_SIGIL.get())));
    }

    @SubscribeEvent public static void crypt(PlayerInteractEvent.RightClickBlock event) {
        // Only server players trigger this, and only while rival crypts are enabled in the config.
        if (!(event.getEntity() instanceof ServerPlayer player) || !WondrousConfig.RIVAL_CRYPTS.get()) return;
        BlockEntity chest = player.m_9236_().m_7702_(event.getPos());
        if (chest == null || !chest.getPersistentData().m_128471_("WondrousRivalCrypt") || player.m_9236_().m_46791_() == Difficulty.PEACEFUL) return;
        UUID squad = UUID.randomUUID();
        List<WondrousMinionEntity> pending = new ArrayList<>();
        WondrousMinionEntity.Variant[] variants = {
            WondrousMinionEntity.Variant.OSSUARY_USURPER, WondrousMinionEntity.Variant.BONE_GUARDIAN,
            WondrousMinionEntity.Variant.SKELETAL_ARCHER, WondrousMinionEntity.Variant.GRAVE_MEDIC
        };
        for (int i = 0; i < variants.length; i++) {
            WondrousMinionEntity mob = ModEntities.WONDROUS_MINION.get().m_20615_(player.m_284548_());
            // If any entity cannot be created, the method returns before anything is spawned and
            // the chest keeps its tag.
            if (mob == null) return;
            mob.setVariant(variants[i]);
            mob.getPersistentData().m_128362_("RivalSquad", squad);
            mob.getPersistentData().m_128356_("RivalHome", event.getPos().m_121878_());
            mob.getPersistentData().m_128379_("RivalLeader", i == 0);
            // Index 0 of the name array is never read, because the leader gets its own name.
            mob.m_6593_(Component.m_237113_(i == 0 ? "The Ossuary Usurper" : "Crypt " + new String[] { "", "Guardian", "Archer", "Medic" }[i]).m_130940_(ChatFormatting.RED));
            mob.m_20340_(true);
            mob.m_21530_();
            // The members take the four corners, ±3 blocks on x and z from the chest: i=0 at
            // (-3,-3), i=1 at (3,-3), i=2 at (-3,3) and i=3 at (3,3).
            Vec3 location = Vec3.m_82539_(event.getPos()).m_82520_((i % 2 == 0 ? -1 : 1) * 3, 0, i < 2 ? -3 : 3);
            // Abort if the spot is blocked or overlaps an already placed squad member.
            if (!MinionTactics.placeSafely(mob, location) || pending.stream().anyMatch(other ->
                    other.m_20191_().m_82381_(mob.m_20191_()))) {
                player.m_5661_(Component.m_237113_("The seal stirs, but the crypt needs clear space for its guardians."), true);
                // Aborting here also leaves the chest tagged and spawns nothing, so the player can
                // clear space and try again.
                return;
            }
            mob.beginEntrance();
            pending.add(mob);
        }
        // Removing the tag only after all four members are placed makes each crypt trigger once.
        // Marking the chest changed keeps that removal.
        chest.getPersistentData().m_128473_("WondrousRivalCrypt");
        chest.m_6596_();
        // Spawning the whole squad at once means no member appears unless all of them could be
        // placed.
        pending.forEach(player.m_284548_()::m_7967_);
        player.m_5661_(Component.m_237113_("The Ossuary Usurper awakens. Break the squad's formation!").m_130940_(ChatFormatting.DARK_RED), false);
    }
}
