/*
 * Checks starter wands on a server-side player. cast() holds the wand, uses it, ticks while it is
 * held and returns the Aether the release consumed, so cost, refusals, cooldown, mastery and spell
 * effects can be measured per cast. Setup lays Blocks.f_50069_ at y 0 over x -6..6 and z -2..8,
 * and zombies spawn at (0.5, 1, z).
 */
package com.galneren.item;

import static com.galneren.item.WandItem.*;
import static com.galneren.registry.ModItems.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.effect.MobEffects.*;
import static org.junit.jupiter.api.Assertions.*;

import com.galneren.WondrousConfig;
import com.galneren.entity.*;
import com.galneren.magic.*;
import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

class WandItemTest {
    static { ModLoader.load(Dist.DEDICATED_SERVER); }
    /**
     * The static block loads the mod once for the class, but each test instance still builds its
     * own server, level and player.
     */
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = server.m_129783_();
    final ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Caster"));

    WandItemTest() {
        BlockPos.m_121940_(new BlockPos(-6, 0, -2), new BlockPos(6, 0, 8)).forEach(p -> set(p, Blocks.f_50069_));
        server.m_6846_().placeNewPlayer(player);
    }

    void set(BlockPos pos, Block block) { level.m_7731_(pos, block.m_49966_(), 3); }
    void tick(int n) { for (int i = 0; i < n; i++) server.m_5705_(() -> true); }
    static ItemStack wand(RegistryObject<Item> item) { return new ItemStack(item.get()); }
    boolean cooling(ItemStack wand) { return player.m_36335_().m_41519_(wand.m_41720_()); }
    /**
     * message reads the newest action-bar line, so each check sees only the latest refusal or
     * notice.
     */
    String message() { return player.actionBarMessages.get(player.actionBarMessages.size() - 1).getString(); }
    InteractionResult use(ItemStack wand) { return player.f_8941_.useItem(player, level, wand, MAIN_HAND); }

    Zombie zombie(double z) {
        Zombie zombie = new Zombie(level);
        zombie.m_6034_(0.5, 1, z);
        level.m_7967_(zombie);
        return zombie;
    }

    // Returns the Aether spent.
    int cast(ItemStack wand, int ticks, boolean sneak) {
        while (cooling(wand)) tick(1);
        // Waiting until cooling is false keeps the CONSUME assertion from failing on the previous
        // cast's cooldown.
        player.m_21008_(MAIN_HAND, wand);
        player.m_20260_(sneak);
        assertEquals(InteractionResult.CONSUME, use(wand));
        tick(ticks);
        // Aether is read after the hold ticks and before m_21253_, so the return value covers only
        // what that call takes.
        int before = AetherData.get(player);
        player.m_21253_();
        return before - AetherData.get(player);
    }

    @Test
    void sparkBoltPassesTheServantAndBurnsTheZombie() {
        Zombie zombie = zombie(6.5), servant = zombie(3.5);
        // The servant carries the player's UUID under OWNER_TAG and stands between player and
        // zombie, and the bolt must pass it untouched.
        servant.getPersistentData().m_128362_(SummonManager.OWNER_TAG, player.m_20148_());
        ItemStack wand = wand(SPARK_WAND);
        // A 5-tick hold costs 5; two ticks later the zombie is still at 20, and eight ticks after
        // that it is at 16 and burning.
        assertEquals(5, cast(wand, 5, false));
        tick(2);
        assertEquals(20, zombie.m_21223_());
        tick(8);
        assertEquals(16, zombie.m_21223_());
        assertTrue(zombie.m_6060_());
        assertEquals(20, servant.m_21223_());
        zombie.m_146870_();
        // With the target removed, the cast is refused, costs nothing and posts the no-target
        // line.
        assertEquals(0, cast(wand, 5, false));
        assertEquals("No target in sight.", message());
    }

    @Test
    void modeChoiceAndRefusals() {
        ItemStack wand = wand(SPARK_WAND);
        // After m_20254_(5) the sneaking cast costs 5, and it must leave m_6060_ false and a
        // 100-tick f_19607_ effect.
        player.m_20254_(5);
        assertEquals(5, cast(wand, 5, true));
        assertFalse(player.m_6060_());
        assertEquals(100, player.m_21124_(f_19607_).m_19557_());
        tick(8);
        // Eight ticks are enough for the short cast's cooldown to end.
        assertFalse(cooling(wand));
        // A 20-tick sneaking hold costs 16, and MASTERY reaches 4 after both casts; 17 ticks later
        // this cast's cooldown is still running.
        assertEquals(16, cast(wand, 20, true));
        assertEquals(4, wand.m_41784_().m_128451_(MASTERY));
        tick(17);
        assertTrue(cooling(wand));

        // Consumes all but 4 Aether so the next cast cannot be paid and must cost 0.
        AetherData.consume(player, AetherData.get(player) - 4);
        assertEquals(0, cast(wand, 5, true));
        assertEquals("Not enough Aether (6 needed).", message()); // 5, strained by the quick repeat
        // A disabled wand fails at use() itself, so use() is called directly instead of cast();
        // the list is emptied afterwards so later tests see no disabled wand.
        WondrousConfig.DISABLED_WANDS.set(List.of("spark_wand"));
        assertEquals(InteractionResult.FAIL, use(wand));
        assertEquals("This wand is disabled by the server.", message());
        WondrousConfig.DISABLED_WANDS.set(List.of());
    }

    @Test
    void costFollowsSpecializationAttunementAndStrain() {
        ItemStack wand = wand(WAND_OF_GUSTS);
        // With efficiency in both specialization slots, this wand's 5-tick cast costs 4.
        wand.m_41784_().m_128405_(ATTUNED_SPECIALIZATION, SPECIALIZATION_EFFICIENCY);
        wand.m_41784_().m_128405_(MASTERED_SPECIALIZATION, SPECIALIZATION_EFFICIENCY);
        assertEquals(4, cast(wand, 5, false));
        // 599 Storm attunement brings the cost to 2; three quick repeats then cost 2, 3 and 4 as
        // strain builds, and 120 idle ticks bring it back to 2.
        AetherData.addAttunement(player, MagicSchool.STORM, 599);
        assertEquals(List.of(2, 3, 4), List.of(cast(wand, 5, false), cast(wand, 5, false), cast(wand, 5, false)));
        tick(120);
        assertEquals(2, cast(wand, 5, false));
    }

    @Test
    void starterWandsWorkTheirSpells() {
        Zombie zombie = zombie(4.5);
        // The zombie is never reset between these casts, so health, m_146888_ and effects
        // accumulate from one check to the next.
        cast(wand(SPARK_WAND), 20, false);
        // After the 20-tick Spark cast the zombie must be at 14, burning and carrying f_19597_.
        assertEquals(14, zombie.m_21223_());
        assertTrue(zombie.m_6060_() && zombie.m_21023_(f_19597_));
        cast(wand(SNOWDRIFT_WAND), 20, false);
        assertEquals(180, zombie.m_146888_());
        cast(wand(WAND_OF_RADIANCE), 20, false);
        assertTrue(zombie.m_21023_(f_19610_) && zombie.m_21023_(f_19619_));
        cast(wand(WAND_OF_RADIANCE), 5, true);
        assertTrue(player.m_21023_(f_19611_));
        // The zombie is put back at z 4.5 so the sneaking Force cast is seen to give it z velocity
        // above 1.5.
        zombie.m_6021_(0.5, 1, 4.5);
        cast(wand(WAND_OF_FORCE), 5, true);
        assertTrue(zombie.m_20184_().f_82481_ > 1.5);
        zombie.m_146870_();

        player.m_146926_(26); // aims at (0, 0, 3) standing or sneaking
        BlockPos aimed = new BlockPos(0, 0, 3), above = aimed.m_7494_();
        set(aimed, Blocks.f_50136_);
        ItemStack bone = new ItemStack(Items.f_42500_);
        // The bone sits in inventory slot 1; the Marrow cast must use it up and leave one minion
        // within the player's box grown by 9.
        player.m_150109_().m_6836_(1, bone);
        cast(wand(MARROW_WAND), 5, true);
        assertEquals(1, level.m_6443_(WondrousMinionEntity.class, player.m_20191_().m_82400_(9), e -> true).size());
        assertTrue(bone.m_41619_());
        set(aimed, Blocks.f_152544_);
        // Growth on Blocks.f_152544_ must spread it one block toward -z; on the crop above, age
        // must reach at least 2.
        cast(wand(WAND_OF_GROWTH), 5, false);
        assertTrue(level.m_8055_(aimed.m_7918_(0, 0, -1)).m_60713_(Blocks.f_152544_));
        set(above, Blocks.f_50092_);
        cast(wand(WAND_OF_GROWTH), 5, false);
        assertTrue(level.m_8055_(above).m_61143_(CropBlock.f_52244_) >= 2);
        // The campfire is placed with f_51227_ false so the Spark cast is seen to turn it true.
        level.m_7731_(above, Blocks.f_50683_.m_49966_().m_61124_(CampfireBlock.f_51227_, false), 3);
        cast(wand(SPARK_WAND), 5, false);
        assertTrue(level.m_8055_(above).m_61143_(CampfireBlock.f_51227_));
    }

    @Test
    void boltsHitUndeadHarderAndEndOnBlocksOrInTime() {
        Zombie target = zombie(7.5);
        // Launching directly with potency 4 bypasses any wand; the CELESTIAL bolt must take the
        // zombie from 20 to 14 within 10 ticks.
        WondrousProjectileEntity.launch(player, target, MagicSchool.CELESTIAL, 4);
        tick(10);
        assertEquals(14, target.m_21223_());

        // A block at (0, 2, 5) between player and target stops the FLAME bolt, so it is removed
        // within 12 ticks and health stays at 14.
        BlockPos wall = new BlockPos(0, 2, 5);
        set(wall, Blocks.f_50069_);
        var bolt = WondrousProjectileEntity.launch(player, target, MagicSchool.FLAME, 4);
        tick(12);
        assertTrue(bolt.m_213877_());
        assertEquals(14, target.m_21223_());
        set(wall, Blocks.f_50016_);
        bolt = WondrousProjectileEntity.launch(player, target, MagicSchool.FLAME, 4);
        // With the target removed, the bolt must stay for its full lifetime: still present after
        // 55 ticks and gone at 56.
        target.m_146870_();
        tick(55);
        assertFalse(bolt.m_213877_());
        tick(1);
        assertTrue(bolt.m_213877_());
    }

    @Test
    void codexOpensAsAWrittenBookInHand() {
        player.m_21008_(MAIN_HAND, wand(WANDWRIGHTS_CODEX));
        // Using the codex must replace the held stack with a written book of six pages.
        use(player.m_21205_());
        assertEquals(Items.f_42615_, player.m_21205_().m_41720_());
        assertEquals(6, player.m_21205_().m_41783_().m_128437_("pages", 8).size());
    }

    @Test
    void heldWandTraitNameAndTooltip() {
        ItemStack wand = wand(SPARK_WAND);
        player.m_21008_(MAIN_HAND, wand);
        // Holding the Spark Wand for 10 ticks must grant f_19607_, and the Thorn Wand must lift
        // health above 10 within 20 ticks.
        tick(10);
        assertTrue(player.m_21023_(f_19607_));
        player.m_21008_(MAIN_HAND, wand(THORN_WAND));
        player.m_21153_(10);
        tick(20);
        assertTrue(player.m_21223_() > 10);
        player.m_21008_(MAIN_HAND, wand);
        var tag = wand.m_41784_();
        // Mastery 80 must show as Attuned, and m_41790_ stays false until mastery is raised to
        // 350.
        tag.m_128405_(MASTERY, 80);
        tag.m_128405_(ATTUNED_SPECIALIZATION, SPECIALIZATION_POTENCY);
        List<String> lines = wand.m_41651_(player, TooltipFlag.NORMAL).stream().map(c -> c.getString()).toList();
        assertEquals(List.of("Spark Wand", "School: FLAME", "Mastery: Attuned", "Specializations: Potency / locked"), lines.subList(0, 4));
        assertEquals("Trait: Fire Resistance while held.", lines.get(8));
        assertFalse(wand.m_41790_());
        tag.m_128405_(MASTERY, 350);
        assertTrue(wand.m_41790_());
    }
}
