/*
 * Drives the mod's per-tick magic and combat rules on the server through Forge events. Player
 * ticks regenerate aether and apply robe effects when f_19797_ is a multiple of 20, and on every
 * END-phase tick they reflect nearby projectiles and update minion markers. Server ticks advance
 * temporary blocks and spell visuals, which get a final restoreAll and discardAll when the server
 * stops. Living ticks run realm-boss auras, tethers and summon targeting, keyed off
 * persistent-data flags and the "WondrousOwner" UUID. Hurt, drop and death handlers use the same
 * tags to cancel owner–summon damage, add boss loot and fill soul jars.
 */
package com.galneren.event;

import com.galneren.block.WandwrightTableBlock;
import com.galneren.item.WandItem;
import com.galneren.magic.AetherData;
import com.galneren.magic.MinionOrders;
import com.galneren.magic.SpellVisuals;
import com.galneren.magic.SummonManager;
import com.galneren.magic.TemporaryBlockManager;
import com.galneren.registry.ModItems;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * The handlers are instance methods, so an instance must be registered on the event bus. The
 * helpers are static and share no state beyond entity persistent data.
 */
public final class CommonEvents
{
    /**
     * This persistent-data flag marks an apprentice miniboss. minibossDrops reads it to decide
     * whether the entity gets crystal and table loot.
     */
    public static final String MINIBOSS_TAG = "WondrousMiniboss";

    @SubscribeEvent
    public void playerTick(TickEvent.PlayerTickEvent event)
    {
        // Only the END phase and ServerPlayer entities pass, so the work below runs once per tick
        // for each server player.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        // Regeneration and equipment checks run when f_19797_ is a multiple of 20. applyEquipment
        // narrows its aether restore further, to multiples of 40.
        if (player.f_19797_ % 20 == 0)
        {
            AetherData.regenerate(player);
            applyEquipment(player);
        }
        // Projectile reflection and minion markers are not on the 20-tick cadence and run on every
        // END-phase tick.
        redirectProjectiles(player);
        MinionOrders.markers(player);
    }

    @SubscribeEvent
    public void serverTick(TickEvent.ServerTickEvent event)
    {
        if (event.phase == TickEvent.Phase.END)
        {
            // Both managers advance once per server tick, in the END phase only.
            TemporaryBlockManager.tick(event.getServer());
            SpellVisuals.tick(event.getServer());
        }
    }

    @SubscribeEvent
    public void serverStopping(ServerStoppingEvent event)
    {
        TemporaryBlockManager.restoreAll(event.getServer());
        SpellVisuals.discardAll(event.getServer());
    }

    @SubscribeEvent
    public void login(PlayerEvent.PlayerLoggedInEvent event)
    {
        // Login, respawn and dimension change each call AetherData.sync, and only for ServerPlayer
        // entities.
        if (event.getEntity() instanceof ServerPlayer player) AetherData.sync(player);
    }

    @SubscribeEvent
    public void respawn(PlayerEvent.PlayerRespawnEvent event)
    {
        if (event.getEntity() instanceof ServerPlayer player) AetherData.sync(player);
    }

    @SubscribeEvent
    public void changedDimension(PlayerEvent.PlayerChangedDimensionEvent event)
    {
        if (event.getEntity() instanceof ServerPlayer player) AetherData.sync(player);
    }

    @SubscribeEvent
    public void clone(PlayerEvent.Clone event)
    {
        // The old player's capabilities are revived so AetherData.copy can read them, then
        // invalidated again afterwards.
        event.getOriginal().reviveCaps();
        AetherData.copy(event.getOriginal(), event.getEntity());
        event.getOriginal().invalidateCaps();
    }

    @SubscribeEvent
    public void livingTick(LivingEvent.LivingTickEvent event)
    {
        LivingEntity living = event.getEntity();
        // Each entity is handled only when f_19797_ is a multiple of 10 and f_46443_ is false, so
        // tickRealmBoss and tickTether only ever see ticks that are multiples of 10.
        if (living.m_9236_().f_46443_ || living.f_19797_ % 10 != 0) return;
        if (living.getPersistentData().m_128471_("WondrousRealmBoss")) tickRealmBoss(living);
        tickTether(living);
        // Past this point only Mob entities flagged as a summon or a servant are handled. All
        // other entities have only gone through the boss and tether steps.
        if (!(living instanceof Mob servant) || !(servant.getPersistentData().m_128471_("WondrousSummon") || servant.getPersistentData().m_128471_("WondrousServant"))) return;
        ServerLevel level = (ServerLevel) living.m_9236_();
        // Without a stored owner UUID, or when m_11259_ finds no player for it, the servant is
        // left unchanged.
        if (!servant.getPersistentData().m_128403_("WondrousOwner")) return;
        UUID ownerId = servant.getPersistentData().m_128342_("WondrousOwner");
        ServerPlayer owner = level.m_7654_().m_6846_().m_11259_(ownerId);
        if (owner == null) return;
        int command = servant.getPersistentData().m_128451_("WondrousSummonCommand");
        // Commands are stored as enum ordinals, so reordering SummonManager.Command changes what
        // the stored ints mean. STAY and PASSIVE clear the target on every pass and skip
        // retargeting.
        if (command == SummonManager.Command.STAY.ordinal() || command == SummonManager.Command.PASSIVE.ordinal())
        {
            servant.m_6710_(null);
            return;
        }
        // The m_20280_ result is compared against 24 * 24 = 576. A FOLLOW servant beyond that is
        // moved to the owner's position offset by +1 on X and Z.
        if (command == SummonManager.Command.FOLLOW.ordinal() && servant.m_20280_(owner) > 24 * 24)
        {
            servant.m_6021_(owner.m_20185_() + 1, owner.m_20186_(), owner.m_20189_() + 1);
        }
        // Candidates are Monsters inside the servant's box grown by 14 that are not the servant
        // itself and carry neither the servant nor the summon flag, so summons never pick each
        // other.
        List<Monster> candidates = level.m_6443_(Monster.class, servant.m_20191_().m_82400_(14),
            mob -> mob != servant && !mob.getPersistentData().m_128471_("WondrousServant") && !mob.getPersistentData().m_128471_("WondrousSummon"));
        // The candidate with the smallest m_20280_ becomes the target. With no candidates, the
        // previous target stays.
        candidates.stream().min(Comparator.comparingDouble(servant::m_20280_)).ifPresent(servant::m_6710_);
        // A player target is cleared last, whichever step set it.
        if (servant.m_5448_() instanceof ServerPlayer) servant.m_6710_(null);
    }

    @SubscribeEvent
    public void protectOwnedSummons(LivingHurtEvent event)
    {
        Entity attacker = event.getSource().m_7639_();
        LivingEntity victim = event.getEntity();
        // Damage is cancelled in two cases: a player hitting an entity it owns, and an owned
        // entity hitting its owner. A null attacker fails the first instanceof and is excluded
        // explicitly in the second branch.
        if (attacker instanceof ServerPlayer player && isOwnedBy(victim, player.m_20148_()))
        {
            event.setCanceled(true);
        }
        else if (victim instanceof ServerPlayer victimPlayer && attacker != null && isOwnedBy(attacker, victimPlayer.m_20148_()))
        {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void ritualUse(PlayerInteractEvent.RightClickBlock event)
    {
        // The host skips a block's use when sneaking with an item in hand, and the ritual lives in the table's use
        if (event.getEntity().m_6144_() && event.getEntity().m_9236_().m_8055_(event.getPos()).m_60734_() instanceof WandwrightTableBlock) event.setUseBlock(Event.Result.ALLOW);
    }

    @SubscribeEvent
    public void minibossDrops(LivingDropsEvent event)
    {
        // Apprentices and realm bosses both drop six aether crystals. A realm boss adds two relic
        // fragments; otherwise one Wandwright's table is added. An entity carrying both flags
        // takes the realm-boss branch.
        boolean apprentice = event.getEntity().getPersistentData().m_128471_(MINIBOSS_TAG);
        boolean realmBoss = event.getEntity().getPersistentData().m_128471_("WondrousRealmBoss");
        if (!apprentice && !realmBoss) return;
        LivingEntity boss = event.getEntity();
        event.getDrops().add(new ItemEntity(boss.m_9236_(), boss.m_20185_(), boss.m_20186_(), boss.m_20189_(), new ItemStack(ModItems.AETHER_CRYSTAL.get(), 6)));
        if (realmBoss)
        {
            event.getDrops().add(new ItemEntity(boss.m_9236_(), boss.m_20185_(), boss.m_20186_(), boss.m_20189_(), new ItemStack(ModItems.RELIC_FRAGMENT.get(), 2)));
        }
        else
        {
            event.getDrops().add(new ItemEntity(boss.m_9236_(), boss.m_20185_(), boss.m_20186_(), boss.m_20189_(), new ItemStack(ModItems.WANDWRIGHTS_TABLE.get())));
        }
    }

    @SubscribeEvent
    public void captureSoul(LivingDeathEvent event)
    {
        // Only Monster deaths whose source entity is a ServerPlayer are counted.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player) || !(event.getEntity() instanceof Monster)) return;
        // The f_35974_ list is scanned in order and the loop stops at the first soul jar, so one
        // kill fills at most one jar. A jar already at 64 still ends the loop, and later jars get
        // nothing.
        for (ItemStack stack : player.m_150109_().f_35974_)
        {
            if (stack.m_150930_(ModItems.SOUL_JAR.get()))
            {
                int souls = stack.m_41784_().m_128451_("WondrousSouls");
                if (souls < 64) stack.m_41784_().m_128405_("WondrousSouls", souls + 1);
                break;
            }
        }
    }

    private static boolean isOwnedBy(Entity entity, UUID owner)
    {
        // The tag is checked before the UUID is read, so entities without an owner return false.
        return entity.getPersistentData().m_128403_("WondrousOwner") && owner.equals(entity.getPersistentData().m_128342_("WondrousOwner"));
    }

    private static void tickTether(LivingEntity living)
    {
        // A tether stores an owner, an expiry in "WondrousTetherUntil" and an XYZ anchor. On
        // expiry only the owner key is removed, which is enough to stop later passes at the first
        // check.
        if (!living.getPersistentData().m_128403_("WondrousTetherOwner")) return;
        long until = living.getPersistentData().m_128454_("WondrousTetherUntil");
        if (living.m_9236_().m_46467_() > until)
        {
            living.getPersistentData().m_128473_("WondrousTetherOwner");
            return;
        }
        Vec3 anchor = new Vec3(living.getPersistentData().m_128459_("WondrousTetherX"),
            living.getPersistentData().m_128459_("WondrousTetherY"), living.getPersistentData().m_128459_("WondrousTetherZ"));
        // Within a threshold of 25 nothing happens. Beyond it, the velocity is set from the
        // anchor-minus-position vector passed through m_82541_ and scaled by 1.4, with the
        // vertical part never below 0.15. f_19864_ is set afterwards.
        if (living.m_20182_().m_82557_(anchor) > 25)
        {
            Vec3 pull = anchor.m_82546_(living.m_20182_()).m_82541_().m_82490_(1.4);
            living.m_5997_(pull.f_82479_, Math.max(0.15, pull.f_82480_), pull.f_82481_);
            living.f_19864_ = true;
        }
    }

    private static void redirectProjectiles(ServerPlayer player)
    {
        // Reflection is active only while m_46467_ has not passed "WondrousRedirectGateUntil".
        if (player.m_9236_().m_46467_() > player.getPersistentData().m_128454_("WondrousRedirectGateUntil")) return;
        // Candidates are live projectiles within 5 of the player's box, whose m_19749_ is not the
        // player, and whose velocity has m_82556_ above 0.01.
        List<Projectile> projectiles = player.m_9236_().m_6443_(Projectile.class, player.m_20191_().m_82400_(5),
            candidate -> candidate.m_6084_() && candidate.m_19749_() != player && candidate.m_20184_().m_82556_() > 0.01);
        for (Projectile projectile : projectiles)
        {
            // The velocity is negated, scaled by 1.15 and raised by 0.08 on Y: (1, 0, 0) becomes
            // (-1.15, 0.08, 0). The player is then passed to m_5602_.
            Vec3 reflected = projectile.m_20184_().m_82490_(-1.15).m_82520_(0, 0.08, 0);
            projectile.m_20256_(reflected);
            projectile.m_5602_(player);
            projectile.f_19864_ = true;
        }
    }

    private static void applyEquipment(ServerPlayer player)
    {
        ItemStack chest = player.m_150109_().f_35975_.get(2);
        String chestId = chest.m_41778_();
        // Matching is by substring of the description id. The 30-tick effect outlasts the 20-tick
        // gap between calls, so a worn robe keeps it without gaps.
        if (chestId.contains("spell_resistant_robe"))
        {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 30, 0, true, false));
        }
        // This needs a chest id containing "_robe" and the held wand's school key, plus f_19797_
        // divisible by 40. Because calls only come at multiples of 20, the restore fires on every
        // other call.
        if (chestId.contains("_robe") && player.m_21205_().m_41720_() instanceof WandItem wand && chestId.contains(wand.school().key()) && player.f_19797_ % 40 == 0)
        {
            AetherData.restore(player, 2);
        }
    }

    private static void tickRealmBoss(LivingEntity boss)
    {
        // Auras run only in a ServerLevel and only at multiples of 40, a subset of the 10-tick
        // passes from livingTick.
        if (!(boss.m_9236_() instanceof ServerLevel level) || boss.f_19797_ % 40 != 0) return;
        // Targets are ServerPlayers within 20 of the boss box that pass m_6084_. An id not listed
        // below falls to default, which does nothing.
        String id = boss.getPersistentData().m_128461_("WondrousBossId");
        List<ServerPlayer> players = level.m_6443_(ServerPlayer.class, boss.m_20191_().m_82400_(20), Entity::m_6084_);
        switch (id)
        {
            case "conjurers_expanse" -> players.forEach(player -> player.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 80, 0)));
            case "endless_ossuary" -> players.forEach(player -> player.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 50, 0)));
            case "ember_court" ->
            {
                players.forEach(player -> player.m_20254_(3));
                // Below half health the boss splits off three blazes, once
                if (boss.m_21223_() < boss.m_21233_() / 2 && !boss.getPersistentData().m_128471_("WondrousDivided"))
                {
                    // The flag is set before spawning, so later passes never split again, even if
                    // m_20615_ returns null.
                    boss.getPersistentData().m_128379_("WondrousDivided", true);
                    for (int i = 0; i < 3; i++)
                    {
                        Blaze blaze = EntityType.f_20551_.m_20615_(level);
                        if (blaze != null)
                        {
                            // The three blazes sit at X offsets -1, 0 and +1 and Z +2, each given
                            // m_21153_(12).
                            blaze.m_7678_(boss.m_20185_() + i - 1, boss.m_20186_(), boss.m_20189_() + 2, 0, 0);
                            blaze.m_21153_(12);
                            level.m_7967_(blaze);
                        }
                    }
                }
            }
            case "frozen_silence" -> players.forEach(player -> player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 2)));
            case "astral_sea" -> players.forEach(player -> player.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 25, 0)));
            case "tempest_sovereign" -> players.forEach(player ->
            {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 18, 0));
                // Passes come at multiples of 40, so the % 80 check makes the 5.0 damage land on
                // every second pass.
                if (boss.f_19797_ % 80 == 0) player.m_6469_(player.m_269291_().m_269548_(), 5.0F);
            });
            case "first_wandwright" ->
            {
                // Cycles through four attack phases, each lasting 80 ticks
                int phase = (boss.f_19797_ / 80) % 4;
                // Passes come at multiples of 40, so each phase covers two passes: f_19797_ 120
                // gives phase 1, and 160 gives phase 2.
                players.forEach(player ->
                {
                    if (phase == 0) player.m_20254_(3);
                    else if (phase == 1) player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2));
                    else if (phase == 2) player.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 20, 0));
                    else player.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 50, 0));
                });
            }
            default ->
            {
            }
        }
    }
}
