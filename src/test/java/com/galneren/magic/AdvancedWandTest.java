/*
 * Drives every spell pattern of the advanced wands through the item's release call without hold
 * ticks, then checks each outcome. It covers bolts, direct hits, movement, self and ally spells,
 * block walls that restore and block displays. It also covers realm travel, targeting and potency.
 * world() lays a layer at y 63 over x -12..12 and z -12..24 and places the player at (0.5, 64,
 * 0.5). cast() keeps one held stack per wand, refills Aether to 500 and picks the mode by sneaking
 * and by the use value it passes.
 */
package com.galneren.magic;

import static com.galneren.magic.CastMode.*;
import static com.galneren.registry.ModItems.*;
import static net.minecraft.world.effect.MobEffects.*;
import static net.minecraft.world.level.block.Blocks.*;
import static org.junit.jupiter.api.Assertions.*;

import com.galneren.WondrousConfig;
import com.galneren.entity.WondrousProjectileEntity;
import com.mojang.authlib.GameProfile;
import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.*;

class AdvancedWandTest {
    MinecraftServer server = new MinecraftServer();
    ServerLevel level = server.m_129783_();
    ServerPlayer ally;
    /**
     * m_7307_ returns true exactly for the entity in ally, which stays null until
     * selfAndAllyPatternsAndTheirWards sets it.
     */
    ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Caster")) {
        @Override public boolean m_7307_(Entity other) { return other == ally; }
    };
    /**
     * Starts empty so the first cast always puts a new stack in hand; later casts of the same item
     * reuse it and keep its tags.
     */
    ItemStack wand = ItemStack.f_41583_;

    @BeforeAll
    static void load() { ModLoader.load(Dist.DEDICATED_SERVER); }

    @BeforeEach
    void world() {
        for (BlockPos p : BlockPos.m_121940_(pos(-12, 63, -12), pos(12, 63, 24))) set(p, f_50069_);
        server.m_6846_().placeNewPlayer(player);
        player.m_7678_(0.5, 64, 0.5, 0, 0);
    }

    Zombie zombie(double x, double z) {
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_7678_(x, 64, z, 180, 0);
        level.m_7967_(zombie);
        return zombie;
    }

    void cast(Object item, Object mode) {
        // item is a RegistryObject typed as Object so the arrays below can mix wands, modes and
        // effects; the unchecked cast reads it as a Supplier.
        Item it = ((Supplier<Item>) item).get();
        if (wand.m_41720_() != it) player.m_21008_(InteractionHand.MAIN_HAND, wand = new ItemStack(it));
        // Only ALTERNATE sneaks; PRIMARY and CHARGED differ solely in the value passed to m_5551_
        // below.
        player.m_20260_(mode == ALTERNATE);
        // Refilling to 500 before every cast keeps Aether from deciding any outcome.
        AetherData.restore(player, 500);
        // The last argument is 72000 minus 20 for CHARGED and minus 1 otherwise, so a CHARGED
        // release passes a value 19 lower.
        it.m_5551_(wand, level, player, 72000 - (mode == CHARGED ? 20 : 1));
    }

    void tick(int ticks) { for (int i = 0; i < ticks; i++) server.m_5705_(() -> true); }

    <T extends Entity> List<T> all(Class<T> type) { return level.m_6443_(type, new AABB(-40, 0, -40, 40, 99, 40), e -> true); }

    /**
     * all searches the fixed box (-40, 0, -40) to (40, 99, 40), and clear removes every zombie in
     * it so the next scenario starts with only the targets it spawns.
     */
    void clear() { all(Zombie.class).forEach(Entity::m_146870_); }

    static BlockPos pos(int x, int y, int z) { return new BlockPos(x, y, z); }

    Block at(int x, int y, int z) { return level.m_8055_(pos(x, y, z)).m_60734_(); }

    void set(BlockPos pos, Block block) { level.m_7731_(pos, block.m_49966_(), 3); }

    ServerLevel realm(String id) { return server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("galneren", id))); }

    @Test
    void boltPatternsHitTheirTargetsOrRefuse() {
        // Seven zombies stand in a row at z 9.5 with x from -2.5 to 3.5.
        for (int i = 0; i < 7; i++) zombie(i - 2.5, 9.5);
        cast(WAND_OF_ARCANE_MISSILES, PRIMARY);
        // Arcane Missiles must launch four bolts, and after 20 ticks exactly four zombies are
        // hurt.
        assertEquals(4, all(WondrousProjectileEntity.class).size());
        tick(20);
        assertEquals(4, all(Zombie.class).stream().filter(z -> z.m_21223_() < 20).count());
        cast(WAND_OF_CHAIN_LIGHTNING, PRIMARY);
        // Chain Lightning must bring the projectile count to five, counted together with any bolts
        // still alive.
        assertEquals(5, all(WondrousProjectileEntity.class).size());
        tick(60);
        clear();
        // With the only zombie behind the player at z -6.5, the Firebolt is refused in the first
        // action-bar message, while Chain Lightning still launches one bolt.
        zombie(0.5, -6.5);
        cast(WAND_OF_FIREBOLT, PRIMARY);
        assertEquals("No target in sight.", player.actionBarMessages.get(0).getString());
        cast(WAND_OF_CHAIN_LIGHTNING, PRIMARY);
        assertEquals(1, all(WondrousProjectileEntity.class).size());
    }

    @Test
    void directPatternsHurtAndAfflict() {
        // marked is hit by PRIMARY where it stands, then moved behind the player; the ALTERNATE
        // cast must still reach it, leaving marked at 8 while behind loses 5.
        Zombie behind = zombie(0.5, -6.5), marked = zombie(0.5, 3.5);
        cast(WAND_OF_COMBUSTION, PRIMARY);
        marked.m_6021_(0.5, 64, -8.5);
        cast(WAND_OF_COMBUSTION, ALTERNATE);
        assertEquals(8, marked.m_21223_());
        assertEquals(15, behind.m_21223_());
        // Triples of wand, mode and expected effect; null means the target only has to lose
        // health.
        Object[] spells = {CINDERHEART, PRIMARY, null, RIFT_NEEDLE, PRIMARY, null, WAND_OF_INFERNO, ALTERNATE, null,
            WAND_OF_SOUL_LEECHING, PRIMARY, null, WAND_OF_WITHERING, PRIMARY, f_19615_, CYCLONE_WAND, PRIMARY, f_19620_,
            GLACIAL_WAND, ALTERNATE, f_19597_};
        for (int i = 0; i < spells.length; i += 3) {
            clear();
            Zombie target = zombie(0.5, 5.5);
            cast(spells[i], spells[i + 1]);
            // The row index i is the failure message, so a failing triple is named by its first
            // slot.
            assertTrue(spells[i + 2] == null ? target.m_21223_() < 20 : target.m_21023_((MobEffect) spells[i + 2]), "" + i);
        }
    }

    @Test
    void movementPatternsMoveCreaturesAndCaster() {
        // Mage Hand must pull the zombie from 8.5 to below 7.5 in three ticks, and Gravity's
        // alternate must then push it more than 1 past that.
        Zombie moved = zombie(0.5, 8.5);
        cast(WAND_OF_MAGE_HAND, PRIMARY);
        tick(3);
        double z = moved.m_20189_();
        assertTrue(z < 7.5);
        cast(GRAVITY_WAND, ALTERNATE);
        tick(3);
        assertTrue(moved.m_20189_() > z + 1);

        Zombie swapped = zombie(0.5, 5.5);
        cast(WAND_OF_DISPLACEMENT, ALTERNATE);
        // The alternate Displacement swaps places, so the zombie must end exactly at the player's
        // start.
        assertEquals(new Vec3(0.5, 64, 0.5), swapped.m_20182_());
        swapped.m_146870_();
        // With the zombie gone, CHARGED then PRIMARY moves the player to (0.5, 65, 15.5), and the
        // next CHARGED brings it to (0.5, 64, 5.5).
        cast(WAND_OF_DISPLACEMENT, CHARGED);
        cast(WAND_OF_DISPLACEMENT, PRIMARY);
        assertEquals(new Vec3(0.5, 65, 15.5), player.m_20182_());
        cast(WAND_OF_DISPLACEMENT, CHARGED);
        assertEquals(new Vec3(0.5, 64, 5.5), player.m_20182_());
        cast(SCEPTER_OF_LIVING_GATE, PRIMARY);
        // The first gate cast runs before m_146926_(20) and the second after it; together they
        // must leave the player at (0.5, 64, 9.5).
        player.m_146926_(20);
        cast(SCEPTER_OF_LIVING_GATE, PRIMARY);
        assertEquals(new Vec3(0.5, 64, 9.5), player.m_20182_());
        cast(WAND_OF_STORMWALKING, PRIMARY);
        // Stormwalking must carry the player past z 11 within two ticks.
        tick(2);
        assertTrue(player.m_20189_() > 11);
    }

    @Test
    void selfAndAllyPatternsAndTheirWards() {
        ally = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Ally"));
        server.m_6846_().placeNewPlayer(ally);
        ally.m_7678_(0.5, 64, 4.5, 180, 0);
        // From 6 health, Restoration must bring the ally to 14, a gain of 8.
        ally.m_21153_(6);
        cast(WAND_OF_RESTORATION, PRIMARY);
        assertEquals(14, ally.m_21223_());
        ally.m_7292_(new MobEffectInstance(f_19614_, 200));
        cast(WAND_OF_NULLIFICATION, PRIMARY);
        assertFalse(ally.m_21023_(f_19614_));
        zombie(0.5, 8.5);
        // The zombie at z 8.5 is beyond the ally at 4.5, and the alternate Firebolt must leave the
        // ally at 14.
        cast(WAND_OF_FIREBOLT, ALTERNATE);
        assertEquals(14, ally.m_21223_());
        clear();
        // The ally is removed before Warding so the effect is checked on the caster, whose
        // f_19617_ instance must report m_19564_ 1.
        ally.m_146870_();
        cast(WAND_OF_WARDING, PRIMARY);
        assertEquals(1, player.m_21124_(f_19617_).m_19564_());
        Zombie tethered = zombie(0.5, 6.5);
        cast(CHAIN_OF_ELSEWHERE, PRIMARY);
        // Moved out to 14.5, the tethered zombie must be drawn back below z 13 within 20 ticks.
        tethered.m_6021_(0.5, 64, 14.5);
        tick(20);
        assertTrue(tethered.m_20189_() < 13);
        cast(SCEPTER_OF_LIVING_GATE, ALTERNATE);
        // The arrow belongs to a distant zombie and flies toward -z from z 4.5; one tick after the
        // gate's alternate it must belong to the player and move toward +z.
        Arrow arrow = new Arrow(level, zombie(12.5, -10.5));
        arrow.m_6034_(0.5, 65, 4.5);
        arrow.m_6686_(0, 0, -1, 1.5F, 0);
        level.m_7967_(arrow);
        tick(1);
        assertSame(player, arrow.m_19749_());
        assertTrue(arrow.m_20184_().f_82481_ > 0);
        set(pos(0, 65, 3), f_50091_);
        // With Blocks.f_50091_ placed at (0, 65, 3), the alternate Mage Hand must leave the player
        // with an open menu.
        cast(WAND_OF_MAGE_HAND, ALTERNATE);
        assertNotNull(player.f_36096_);
    }

    @Test
    void blockPatternsFillAirOrReplaceablesThenRestore() {
        // wet holds f_49990_ and rock holds f_50069_, both inside the wall's footprint from (-2,
        // 64, 4) to (2, 66, 4).
        BlockPos wet = pos(-1, 64, 4), rock = pos(1, 65, 4);
        set(wet, f_49990_);
        set(rock, f_50069_);
        player.m_146926_(20);
        cast(WAND_OF_ICE_WALL, PRIMARY);
        // Every footprint cell must become f_50354_ except rock, which keeps its block.
        for (BlockPos p : BlockPos.m_121940_(pos(-2, 64, 4), pos(2, 66, 4)))
            assertEquals(p.equals(rock) ? f_50069_ : f_50354_, level.m_8055_(p).m_60734_());
        tick(20);
        set(wet, f_50016_);
        set(pos(0, 64, 4), f_50016_);
        // This wall is cast over air at wet and (0, 64, 4); 119 ticks later its ice still stands,
        // and one tick after that wet is f_49990_ again and (2, 66, 4) is f_50016_.
        cast(WAND_OF_ICE_WALL, PRIMARY);
        tick(119);
        assertEquals(f_50354_, at(-1, 64, 4));
        tick(1);
        assertEquals(f_49990_, at(-1, 64, 4));
        assertEquals(f_50016_, at(2, 66, 4));
        cast(WAND_OF_ICE_WALL, PRIMARY);
        // Calling m_7041_ right after a third wall must put f_49990_ back at wet with no further
        // ticks.
        server.m_7041_();
        assertEquals(f_49990_, at(-1, 64, 4));

        // With SPELL_BLOCK_INTERACTION off, Prism Bastion must leave (0, 67, 4) untouched; the
        // option is switched back on straight after.
        WondrousConfig.SPELL_BLOCK_INTERACTION.set(false);
        cast(WAND_OF_PRISM_BASTION, PRIMARY);
        WondrousConfig.SPELL_BLOCK_INTERACTION.set(true);
        assertEquals(f_50016_, at(0, 67, 4));
        Iterable<BlockPos> field = BlockPos.m_121940_(pos(-4, 64, -4), pos(4, 64, 4));
        for (BlockPos p : field) set(p, f_50092_);
        player.m_146926_(90);
        // GROW runs straight through SpellPattern with potency 1 after m_146926_(90), over a 9 by
        // 9 crop field, and more than 5 crops must age.
        SpellPattern.GROW.execute(player, wand, MagicSchool.NATURE, 1, "grow");
        int grown = 0;
        for (BlockPos p : field) grown += level.m_8055_(p).m_61143_(CropBlock.f_52244_) > 0 ? 1 : 0;
        assertTrue(grown > 5);
    }

    @Test
    void blockVisualsWaitRiseAndVanish() {
        zombie(0.5, 5.5);
        cast(CINDER_WAND, PRIMARY);
        List<Display.BlockDisplay> ring = all(Display.BlockDisplay.class);
        // Cinder Wand must spawn a ring of exactly 20 block displays.
        assertEquals(20, ring.size());
        tick(1);
        Display.BlockDisplay first = ring.get(0), last = ring.get(19);
        // One tick later ring.get(19) still reports m_20145_ true while ring.get(0) does not, and
        // the first display then climbs over three ticks.
        assertTrue(last.m_20145_() && !first.m_20145_());
        double y = first.m_20186_();
        tick(3);
        assertTrue(first.m_20186_() > y);
        tick(25);
        // 25 ticks later only the last two remain, the last now m_20145_ false, and one tick after
        // that none are left.
        assertEquals(List.of(ring.get(18), last), all(Display.BlockDisplay.class));
        assertFalse(last.m_20145_());
        tick(1);
        assertEquals(List.of(), all(Display.BlockDisplay.class));
        cast(CINDER_WAND, PRIMARY);
        assertEquals(20, all(Display.BlockDisplay.class).size());
        // m_7041_ must remove a freshly cast ring of 20 at once.
        server.m_7041_();
        assertEquals(List.of(), all(Display.BlockDisplay.class));
    }

    @Test
    void thresholdChargeTravelsToARealmAndBack() {
        // Four other realm levels must exist by id before the ossuary trip.
        for (String id : "conjurers_expanse ember_court frozen_silence astral_sea".split(" ")) assertNotNull(realm(id));
        ServerLevel ossuary = realm("endless_ossuary");
        int[] moves = {0};
        // The listener counts dimension changes; two round trips make the 4 checked at the end.
        MinecraftForge.EVENT_BUS.addListener((PlayerEvent.PlayerChangedDimensionEvent e) -> moves[0]++);
        cast(WAND_OF_THRESHOLD, CHARGED);
        assertEquals(List.of(player), ossuary.m_6907_());
        // The charged Threshold must land the player at (0.5, 70, 0.5) on a 15 by 15 platform at y
        // 69 and announce the realm in chat.
        assertEquals(new Vec3(0.5, 70, 0.5), player.m_20182_());
        for (BlockPos p : BlockPos.m_121940_(pos(-7, 69, -7), pos(7, 69, 7))) assertEquals(f_50453_, ossuary.m_8055_(p).m_60734_());
        assertEquals("Entered Endless Ossuary. Charge the Threshold again to return.", player.chatMessages.get(0).getString());
        AABB bossSpot = new AABB(10, 71, 0, 11, 72, 1);
        // The Bone Regent must be found in the one-block box at (10, 71, 0).
        Mob boss = ossuary.m_6443_(Mob.class, bossSpot, e -> true).get(0);
        assertEquals("The Bone Regent", boss.m_7755_().getString());
        tick(100);
        assertEquals(70, boss.m_20186_(), 0.1);
        // After 100 ticks the boss must be at y 70, report m_20096_ true and be within m_20280_
        // 400 of the player, and the player must carry f_19615_.
        assertTrue(boss.m_20096_() && boss.m_20280_(player) < 400 && player.m_21023_(f_19615_));
        // The player moves within the ossuary before returning, and the return must still land on
        // level.m_220360_().
        player.m_9158_(ossuary.m_46472_(), pos(40, 80, 40), 0, true, false);
        cast(WAND_OF_THRESHOLD, CHARGED);
        assertEquals(List.of(player), level.m_6907_());
        assertEquals(level.m_220360_(), player.m_20183_());
        cast(WAND_OF_THRESHOLD, CHARGED);
        // A second trip there and back must not add a boss: one BOSS_TAG mob is found in the box
        // grown by 999.
        cast(WAND_OF_THRESHOLD, CHARGED);
        assertEquals(1, ossuary.m_6443_(Mob.class, bossSpot.m_82400_(999), e -> e.getPersistentData().m_128471_(RealmManager.BOSS_TAG)).size());
        assertEquals(4, moves[0]);
        WondrousConfig.REALM_TRAVEL.set(false);
        // With REALM_TRAVEL off the cast is refused with a message and the player stays in the
        // starting level.
        cast(WAND_OF_THRESHOLD, CHARGED);
        WondrousConfig.REALM_TRAVEL.set(true);
        assertSame(level, player.m_9236_());
        assertEquals("Wondrous Realm travel is disabled by the server.", player.actionBarMessages.get(0).getString());
    }

    @Test
    void targetingSparesOwnSummonsAndPotencyRules() {
        // servant, owned through OWNER_TAG, stands at z 3.5 between the player and enemy at 7.5;
        // aside is off that line at (6.5, 2.5).
        Zombie servant = zombie(0.5, 3.5), enemy = zombie(0.5, 7.5), aside = zombie(6.5, 2.5);
        servant.getPersistentData().m_128362_(SummonManager.OWNER_TAG, player.m_20148_());
        // Thunderbolt's alternate must hit enemy for 6.5 and spare aside; Duplication's charge
        // then spares the servant and deals 7 to aside.
        cast(THUNDERBOLT_WAND, ALTERNATE);
        assertEquals(13.5, enemy.m_21223_());
        assertEquals(20, aside.m_21223_());
        cast(WAND_OF_DUPLICATION, CHARGED);
        assertEquals(20, servant.m_21223_());
        assertEquals(13, aside.m_21223_());
        // Quadruples of wand, mode, mastery and expected damage; the same Thunderbolt alternate
        // rises from 8 damage at mastery 175 to 11 at 350.
        Object[] casts = {CINDERHEART, PRIMARY, 0, 8F, MOONBEAM_WAND, CHARGED, 0, 14.25F, THUNDERBOLT_WAND, ALTERNATE, 175, 8F,
            THUNDERBOLT_WAND, ALTERNATE, 350, 11F};
        for (int i = 0; i < casts.length; i += 4) {
            clear();
            enemy = zombie(0.5, 7.5);
            // The tagged stack goes into the hand first, so cast() finds the same item and casts
            // with this stack instead of a fresh one.
            player.m_21008_(InteractionHand.MAIN_HAND, wand = new ItemStack(((Supplier<Item>) casts[i]).get()));
            wand.m_41784_().m_128405_("WondrousMastery", (int) casts[i + 2]);
            // Only the row at i 12, the mastery-350 Thunderbolt, gets attuned specialization 2,
            // and its expected health is 20 - 11 = 9.
            wand.m_41784_().m_128405_("WondrousAttunedSpecialization", i == 12 ? 2 : 0);
            cast(casts[i], casts[i + 1]);
            assertEquals(20 - (float) casts[i + 3], enemy.m_21223_(), 1e-4);
        }
    }
}
