/*
 * Game tests that put minions into an empty structure, give them persistent-data tags, drive one
 * behaviour directly and then check health, tags or spawned entities. The behaviours are a tactics
 * tick, an event handler, a squad command, a soul-jar use or a save/load round trip. Every test
 * builds its own state through the minion helper and fake players. The only state shared between
 * the code under test and the checks is the persistent-data tags (owner, summon flag, squad, home,
 * command, rally, focus) and the archive's saved data. Tags must therefore be written before the
 * call that reads them, and each test ends with the helper's success call once its checks have
 * run.
 */
package com.galneren.gametest;

import com.mojang.authlib.GameProfile;
import com.galneren.entity.WondrousMinionEntity;
import com.galneren.entity.WondrousMinionEntity.Variant;
import com.galneren.event.MinionEvents;
import com.galneren.magic.CompanionArchive;
import com.galneren.magic.MinionTactics;
import com.galneren.magic.OssuaryRite;
import com.galneren.magic.SquadFormation;
import com.galneren.magic.SummonManager;
import com.galneren.network.SquadPanelPacket;
import com.galneren.registry.ModEntities;
import com.galneren.registry.ModItems;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * The false flag makes each test's "empty" template be looked up by that name alone, without a
 * class-name prefix.
 */
@GameTestHolder("galneren")
@PrefixGameTestTemplate(false)
public final class MinionGameTests {
	/**
	 * Spawns a minion of the given variant at the relative block (x, 2, z), converted to world
	 * coordinates by the helper and centred with +.5 on x and z, with zero rotation. The variant
	 * is set before the entity is positioned and added to the level. For example, (2, 2) lands at
	 * the structure's block (2, 2, 2) plus half a block on both horizontal axes.
	 */
	private static WondrousMinionEntity minion(GameTestHelper h, Variant variant, int x, int z) {
		WondrousMinionEntity minion = ModEntities.WONDROUS_MINION.get().m_20615_(h.m_177100_());
		minion.setVariant(variant);
		BlockPos p = h.m_177449_(new BlockPos(x, 2, z));
		minion.m_7678_(p.m_123341_() + .5, p.m_123342_(), p.m_123343_() + .5, 0F, 0F);
		h.m_177100_().m_7967_(minion);
		return minion;
	}

	/**
	 * The upgrade names are written before applyCompanionUpgrades runs, so that call has them to
	 * read. Health is set to 9 only afterwards, so a change to the maximum made by the upgrades
	 * cannot replace the value under test. The entity is saved into a tag and loaded into a fresh
	 * minion, and the checks expect health 9, the same variant and 10 for both upgraded values.
	 */
	@GameTest(m_177046_ = "empty")
	public static void savePreservesHealthAndUpgrades(GameTestHelper h) {
		WondrousMinionEntity entity = minion(h, Variant.BONE_GUARDIAN, 2, 2);
		entity.getPersistentData().m_128359_("Upgrade1", "Might");
		entity.getPersistentData().m_128359_("Upgrade2", "Bulwark");
		entity.applyCompanionUpgrades();
		entity.m_21153_(9F);
		CompoundTag tag = new CompoundTag();
		entity.m_20240_(tag);
		WondrousMinionEntity loaded = ModEntities.WONDROUS_MINION.get().m_20615_(h.m_177100_());
		loaded.m_20258_(tag);
		h.m_246336_(loaded.m_21223_() == 9F, "Reload must not heal companions");
		h.m_246336_(loaded.variant() == Variant.BONE_GUARDIAN, "Variant changed");
		h.m_246336_(loaded.m_21133_(Attributes.f_22281_) == 10D, "Might must survive reload");
		h.m_246336_(loaded.m_21230_() == 10, "Bulwark must survive reload");
		h.m_177412_();
	}

	/**
	 * The random RivalSquad gives the archer a squad of its own, and RivalHome stores its own
	 * packed block position. The golem sits at (1, 2, 6), five blocks along z from the archer, and
	 * carries the WondrousSummon tag, which the test expects to make it a target. Setting the tick
	 * counter to 40 makes the single MinionTactics.tick call fall on the tick the test expects the
	 * archer to act. The check then looks for an arrow owned by the archer within two blocks of
	 * its box.
	 */
	@GameTest(m_177046_ = "empty")
	public static void archerUsesProjectile(GameTestHelper h) {
		WondrousMinionEntity archer = minion(h, Variant.SKELETAL_ARCHER, 1, 1);
		archer.getPersistentData().m_128362_("RivalSquad", UUID.randomUUID());
		archer.getPersistentData().m_128356_("RivalHome", archer.m_20183_().m_121878_());
		IronGolem target = h.m_177176_(EntityType.f_20460_, new BlockPos(1, 2, 6));
		target.m_21557_(true);
		target.getPersistentData().m_128379_("WondrousSummon", true);
		archer.f_19797_ = 40;
		MinionTactics.tick(archer);
		h.m_246336_(!h.m_177100_().m_6443_(Arrow.class, archer.m_20191_().m_82400_(2), a -> a.m_19749_() == archer).isEmpty(), "Archer must fire a visible arrow");
		h.m_177412_();
	}

	/**
	 * Both minions get the same squad UUID and each stores its own position as home. The medic is
	 * at full health while the ally is set to 5. The expected 8 is a heal of 3 on the ally, which
	 * could only come from the medic targeting another member rather than itself.
	 */
	@GameTest(m_177046_ = "empty")
	public static void medicHealsAlly(GameTestHelper h) {
		UUID squad = UUID.randomUUID();
		WondrousMinionEntity medic = minion(h, Variant.GRAVE_MEDIC, 2, 2);
		WondrousMinionEntity ally = minion(h, Variant.BONE_GUARDIAN, 3, 2);
		for (WondrousMinionEntity entity : List.of(medic, ally)) {
			entity.getPersistentData().m_128362_("RivalSquad", squad);
			entity.getPersistentData().m_128356_("RivalHome", entity.m_20183_().m_121878_());
		}
		ally.m_21153_(5F);
		medic.f_19797_ = 40;
		MinionTactics.tick(medic);
		h.m_246336_(ally.m_21223_() == 8F, "Medic must heal another member, not itself");
		h.m_177412_();
	}

	/**
	 * The golem is one block away on x and tagged like the archer's target, and the tick counter
	 * of 20 aligns the single tick with the wraith's action. The check needs both effects on the
	 * target at once.
	 */
	@GameTest(m_177046_ = "empty")
	public static void wraithDebuffsEnemy(GameTestHelper h) {
		WondrousMinionEntity wraith = minion(h, Variant.BOUND_WRAITH, 2, 2);
		wraith.getPersistentData().m_128362_("RivalSquad", UUID.randomUUID());
		wraith.getPersistentData().m_128356_("RivalHome", wraith.m_20183_().m_121878_());
		IronGolem target = h.m_177176_(EntityType.f_20460_, new BlockPos(3, 2, 2));
		target.m_21557_(true);
		target.getPersistentData().m_128379_("WondrousSummon", true);
		wraith.f_19797_ = 20;
		MinionTactics.tick(wraith);
		h.m_246336_(target.m_21023_(MobEffects.f_19613_) && target.m_21023_(MobEffects.f_19597_), "Wraith must weaken and slow");
		h.m_177412_();
	}

	/**
	 * Stone is laid at y=1 across the whole 8 by 8 area before anything is deployed. The player
	 * stands on the centre block (3, 2, 3). The companion is tagged with the player's UUID as
	 * owner, a summon cost of 2 and 20 XP, and its health is set to 7 so that any healing during
	 * storage or deployment would show.
	 */
	@GameTest(m_177046_ = "empty")
	public static void companionLifecycleAndCopiedJar(GameTestHelper h) {
		for (int x = 0; x < 8; x++) {
			for (int z = 0; z < 8; z++) {
				h.m_177245_(new BlockPos(x, 1, z), Blocks.f_50069_);
			}
		}
		FakePlayer player = FakePlayerFactory.get(h.m_177100_(), new GameProfile(UUID.randomUUID(), "JarTester"));
		BlockPos center = h.m_177449_(new BlockPos(3, 2, 3));
		player.m_6034_(center.m_123341_() + .5, center.m_123342_(), center.m_123343_() + .5);
		WondrousMinionEntity companion = minion(h, Variant.GRAVEBOUND_RETAINER, 2, 2);
		CompoundTag data = companion.getPersistentData();
		data.m_128362_("WondrousOwner", player.m_20148_());
		data.m_128379_("WondrousSummon", true);
		data.m_128359_("WondrousSummonSchool", "necromancy");
		data.m_128405_("WondrousSummonCost", 2);
		data.m_128405_("CompanionXP", 20);
		companion.m_21153_(7F);
		ItemStack jar = new ItemStack(ModItems.SOUL_JAR.get());
		// Binding stores the companion in the jar, and the following name is set on the jar stack,
		// which the deployed companion is later expected to carry.
		h.m_246336_(CompanionArchive.bind(player, jar, companion), "Binding failed");
		jar.m_41714_(Component.m_237113_("Morrow"));
		// A later check expects Upgrade1 to read Might after deployment, so this sneaking use,
		// with the item in the off hand, is the step the test counts on to add the upgrade.
		// Sneaking is turned off again before the copy is taken.
		player.m_20260_(true);
		player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42593_));
		CompanionArchive.use(player, jar);
		player.m_20260_(false);
		// The copy is taken after the upgrade and before deployment, so both stacks describe the
		// same stored companion.
		ItemStack copied = jar.m_41777_();
		CompanionArchive.use(player, jar);
		List<Mob> active = SummonManager.ownedSummons(player);
		h.m_246336_(active.size() == 1, "Deployment should create exactly one companion");
		h.m_246336_(active.get(0).m_21223_() == 7F, "Recall/deploy must not heal");
		h.m_246336_(active.get(0).m_7755_().getString().equals("Morrow"), "Anvil name not applied");
		h.m_246336_(active.get(0).getPersistentData().m_128461_("Upgrade1").equals("Might"), "Upgrade not applied");
		// The ledger is expected to charge exactly the stored cost of 2 for the one deployed
		// companion.
		h.m_246336_(SummonManager.usedPoints(player, true) == 2, "Ledger must count deployed companion once");
		// Using the copied stack while the original companion is out is expected to recall that
		// companion: no summons remain and the used points drop from 2 to 0.
		CompanionArchive.use(player, copied);
		h.m_246336_(SummonManager.ownedSummons(player).isEmpty(), "Copied jar must recall original instead of duplicating");
		h.m_246336_(SummonManager.usedPoints(player, true) == 0, "Stored companion must free capacity");
		// The archive's saved data is written, reloaded and written again, and the two tags must
		// be equal.
		CompoundTag saved = CompanionArchive.get(h.m_177100_()).m_7176_(new CompoundTag());
		h.m_246336_(CompanionArchive.load(saved).m_7176_(new CompoundTag()).equals(saved), "Ledger roundtrip changed companion state");
		h.m_177412_();
	}

	/**
	 * Guard and medic share a squad but have no home tag. The zombie attacks the medic for 10, and
	 * MinionEvents.damage is expected to leave 6.5: the guardian takes 35 percent, 3.5, and loses
	 * health for it.
	 */
	@GameTest(m_177046_ = "empty")
	public static void guardianProtectsAlly(GameTestHelper h) {
		WondrousMinionEntity guard = minion(h, Variant.BONE_GUARDIAN, 2, 2);
		WondrousMinionEntity medic = minion(h, Variant.GRAVE_MEDIC, 3, 2);
		UUID squad = UUID.randomUUID();
		guard.getPersistentData().m_128362_("RivalSquad", squad);
		medic.getPersistentData().m_128362_("RivalSquad", squad);
		Zombie enemy = h.m_177176_(EntityType.f_20501_, new BlockPos(4, 2, 2));
		enemy.m_21557_(true);
		LivingHurtEvent hit = new LivingHurtEvent(medic, medic.m_269291_().m_269333_(enemy), 10F);
		MinionEvents.damage(hit);
		h.m_246336_(hit.getAmount() == 6.5F, "Guardian must intercept 35 percent");
		h.m_246336_(guard.m_21223_() < guard.m_21233_(), "Guardian must pay intercepted damage");
		// The same 10 points from the guard, a member of the medic's own squad, is expected to
		// cancel the event entirely.
		LivingHurtEvent friendly = new LivingHurtEvent(medic, medic.m_269291_().m_269333_(guard), 10F);
		MinionEvents.damage(friendly);
		h.m_246336_(friendly.isCanceled(), "Squad friendly fire must be blocked");
		h.m_177412_();
	}

	/**
	 * The player stands at (2, 2, 1) with yaw and pitch zero, which in Minecraft faces straight
	 * along +z. The zombie at (2, 2, 6) is therefore directly in view. FOCUS is expected to store
	 * the zombie's UUID under Focus on the owned companion, and FOLLOW is expected to remove it.
	 */
	@GameTest(m_177046_ = "empty")
	public static void aimOrdersRespectWallsAndClear(GameTestHelper h) {
		FakePlayer player = FakePlayerFactory.get(h.m_177100_(), new GameProfile(UUID.randomUUID(), "OrderTester"));
		BlockPos p = h.m_177449_(new BlockPos(2, 2, 1));
		player.m_6034_(p.m_123341_() + .5, p.m_123342_(), p.m_123343_() + .5);
		player.m_146922_(0F);
		player.m_146926_(0F);
		WondrousMinionEntity companion = minion(h, Variant.BONE_HOUND, 1, 2);
		companion.getPersistentData().m_128362_("WondrousOwner", player.m_20148_());
		companion.getPersistentData().m_128379_("WondrousSummon", true);
		Zombie enemy = h.m_177176_(EntityType.f_20501_, new BlockPos(2, 2, 6));
		enemy.m_21557_(true);
		SummonManager.command(player, SummonManager.Command.FOCUS);
		h.m_246336_(companion.getPersistentData().m_128403_("Focus") && companion.getPersistentData().m_128342_("Focus").equals(enemy.m_20148_()), "Aim must choose visible enemy");
		SummonManager.command(player, SummonManager.Command.FOLLOW);
		h.m_246336_(!companion.getPersistentData().m_128403_("Focus"), "Follow must clear focus");
		// This stone column at (2, 4), from y=2 to 5, stands between the player at z=1 and the
		// zombie at z=6. A second FOCUS must then find no target.
		for (int y = 2; y < 6; y++) {
			h.m_177245_(new BlockPos(2, y, 4), Blocks.f_50069_);
		}
		SummonManager.command(player, SummonManager.Command.FOCUS);
		h.m_246336_(!companion.getPersistentData().m_128403_("Focus"), "Focus must not pass through walls");
		for (int x = 0; x < 8; x++) {
			for (int z = 0; z < 8; z++) {
				h.m_177245_(new BlockPos(x, 1, z), Blocks.f_50069_);
			}
		}
		// The floor is laid before the player looks 65 degrees downward, so AIM hits ground and is
		// expected to write a Rally tag. PASSIVE must then remove both the companion's Rally and
		// the player's OrderRally.
		player.m_146926_(65F);
		SummonManager.command(player, SummonManager.Command.AIM);
		h.m_246336_(companion.getPersistentData().m_128441_("Rally"), "Ground aim must create rally point");
		SummonManager.command(player, SummonManager.Command.PASSIVE);
		h.m_246336_(!companion.getPersistentData().m_128441_("Rally") && !player.getPersistentData().m_128441_("OrderRally"), "New order must clear stale marker");
		h.m_177412_();
	}

	/**
	 * The floor is laid first, then the chest is placed at the block where the player stands. Its
	 * block entity gets the WondrousRivalCrypt flag that MinionEvents.crypt reads.
	 */
	@GameTest(m_177046_ = "empty")
	public static void cryptEncounterIsOneShot(GameTestHelper h) {
		for (int x = 0; x < 8; x++)
			for (int z = 0; z < 8; z++)
				h.m_177245_(new BlockPos(x, 1, z), Blocks.f_50069_);
		FakePlayer player = FakePlayerFactory.get(h.m_177100_(), new GameProfile(UUID.randomUUID(), "CryptTester"));
		BlockPos pos = h.m_177449_(new BlockPos(3, 2, 3));
		player.m_6034_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
		h.m_177245_(new BlockPos(3, 2, 3), Blocks.f_50087_);
		BlockEntity chest = h.m_177100_().m_7702_(pos);
		chest.getPersistentData().m_128379_("WondrousRivalCrypt", true);
		// The hit result points at the block centre on its top face. Spawned rivals are counted
		// within nine blocks when their RivalHome equals the chest position packed into a long.
		// Four rivals are expected, exactly one with RivalLeader set, and the flag must be
		// cleared.
		PlayerInteractEvent.RightClickBlock click = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
		MinionEvents.crypt(click);
		List<WondrousMinionEntity> rivals = h.m_177100_().m_6443_(WondrousMinionEntity.class, new AABB(pos).m_82400_(9), m -> m.getPersistentData().m_128454_("RivalHome") == pos.m_121878_());
		h.m_246336_(rivals.size() == 4, "Crypt must create leader and three specialists");
		h.m_246336_(rivals.stream().filter(m -> m.getPersistentData().m_128471_("RivalLeader")).count() == 1, "Crypt needs one leader");
		h.m_246336_(!chest.getPersistentData().m_128471_("WondrousRivalCrypt"), "Encounter marker must be consumed");
		// The same event is replayed after the flag is cleared, and the count within the
		// nine-block search must still be 4.
		MinionEvents.crypt(click);
		h.m_246336_(h.m_177100_().m_6443_(WondrousMinionEntity.class, new AABB(pos).m_82400_(9), m -> m.getPersistentData().m_128454_("RivalHome") == pos.m_121878_()).size() == 4, "Reopening crypt must not duplicate squad");
		h.m_177412_();
	}

	/**
	 * The guard is owned by the player, and the player is given the guard's position before the
	 * guard's health is set to 5. The first SPECIAL is expected to raise it to 15, a heal of 10.
	 * The second call must leave it unchanged.
	 */
	@GameTest(m_177046_ = "empty")
	public static void specialHasCooldownAndSigilDoesNotStack(GameTestHelper h) {
		FakePlayer player = FakePlayerFactory.get(h.m_177100_(), new GameProfile(UUID.randomUUID(), "BalanceTester"));
		WondrousMinionEntity guard = minion(h, Variant.BONE_GUARDIAN, 2, 2);
		guard.getPersistentData().m_128362_("WondrousOwner", player.m_20148_());
		guard.getPersistentData().m_128379_("WondrousSummon", true);
		player.m_146884_(guard.m_20182_());
		guard.m_21153_(5F);
		SummonManager.command(player, SummonManager.Command.SPECIAL);
		float health = guard.m_21223_();
		SummonManager.command(player, SummonManager.Command.SPECIAL);
		h.m_246336_(guard.m_21223_() == health && health == 15F, "Special must not allow repeated free healing");
		// Capacity is read with no sigil, with one and with two. The first sigil must add exactly
		// 2 and the second must add nothing.
		int base = SummonManager.capacity(player, true);
		player.m_150109_().m_36054_(new ItemStack(ModItems.CRYPT_COMMANDERS_SIGIL.get()));
		int one = SummonManager.capacity(player, true);
		player.m_150109_().m_36054_(new ItemStack(ModItems.CRYPT_COMMANDERS_SIGIL.get()));
		h.m_246336_(one == base + 2 && SummonManager.capacity(player, true) == one, "Sigils must grant only one capacity bonus");
		h.m_177412_();
	}

	/**
	 * Both members are owned by the commander and carry the RALLY command ordinal and a Rally
	 * point at the guard's packed position. These tags let the later checks show that a shape
	 * change leaves them in place.
	 */
	@GameTest(m_177046_ = "empty")
	public static void formationsKeepRallyAndAssignedSlots(GameTestHelper h) {
		FakePlayer commander = FakePlayerFactory.get(h.m_177100_(), new GameProfile(UUID.randomUUID(), "FormationTester"));
		WondrousMinionEntity guard = minion(h, Variant.BONE_GUARDIAN, 2, 2);
		WondrousMinionEntity medic = minion(h, Variant.GRAVE_MEDIC, 3, 2);
		for (WondrousMinionEntity member : List.of(guard, medic)) {
			CompoundTag data = member.getPersistentData();
			data.m_128362_("WondrousOwner", commander.m_20148_());
			data.m_128379_("WondrousSummon", true);
			data.m_128405_("WondrousSummonCommand", SummonManager.Command.RALLY.ordinal());
			data.m_128356_("Rally", guard.m_20183_().m_121878_());
		}
		// With the guard's position as anchor and a rotation of 0, COLUMN must put the guard ahead
		// on z with the medic on the same x behind it.
		SummonManager.command(commander, SummonManager.Command.COLUMN);
		Vec3 anchor = guard.m_20182_();
		Vec3 front = SquadFormation.position(guard, anchor, 0F);
		Vec3 back = SquadFormation.position(medic, anchor, 0F);
		h.m_246336_(front.f_82481_ > back.f_82481_ && front.f_82479_ == back.f_82479_, "Guardian must lead a single file");
		// WEDGE must move the medic more than two blocks off the anchor's x. Rally and the RALLY
		// ordinal must survive the shape change.
		SummonManager.command(commander, SummonManager.Command.WEDGE);
		Vec3 wing = SquadFormation.position(medic, anchor, 0F);
		h.m_246336_(Math.abs(wing.f_82479_ - anchor.f_82479_) > 2.0, "Wedge must give the medic a wing position");
		h.m_246336_(medic.getPersistentData().m_128441_("Rally")
				&& medic.getPersistentData().m_128451_("WondrousSummonCommand") == SummonManager.Command.RALLY.ordinal(),
				"Changing shape must preserve rally");
		h.m_177412_();
	}

	/**
	 * The commander is given the archer's position. With the archer on PASSIVE and no enemies
	 * spawned yet, SPECIAL must not write SquadSpecialReady, so an unusable volley starts no
	 * cooldown.
	 */
	@GameTest(m_177046_ = "empty")
	public static void maneuverChecksTargetBeforeCooldown(GameTestHelper h) {
		FakePlayer commander = FakePlayerFactory.get(h.m_177100_(), new GameProfile(UUID.randomUUID(), "VolleyTester"));
		WondrousMinionEntity archer = minion(h, Variant.SKELETAL_ARCHER, 1, 2);
		commander.m_146884_(archer.m_20182_());
		archer.getPersistentData().m_128362_("WondrousOwner", commander.m_20148_());
		archer.getPersistentData().m_128379_("WondrousSummon", true);
		archer.getPersistentData().m_128405_("WondrousSummonCommand", SummonManager.Command.PASSIVE.ordinal());
		SummonManager.command(commander, SummonManager.Command.SPECIAL);
		h.m_246336_(!commander.getPersistentData().m_128441_("SquadSpecialReady"), "Ineligible squad consumed the cooldown");
		// Four frozen zombies line up at x 3 to 6, and the archer is switched to FOLLOW. The
		// volley is then expected to produce exactly three arrows owned by the archer within three
		// blocks, one fewer than the number of targets.
		for (int i = 0; i < 4; i++) {
			h.m_177176_(EntityType.f_20501_, new BlockPos(3 + i, 2, 2)).m_21557_(true);
		}
		archer.getPersistentData().m_128405_("WondrousSummonCommand", SummonManager.Command.FOLLOW.ordinal());
		SummonManager.command(commander, SummonManager.Command.SPECIAL);
		List<Arrow> arrows = h.m_177100_().m_6443_(Arrow.class, archer.m_20191_().m_82400_(3), a -> a.m_19749_() == archer);
		h.m_246336_(arrows.size() == 3, "Volley must fire at most three real arrows");
		// The panel built for the commander must count the one owned archer nearby and report a
		// ready time after the current game time, matching the SquadSpecialReady value.
		SquadPanelPacket panel = SquadPanelPacket.inspect(commander);
		h.m_246336_(panel.nearby() == 1 && panel.readyAt() > h.m_177100_().m_46467_(), "Panel must report the owner's troops and active cooldown");
		h.m_246336_(commander.getPersistentData().m_128454_("SquadSpecialReady") > h.m_177100_().m_46467_(), "Successful volley must enter cooldown");
		h.m_177412_();
	}

	/**
	 * The boss has a squad of its own and is pointed at the golem two blocks away on x. Each of
	 * the three attempts uses a fresh OssuaryRite and moves the victim back to the recorded
	 * centre. The first tick must never hurt it, because the wind-up comes first.
	 */
	@GameTest(m_177046_ = "empty")
	public static void usurperCircleCanBeDodgedOrInterrupted(GameTestHelper h) {
		WondrousMinionEntity boss = minion(h, Variant.OSSUARY_USURPER, 2, 2);
		boss.getPersistentData().m_128362_("RivalSquad", UUID.randomUUID());
		IronGolem victim = h.m_177176_(EntityType.f_20460_, new BlockPos(4, 2, 2));
		victim.m_21557_(true);
		victim.getPersistentData().m_128379_("WondrousSummon", true);
		boss.m_6710_(victim);
		Vec3 center = victim.m_20182_();
		float health = victim.m_21223_();
		for (int attempt = 0; attempt < 3; attempt++) {
			OssuaryRite cast = new OssuaryRite();
			victim.m_146884_(center);
			cast.tick(boss, h.m_177100_());
			h.m_246336_(victim.m_21223_() == health, "Wind-up must precede damage");
			// Attempt 0 moves the victim four blocks along z before the remaining 32 ticks.
			// Attempt 1 interrupts the cast instead. Only attempt 2, with neither, may leave
			// health below the starting value.
			if (attempt == 0) victim.m_146884_(center.m_82520_(0, 0, 4));
			if (attempt == 1) cast.interrupt(boss);
			for (int tick = 0; tick < 32; tick++) cast.tick(boss, h.m_177100_());
			h.m_246336_(attempt == 2 ? victim.m_21223_() < health : victim.m_21223_() == health, "Circle counterplay failed at attempt " + attempt);
		}
		h.m_177412_();
	}

	/**
	 * The bound wraith is tagged as a rival leader. Its maximum health is raised to 70 before
	 * health is set to 43, so 43 stays under the maximum. After a save and load into a fresh
	 * minion, it is expected to come back as the usurper variant with the same health and squad
	 * UUID.
	 */
	@GameTest(m_177046_ = "empty")
	public static void legacyCryptLeaderKeepsHealthAndSquad(GameTestHelper h) {
		WondrousMinionEntity old = minion(h, Variant.BOUND_WRAITH, 1, 1);
		UUID squad = UUID.randomUUID();
		old.getPersistentData().m_128362_("RivalSquad", squad);
		old.getPersistentData().m_128379_("RivalLeader", true);
		old.m_21051_(Attributes.f_22276_).m_22100_(70D);
		old.m_21153_(43F);
		CompoundTag saved = new CompoundTag();
		old.m_20240_(saved);
		WondrousMinionEntity loaded = ModEntities.WONDROUS_MINION.get().m_20615_(h.m_177100_());
		loaded.m_20258_(saved);
		h.m_246336_(loaded.variant() == Variant.OSSUARY_USURPER, "1.7 leader must use the new model");
		h.m_246336_(loaded.m_21223_() == 43F && loaded.getPersistentData().m_128342_("RivalSquad").equals(squad), "Migrating a leader changed its encounter state");
		h.m_177412_();
	}
}
