/*
 * Creates owned minions, prices them against a per-school point budget, and relays player orders
 * to them. Every minion it spawns carries persistent-data tags for ownership, school, cost and
 * current command, and usedPoints, ownedSummons and isOwnedBy find minions again only by reading
 * those tags from loaded entities. summon and spawnStarter compare usedPoints plus the new cost
 * against capacity before adding the entity, then call SquadFormation.reassemble. command either
 * hands an order to MinionOrders or SquadFormation, runs squad specials under a shared cooldown,
 * or writes the command ordinal into each minion, where SquadManeuvers.attack reads it.
 */
package com.galneren.magic;

import com.galneren.WondrousConfig;
import com.galneren.entity.WondrousMinionEntity;
import com.galneren.item.WandItem;
import com.galneren.registry.ModEntities;
import com.galneren.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;

/** Summons, tracks and commands a player's minions for conjuration and necromancy. */
public final class SummonManager {
	public static final String SUMMON_TAG = "WondrousSummon";
	public static final String OWNER_TAG = "WondrousOwner";
	public static final String SCHOOL_TAG = "WondrousSummonSchool";
	public static final String COST_TAG = "WondrousSummonCost";
	public static final String COMMAND_TAG = "WondrousSummonCommand";
	/**
	 * Commands are stored by ordinal in COMMAND_TAG, so reordering constants or inserting new ones
	 * before existing ones changes what saved minions mean; an absent tag reads as 0, FOLLOW's
	 * ordinal.
	 */
	public enum Command { FOLLOW, STAY, GUARD, AGGRESSIVE, PASSIVE, DISMISS, FORMATION, SPECIAL, RALLY, FOCUS, AIM, WEDGE, COLUMN }

	private SummonManager() {}

	/** Uses the spell key to choose the minion variant and point cost. */
	public static boolean summon(ServerPlayer player, ItemStack wand, String spellKey, boolean overload) {
		// Any of these substrings marks the spell as necromancy, which selects the dominion pool,
		// school tag and name color; bone_marshal and bone_regent also set it explicitly.
		boolean dark = spellKey.contains("grave") || spellKey.contains("bone") || spellKey.contains("wraith")
			|| spellKey.contains("soul") || spellKey.contains("corpse");
		WondrousMinionEntity.Variant variant; String name; int cost = overload ? 4 : 2;
		int selected = wand.getOrCreateTag().getInt("WondrousSelection");
		// Branch order settles keys that match several substrings: a key containing both wraith
		// and bone_marshal becomes a Bound Wraith, because the wraith test runs first. Only the
		// final retainer branch keeps the default cost of 2, or 4 when overloaded.
		if (spellKey.contains("bound_blade")) { variant = WondrousMinionEntity.Variant.BOUND_BLADE; name = "Bound Blade"; cost = overload ? 3 : 1; }
		else if (spellKey.contains("beastcaller")) { int i=Math.floorMod(selected,5); variant=switch(i){case 0->WondrousMinionEntity.Variant.MOON_WOLF;case 1->WondrousMinionEntity.Variant.EMBER_LYNX;case 2->WondrousMinionEntity.Variant.MOSSBACK_BOAR;case 3->WondrousMinionEntity.Variant.STORM_RAVEN;default->WondrousMinionEntity.Variant.CRYSTAL_STAG;}; name=new String[]{"Moon Wolf","Ember Lynx","Mossback Boar","Storm Raven","Crystal Stag"}[i]; cost=overload?4:2; }
		else if (spellKey.contains("sentry")) { variant = WondrousMinionEntity.Variant.ARCANE_SENTRY; name = overload ? "Grand Arcane Sentry" : "Arcane Sentry"; cost = overload ? 4 : 2; }
		else if (spellKey.contains("golemwright")) { variant = WondrousMinionEntity.Variant.WANDWORK_GOLEM; name = overload ? "Empowered Wandwork Golem" : "Wandwork Golem"; cost = overload ? 6 : 4; }
		else if (spellKey.contains("swarm")) { variant = WondrousMinionEntity.Variant.ARCANE_SWARM; name = "Arcane Swarm"; cost = 1; }
		else if (spellKey.contains("grand_conjurer") || spellKey.contains("eidolon")) { variant = WondrousMinionEntity.Variant.EIDOLON; name = "Eidolon"; cost = 6; }
		else if (spellKey.contains("wraith")) { variant = WondrousMinionEntity.Variant.BOUND_WRAITH; name = "Bound Wraith"; cost = overload ? 4 : 2; }
		else if (spellKey.contains("bone_marshal")) { int i = Math.floorMod(selected,5); variant=switch(i){case 0->WondrousMinionEntity.Variant.BONE_GUARDIAN;case 1->WondrousMinionEntity.Variant.SKELETAL_ARCHER;case 2->WondrousMinionEntity.Variant.GRAVE_MEDIC;case 3->WondrousMinionEntity.Variant.BONE_HOUND;default->WondrousMinionEntity.Variant.STANDARD_BEARER;}; name=new String[]{"Bone Guardian","Skeletal Archer","Grave Medic","Bone Hound","Standard-Bearer"}[i]; cost=3; dark=true; }
		else if (spellKey.contains("bone_regent") || spellKey.contains("colossus")) { variant = WondrousMinionEntity.Variant.GRAVE_COLOSSUS; name = "Grave Colossus"; cost = 6; dark = true; }
		else if (dark) { variant = WondrousMinionEntity.Variant.GRAVEBOUND_RETAINER; name = "Gravebound Retainer"; }
		else return false;

		int capacity = capacity(player, dark);
		// Refuses when the new cost would overflow the pool: with 3 points used, cost 2 and
		// capacity 4, 5 > 4 fails and the message shows 3/4.
		if (usedPoints(player, dark) + cost > capacity) { player.displayClientMessage(Component.literal((dark ? "Dominion" : "Binding") + " capacity exceeded: " + usedPoints(player,dark) + "/" + capacity).withStyle(ChatFormatting.RED), true); return false; }
		WondrousMinionEntity minion = ModEntities.WONDROUS_MINION.get().create(player.serverLevel()); if (minion == null) return false;
		minion.setVariant(variant); minion.moveTo(player.getX()+1.5, player.getY(), player.getZ()+1.5, player.getYRot(), 0);
		minion.finalizeSpawn(player.serverLevel(), player.serverLevel().getCurrentDifficultyAt(minion.blockPosition()), MobSpawnType.MOB_SUMMONED, null, null);
		minion.setPersistenceRequired(); minion.setCustomName(Component.literal(name).withStyle(dark ? ChatFormatting.DARK_GREEN : ChatFormatting.AQUA)); minion.setCustomNameVisible(true);
		// These tags are how usedPoints and ownedSummons later recognise the minion, its owner and
		// its price.
		minion.getPersistentData().putBoolean(SUMMON_TAG,true); minion.getPersistentData().putUUID(OWNER_TAG,player.getUUID());
		minion.getPersistentData().putString(SCHOOL_TAG,dark?"necromancy":"conjuring"); minion.getPersistentData().putInt(COST_TAG,cost); minion.getPersistentData().putInt(COMMAND_TAG,Command.FOLLOW.ordinal());
		// Overload buffs last 2400 ticks, two minutes: Strength II and Resistance I.
		if (overload) { minion.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST,2400,1,true,true)); minion.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE,2400,0,true,true)); }
		// On failed placement the minion was never added, so it never counts against capacity.
		if (!MinionTactics.placeSafely(minion,player.position())) return false;
		minion.beginEntrance(); if (!player.serverLevel().addFreshEntity(minion)) return false; SquadFormation.reassemble(player); return true;
	}

	/** Spawns a one-point necromancy servant if the owner's dominion has room for it. */
	public static WondrousMinionEntity spawnStarter(ServerPlayer player, WondrousMinionEntity.Variant variant, Component name) {
		WondrousMinionEntity minion = ModEntities.WONDROUS_MINION.get().create(player.serverLevel()); if (minion == null) return null;
		minion.setVariant(variant); minion.moveTo(player.getX()+1, player.getY(), player.getZ()+1, player.getYRot(), 0);
		minion.finalizeSpawn(player.serverLevel(), player.serverLevel().getCurrentDifficultyAt(minion.blockPosition()), MobSpawnType.MOB_SUMMONED, null, null);
		minion.setPersistenceRequired(); minion.setCustomName(name); minion.setCustomNameVisible(true);
		// The servant flag is set only here; the cost is fixed at 1 and the school at necromancy,
		// whatever the variant.
		minion.getPersistentData().putBoolean(SUMMON_TAG,true); minion.getPersistentData().putBoolean("WondrousServant",true); minion.getPersistentData().putUUID(OWNER_TAG,player.getUUID()); minion.getPersistentData().putString(SCHOOL_TAG,"necromancy"); minion.getPersistentData().putInt(COST_TAG,1); minion.getPersistentData().putInt(COMMAND_TAG,Command.FOLLOW.ordinal());
		// Tags are written before these checks, but a refused minion is never added and so is not
		// counted. Unlike summon, a full dominion returns null without any message.
		if (usedPoints(player,true) + 1 > capacity(player,true) || !MinionTactics.placeSafely(minion,player.position())) return null;
		minion.beginEntrance();
		if (!player.serverLevel().addFreshEntity(minion)) return null;
		SquadFormation.reassemble(player);
		return minion;
	}

	/**
	 * Advances the wand's stored selection with wrap-around and shows it 1-based: selection 4 with
	 * count 5 becomes 0, shown as 1/5. count must be positive, since floorMod by zero throws.
	 */
	public static void cycleSelection(ServerPlayer player, ItemStack wand, String type, int count) {
		var tag=wand.getOrCreateTag(); int next=Math.floorMod(tag.getInt("WondrousSelection")+1,count); tag.putInt("WondrousSelection",next);
		player.displayClientMessage(Component.literal(type+" selection: "+(next+1)+"/"+count).withStyle(ChatFormatting.AQUA),true);
	}

	/**
	 * Starts at 4 points, adds gear bonuses for the requested school, then scales by config,
	 * rounds and clamps to 1..24. For example, a worn circlet (3) plus one conjuring wand (1)
	 * gives 8, and a scale of 1.5 yields 12.
	 */
	public static int capacity(ServerPlayer player, boolean dark) {
		int capacity = 4;
		// The sigil adds 2 to both schools wherever it sits in the inventory.
		if (player.getInventory().contains(new ItemStack(ModItems.CRYPT_COMMANDERS_SIGIL.get()))) capacity += 2;
		// items is the main inventory only; each matching stack counts once regardless of its
		// size, so two wands in separate slots add 2. Worn pieces in the loop below give 3, one
		// more than the same piece carried here.
		for (ItemStack stack : player.getInventory().items) {
			String id = stack.getDescriptionId().toLowerCase(Locale.ROOT);
			if (id.contains("summoners_circlet") && !dark) capacity += 2;
			if (id.contains("necromancers_mantle") && dark) capacity += 2;
			if (id.contains("familiar_charm") && !dark) capacity++;
			if (stack.getItem() instanceof WandItem wand && wand.school()==(dark ? MagicSchool.NECROMANCY : MagicSchool.CONJURING)) capacity++;
		}
		for (ItemStack stack : player.getInventory().armor) {
			String id = stack.getDescriptionId().toLowerCase(Locale.ROOT);
			if (id.contains("summoners_circlet") && !dark) capacity += 3;
			if (id.contains("necromancers_mantle") && dark) capacity += 3;
		}
		return Math.min(24, Math.max(1, (int) Math.round(capacity * WondrousConfig.SUMMON_CAPACITY_SCALE.get())));
	}

	/**
	 * Sums the archived deployed cost and the cost of every loaded owned summon of this school
	 * across all dimensions; unloaded minions are not seen. A missing or zero cost counts as 1,
	 * and entities carrying a WondrousCompanion UUID are skipped in the scan.
	 */
	public static int usedPoints(ServerPlayer player, boolean dark) {
		String school = dark ? "necromancy" : "conjuring"; int total = CompanionArchive.deployedCost(player, school);
		for (ServerLevel level : player.server.getAllLevels()) for (Entity entity : level.getAllEntities()) if (!entity.getPersistentData().hasUUID("WondrousCompanion")) if (entity.getPersistentData().getBoolean(SUMMON_TAG) && entity.getPersistentData().hasUUID(OWNER_TAG) && player.getUUID().equals(entity.getPersistentData().getUUID(OWNER_TAG)) && school.equals(entity.getPersistentData().getString(SCHOOL_TAG))) total += Math.max(1, entity.getPersistentData().getInt(COST_TAG));
		return total;
	}

	/**
	 * Each branch returns early except the last, which handles plain orders such as FOLLOW, STAY
	 * or DISMISS.
	 */
	public static void command(ServerPlayer player, Command command) {
		if (command == Command.RALLY || command == Command.FOCUS || command == Command.AIM) { MinionOrders.issue(player,command); return; }
		List<Mob> minions = ownedSummons(player);
		if (command==Command.FORMATION||command==Command.WEDGE||command==Command.COLUMN) {
			SquadFormation f=command==Command.WEDGE?SquadFormation.WEDGE:command==Command.COLUMN?SquadFormation.COLUMN:SquadFormation.RING;
			f.arrange(minions,player); player.displayClientMessage(Component.translatable("command.galneren."+command.name().toLowerCase(Locale.ROOT)),true); return;
		}
		if (command==Command.SPECIAL) {
			// SquadSpecialReady holds the game tick when the special unlocks; when absent it reads
			// 0, so the first use is never blocked.
			long time=player.level().getGameTime(); if (time < player.getPersistentData().getLong("SquadSpecialReady")) { player.displayClientMessage(Component.literal("Squad special is recovering (30-second cooldown)."),true); return; }
			// Only minions in the player's dimension within 32 blocks (1024 is 32 squared), alive
			// and done with their entrance, take part. The non-short-circuit |= lets every one
			// attempt; any success starts a 600-tick (30 s) cooldown, and if all fail none starts.
			boolean used=false; for(Mob mob:minions) if(mob.level()==player.level()&&mob.distanceToSqr(player)<=1024&&mob instanceof WondrousMinionEntity selected&&selected.isAlive()&&selected.entranceTicks()==0) used |= SquadManeuvers.perform(selected, player); if(used) player.getPersistentData().putLong("SquadSpecialReady",time+600); player.displayClientMessage(Component.literal(used ? "Squad maneuver executed" : "No squad member can use a maneuver here"),true); return;
		}
		// Plain orders cancel the player's active focus and rally before every minion's own Focus
		// and Rally are cleared.
		player.getPersistentData().remove("OrderFocus"); player.getPersistentData().remove("OrderRally");
		// DISMISS archives WondrousMinionEntity minions before discarding them, while other mobs
		// are discarded without a snapshot. Other orders store the ordinal and turn AI back on.
		for (Mob mob : minions) { if (command==Command.DISMISS) { if(mob instanceof WondrousMinionEntity dismissed) CompanionArchive.snapshot(dismissed,true); mob.discard(); continue; } mob.getPersistentData().putInt(COMMAND_TAG,command.ordinal()); mob.getPersistentData().remove("Focus"); mob.getPersistentData().remove("Rally"); mob.setNoAi(false); }
		player.displayClientMessage(Component.literal("Summons: "+command.name().toLowerCase(Locale.ROOT)).withStyle(ChatFormatting.AQUA),true);
	}

	/**
	 * Unlike usedPoints, this keeps both schools and does not skip entities carrying a
	 * WondrousCompanion UUID.
	 */
	public static List<Mob> ownedSummons(ServerPlayer player) {
		List<Mob> owned = new ArrayList<>();
		for (ServerLevel level : player.server.getAllLevels()) for (Entity entity : level.getAllEntities()) if (entity instanceof Mob mob && mob.getPersistentData().getBoolean(SUMMON_TAG) && mob.getPersistentData().hasUUID(OWNER_TAG) && player.getUUID().equals(mob.getPersistentData().getUUID(OWNER_TAG))) owned.add(mob);
		return owned;
	}

	/**
	 * Checks only the owner UUID, not the summon flag, so any entity carrying OWNER_TAG with this
	 * owner matches.
	 */
	public static boolean isOwnedBy(Entity entity, UUID owner) { return entity.getPersistentData().hasUUID(OWNER_TAG) && owner.equals(entity.getPersistentData().getUUID(OWNER_TAG)); }
}
