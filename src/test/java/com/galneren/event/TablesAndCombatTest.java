/*
 * Runs server-side scenarios around the table, rituals, soul jars, summons and crypts in an
 * in-memory server. Each test starts from world(): a layer at y 63 across x and z from -30 to 30,
 * the player at (0.5, 64, 0.5) and a Wandwright's Table at `at`. use() right-clicks `at` with a
 * fresh two-item stack, and tick, spawn, hit, near and drops advance time, add mobs, deal damage
 * and read results.
 */
package com.galneren.event;

import static org.junit.jupiter.api.Assertions.*;

import com.galneren.WondrousConfig;
import com.galneren.entity.WondrousMinionEntity;
import com.galneren.entity.WondrousMinionEntity.Variant;
import com.galneren.registry.*;
import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.*;

class TablesAndCombatTest {
    MinecraftServer server = new MinecraftServer();
    ServerLevel level = server.m_129783_();
    ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Tester"));
    BlockPos at = new BlockPos(2, 64, 0);

    /**
     * The mod loads once for the class, while JUnit builds a new instance per test, so each test
     * gets its own server, level and player from the field initializers.
     */
    @BeforeAll static void load() { net.minecraftforge.fml.ModLoader.load(net.minecraftforge.api.distmarker.Dist.DEDICATED_SERVER); }

    @BeforeEach void world() {
        // Positions at y 64 used below sit directly on this layer.
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-30, 63, -30), new BlockPos(30, 63, 30))) level.m_7731_(p, Blocks.f_50069_.m_49966_(), 3);
        server.m_6846_().placeNewPlayer(player);
        player.m_6021_(0.5, 64, 0.5);
        level.m_7731_(at, ModBlocks.WANDWRIGHTS_TABLE.get().m_49966_(), 3);
    }

    void tick(int n) { while (n-- > 0) server.m_5705_(() -> true); }

    void use(Item item, boolean sneak) {
        // Each use hands over a new stack of 2, so the count afterwards shows whether one item was
        // consumed.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item, 2)); player.m_20260_(sneak);
        // The click targets the top face of `at`, so reassigning `at` redirects every later use
        // and open.
        player.f_8941_.useItemOn(player, level, player.m_21205_(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(at), Direction.UP, at, false));
    }

    void open() { use(Items.f_41852_, false); }

    <T extends Mob> T spawn(EntityType<T> type, double x) {
        T mob = type.m_20615_(level); mob.m_6034_(x, 64, 0.5); level.m_7967_(mob); return mob;
    }

    Zombie zombie(double x) { return spawn(EntityType.f_20501_, x); }

    WondrousMinionEntity minion(Variant variant) {
        WondrousMinionEntity mob = spawn(ModEntities.WONDROUS_MINION.get(), 1.5); mob.setVariant(variant);
        data(mob).m_128362_("WondrousOwner", player.m_20148_()); return mob;
    }

    void hit(LivingEntity victim, LivingEntity by, float amount) { victim.m_6469_(level.m_269111_().m_269333_(by), amount); }

    <T extends Entity> List<T> near(Class<T> type) { return level.m_6443_(type, new AABB(at).m_82400_(40), e -> true); }

    /**
     * drops reads item entities through near(), whose box is built around `at`, so moving `at`
     * moves the search too.
     */
    String drops() { return near(ItemEntity.class).stream().map(ItemEntity::m_32055_).toList().toString(); }

    CompoundTag data(Entity e) { return e.getPersistentData(); }

    @Test void tableMenuStaysValidNearTheTable() {
        // At x 9 the table is still close enough for the menu to open; after moving to x 11, one
        // tick later the player's menu must be null.
        player.m_6021_(9, 64, 0.5); open();
        assertEquals("Wandwright's Table", level.m_8055_(at).m_60750_(level, at).m_5446_().getString());
        tick(1); assertInstanceOf(net.minecraft.world.inventory.CraftingMenu.class, player.f_36096_);
        player.m_6021_(11, 64, 0.5); tick(1); assertNull(player.f_36096_);
    }

    @Test void ritualBossesAttackAndDrop() {
        // The scale is raised before the rituals, and the healths expected below (200, 440, 200)
        // are read with it at 2.0.
        WondrousConfig.BOSS_HEALTH_SCALE.set(2.0);
        for (Item item : List.of(Items.f_151041_, Items.f_42686_, Items.f_220224_)) use(item, true);
        // Each sneaking use starts from two items and the last leaves 1, so that ritual consumed
        // its item.
        assertEquals(1, player.m_21205_().m_41613_());
        var bosses = near(Mob.class);
        // Each entry reads health, WondrousBossId, WondrousMiniboss and name in near() order; the
        // third boss is the miniboss and has an empty id.
        assertEquals("[200.0 tempest_sovereign false The Tempest Sovereign, 440.0 first_wandwright false The First Wandwright, 200.0  true The Unbound Apprentice]",
            bosses.stream().map(b -> b.m_21223_() + " " + data(b).m_128461_("WondrousBossId") + " " + data(b).m_128471_("WondrousMiniboss") + " " + b.m_7755_().getString()).toList().toString());
        assertEquals("The Unbound Apprentice answers the ritual!", player.chatMessages.get(2).getString());
        // The first boss is retagged ember_court and dropped to 99 health. The next 281 ticks (41,
        // then three waits of 80) check its effect on the player: m_20094_ above zero, each listed
        // effect in turn, then three Blaze nearby.
        data(bosses.get(0)).m_128359_("WondrousBossId", "ember_court");
        bosses.get(0).m_21153_(99); tick(41); assertTrue(player.m_20094_() > 0);
        for (var effect : List.of(MobEffects.f_19597_, MobEffects.f_19620_, MobEffects.f_19615_)) {
            tick(80); assertTrue(player.m_21023_(effect));
        }
        assertEquals(3, near(Blaze.class).size());
        hit(bosses.get(0), player, 1000); hit(bosses.get(2), player, 1000);
        // Killing the first and third boss leaves these stacks, listed in near() order.
        assertEquals("[6 aether_crystal, 2 relic_fragment, 6 aether_crystal, 1 wandwrights_table]", drops());
        // With player.m_150110_().f_35937_ set, the sneaking ritual use must leave both items in
        // hand.
        player.m_150110_().f_35937_ = true; use(Items.f_220224_, true); assertEquals(2, player.m_21205_().m_41613_());
    }

    @Test void soulJarFillsUpTo64() {
        // Both jars come from the same empty stack; only first gets 63 souls, one below the cap of
        // 64.
        ItemStack first = new ItemStack(ModItems.SOUL_JAR.get()), second = first.m_41777_();
        first.m_41784_().m_128405_("WondrousSouls", 63);
        player.m_150109_().f_35974_.set(3, first); player.m_150109_().f_35974_.set(5, second);
        // A zombie killed by another zombie adds nothing, so the count stays at 63.
        hit(zombie(3), zombie(4), 1000);
        assertEquals(63, first.m_41783_().m_128451_("WondrousSouls"));
        // Two player kills would give 65, but the tooltip must show 64/64, so filling stops at the
        // cap; second, in slot 5, must still have no tag at all.
        hit(zombie(3), player, 1000); hit(zombie(3), player, 1000);
        assertEquals("Soul Fragments: 64/64", first.m_41651_(player, TooltipFlag.NORMAL).get(1).getString());
        assertNull(second.m_41783_());
    }

    @Test void friendlyHitsCancelledGuardianShares() {
        WondrousMinionEntity summon = minion(Variant.SKELETAL_ARCHER), guardian = minion(Variant.BONE_GUARDIAN);
        data(summon).m_128362_("WondrousCompanion", UUID.randomUUID());
        // Both healths are read before any hit so the final check compares against the starting
        // values.
        float full = summon.m_21223_(), guard = guardian.m_21223_();
        // All three hits are between the owner and its own minions, and the expected summon health
        // stays full, so they must all be cancelled.
        hit(summon, player, 5); hit(player, summon, 5); hit(summon, guardian, 5);
        Zombie zombie = zombie(3); player.f_19802_ = 0; hit(player, zombie, 10);
        // Of the zombie's 10 damage, the guardian must lose 3.5 while the player ends at 13.5.
        assertEquals(List.of(full, 13.5F, guard - 3.5F), List.of(summon.m_21223_(), player.m_21223_(), guardian.m_21223_()));
        // Killing the zombie gives the summon, which carries a WondrousCompanion UUID, exactly one
        // CompanionXP.
        hit(zombie, player, 1000); assertEquals(1, data(summon).m_128451_("CompanionXP"));
    }

    @Test void servantsFollowAndTargetMonsters() {
        Zombie servant = zombie(28.5);
        // With WondrousServant and the owner's UUID set, this zombie must drop its target on the
        // player and come within m_20280_ 9 of it in 10 ticks.
        data(servant).m_128379_("WondrousServant", true); data(servant).m_128362_("WondrousOwner", player.m_20148_());
        servant.m_6710_(player); tick(10);
        assertTrue(servant.m_20280_(player) < 9); assertNull(servant.m_5448_());
        // Of the two new zombies, the one at x 5 is closer to the player and must become the
        // servant's target.
        Zombie monster = zombie(5); zombie(9); tick(10);
        assertSame(monster, servant.m_5448_());
        // With the command at 1, the servant must have no target 10 ticks later.
        data(servant).m_128405_("WondrousSummonCommand", 1); // STAY
        tick(10); assertNull(servant.m_5448_());
    }

    @Test void cryptWakesSquadOnceUnlessRefused() {
        // The crypt block sits at y 100, well above the layer, and its block entity carries
        // WondrousRivalCrypt.
        at = new BlockPos(0, 100, 3);
        level.m_7731_(at, Blocks.f_50087_.m_49966_(), 3);
        level.m_7702_(at).getPersistentData().m_128379_("WondrousRivalCrypt", true);
        // The first open runs with RIVAL_CRYPTS off and the second on peaceful; neither may post
        // an action-bar message.
        WondrousConfig.RIVAL_CRYPTS.set(false); open(); WondrousConfig.RIVAL_CRYPTS.set(true);
        level.m_7654_().m_129827_(Difficulty.PEACEFUL, true); open();
        assertTrue(player.actionBarMessages.isEmpty());
        level.m_7654_().m_129827_(Difficulty.EASY, true); open();
        // On easy the crypt reacts, but it must report that it needs clear space.
        assertTrue(player.actionBarMessages.get(0).getString().contains("needs clear space"));
        // After the crypt feature is placed, opening (2, 65, -15) twice must wake exactly four
        // minions, so the second open adds none.
        ModFeatures.OSSUARY_CRYPT.get().m_142674_(new net.minecraft.world.level.levelgen.feature.FeaturePlaceContext<>(level, level.f_46441_, new BlockPos(0, 0, -15), null));
        at = new BlockPos(2, 65, -15); player.m_6021_(2.5, 65, -12.5); open(); open();
        var squad = near(WondrousMinionEntity.class);
        assertEquals(4, squad.size());
        assertEquals("The Ossuary Usurper", squad.get(0).m_7755_().getString());
        hit(squad.get(0), player, 1000);
        // Killing only the first squad member, The Ossuary Usurper, must drop a single sigil.
        assertEquals("[1 crypt_commanders_sigil]", drops());
    }
}
