/*
 * Drives the Aether resource through a shared client and server in one process: a cast and its
 * sync to the client across respawn and dimension change, the delay before regeneration, the bonus
 * maximum from carried items and clamping, the HUD drawn to an image, support items, and wand
 * specialization chosen by key, screen and packet. Before each test, world() lays a 17 by 17
 * floor, points the client and its packet channel at the player, blanks the client copy and then
 * joins the player, so any later client() reading must have arrived as a fresh sync.
 */
package com.galneren.magic;

import static com.galneren.WondrousConfig.*;
import static com.galneren.magic.AetherData.*;
import static com.galneren.registry.ModItems.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import com.galneren.client.*;
import com.galneren.item.WandItem;
import com.galneren.network.*;
import java.awt.image.BufferedImage;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.*;

class AetherTest extends ClientWorld {
    @BeforeEach void world() {
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-8, 0, -8), new BlockPos(8, 0, 8))) level.m_7731_(p, Blocks.f_50069_.m_49966_(), 3);
        // The supplier resolves the player through the server on each call instead of capturing
        // this object, so it keeps working after the respawn in castSyncsAndRegenerates replaces
        // player.
        mc.setPlayer(player); mc.setLevel(level); SimpleChannel.clientPlayer = () -> server.m_6846_().m_11259_(player.m_20148_());
        // Blanking before the join means the first "100/100" can only come from the sync the join
        // sends.
        clear();
        server.m_6846_().placeNewPlayer(player);
        var z = EntityType.f_20501_.m_20615_(level); z.m_7678_(0.5, 1, 6.5, 180, 0); level.m_7967_(z);
    }

    String client() { return ClientAetherState.aether() + "/" + ClientAetherState.maximum(); }
    /**
     * Throws when no message has been sent, unlike the SummonsTest version, which gives an empty
     * string.
     */
    String say() { var m = player.actionBarMessages; return m.get(m.size() - 1).getString(); }
    /**
     * Sets the client copy to 0/1, so any later reading other than 0/1 proves that a new sync
     * arrived.
     */
    void clear() { ClientAetherState.update(0, 1); }
    /**
     * The result is returned as Object so that it can be compared directly with FAIL, CONSUME or
     * PASS.
     */
    Object use(RegistryObject<Item> i) { return player.f_8941_.useItem(player, level, hold(new ItemStack(i.get())), MAIN_HAND); }
    ItemStack hold(ItemStack s) { player.m_21008_(MAIN_HAND, s); return s; }
    static ItemStack wand(int mastery) { var s = new ItemStack(SPARK_WAND.get()); s.m_41784_().m_128405_(WandItem.MASTERY, mastery); return s; }
    static void send(int tier, int pick) { ModNetwork.sendToServer(new WandSpecializationPacket(tier, pick)); }
    static int cost(ItemStack s) { return ((WandItem) s.m_41720_()).previewCost(s, CastMode.CHARGED); }
    static int attuned(ItemStack s) { return s.m_41783_().m_128451_(WandItem.ATTUNED_SPECIALIZATION); }
    /**
     * Ticks once so the screen can open, then returns m_142518_ of each child widget in order;
     * fails if no screen opened or a child is not an AbstractWidget.
     */
    List<Boolean> pressK() { KeyMapping.m_90835_(ClientKeyMappings.SPECIALIZE.getKey()); t(1); return mc.f_91080_.children().stream().map(c -> ((AbstractWidget) c).m_142518_()).toList(); }
    BufferedImage frame() { return mc.renderFrame(0, 0).image(); }

    // True when drawing text over the frame changes nothing
    boolean shows(String text, int x, int y, int color) {
        GuiGraphics g = mc.renderFrame(0, 0);
        int[] before = pixels(g.image());
        g.m_280056_(mc.f_91062_, text, x, y, color, true);
        return Arrays.equals(before, pixels(g.image()));
    }
    /**
     * Reads a fixed 427 by 240 region, so frames must be at least that size.
     */
    static int[] pixels(BufferedImage img) { return img.getRGB(0, 0, 427, 240, null, 0, 427); }

    @Test void castSyncsAndRegenerates() {
        assertEquals("100/100", client());
        // Three ticks into the use the cast ends and costs 5, taking the value from 100 to 95.
        use(SPARK_WAND); t(3); player.m_21253_();
        long cast = level.m_46467_();
        assertEquals("95/100", client());
        // Each move is preceded by clear(), so every 95/100 checked afterwards must have been
        // resent for the respawned player or the new dimension.
        clear(); player = server.m_6846_().m_11236_(player, false);
        assertEquals("95/100", client());
        var realm = level;
        // Picks a level other than the starting one as the target dimension.
        for (var l : server.m_129785_()) if (l != level) realm = l;
        clear(); player.changeDimension(realm, new ITeleporter() {});
        assertEquals("95/100", client());
        // Until 59 ticks have passed since the cast, counted on the target level's clock, the
        // stored value must stay at 95.
        while (realm.m_46467_() - cast < 59) { t(1); assertEquals(95, get(player)); }
        // Regeneration must then start within 20 further ticks with a first step of +2, giving 97;
        // 100 more ticks fill it to 100.
        for (int n = 0; get(player) == 95; n++) { t(1); assertTrue(n < 21); }
        assertEquals("97/100", client());
        t(100); assertEquals("100/100", client());
    }

    @Test void bonusCapAndClamping() {
        var items = player.m_150109_().f_35974_;
        items.set(1, new ItemStack(AETHER_RING.get())); items.set(2, new ItemStack(WAND_HOLSTER.get()));
        // A ring and a holster lift the maximum to 135, and restoring 500 stops at that maximum.
        restore(player, 500); assertEquals("135/135", client());
        for (int i = 3; i < 6; i++) items.set(i, new ItemStack(AETHER_RING.get()));
        // Five rings plus the holster give 175.
        assertEquals(175, max(player));
        // Emptying every main slot drops the maximum back to 100, and the current 135 is clamped
        // down to it.
        items.replaceAll(s -> ItemStack.f_41583_);
        assertEquals(100, get(player));
    }

    @Test void hud() {
        consume(player, 5);
        assertTrue(shows("95/100", 80, 215, 0xff9ff7ff));
        // Charging the wand for five ticks brings up the cast overlay with its base cost of 5 and
        // the FOCUSING label.
        use(SPARK_WAND); t(5);
        var img = frame();
        assertEquals(0xff67f3d2, img.getRGB(207, 114));
        assertTrue(shows("BASE 5 Aether", 174, 132, 0xffbcebff));
        assertEquals(0xffc69cff, img.getRGB(213, 108));
        assertTrue(shows("FOCUSING", 189, 142, 0xffdcc8ff));
        // The high-contrast colour is read at a pixel of the bar, and turning the HUD off leaves
        // that pixel transparent (0).
        HIGH_CONTRAST_HUD.set(true); assertEquals(0xffe7cb62, frame().getRGB(20, 213));
        AETHER_HUD.set(false); assertEquals(0, frame().getRGB(20, 213));
    }

    @Test void supportItems() {
        // With Aether full, the crystal refuses and explains why.
        assertEquals(FAIL, use(RECHARGING_CRYSTAL));
        assertEquals("Your Aether is already full.", say());
        consume(player, 50);
        // At 50/100 the crystal adds 20.
        assertEquals(CONSUME, use(RECHARGING_CRYSTAL)); assertEquals("70/100", client());
        // After 99 ticks the crystal only passes; at tick 100 it works again.
        t(99); assertEquals(PASS, use(RECHARGING_CRYSTAL));
        t(1); assertEquals(CONSUME, use(RECHARGING_CRYSTAL));
        use(WANDWRIGHTS_CODEX);
        var book = player.m_21205_().m_41783_();
        assertSame(Items.f_42615_, player.m_21205_().m_41720_());
        assertEquals("The Wandwright's Codex", book.m_128461_("title"));
        // Tag type 8 selects string entries, so this counts the written pages.
        assertEquals(6, book.m_128437_("pages", 8).size());
        for (var i : List.of(RELIC_FRAGMENT, ANIMATED_SPELLBOOK, SOUL_JAR, CRYPT_COMMANDERS_SIGIL)) assertEquals(3, new ItemStack(i.get()).m_41651_(player, TooltipFlag.NORMAL).size());
        var armor = player.m_150109_().f_35975_;
        // Wearing the robe for 20 ticks must apply the effect.
        armor.set(2, new ItemStack(SPELL_RESISTANT_ROBE.get())); t(20);
        assertTrue(player.m_21023_(MobEffects.f_19606_));
        armor.set(2, new ItemStack(FLAME_ROBE.get()));
        // With the flame robe worn, 40 ticks regain 2 Aether while the spark wand is held and none
        // while the snowdrift wand is held.
        for (var held : List.of(SPARK_WAND, SNOWDRIFT_WAND)) {
            hold(new ItemStack(held.get())); consume(player, 10);
            int before = get(player); t(40);
            assertEquals(held == SPARK_WAND ? 2 : 0, get(player) - before);
        }
    }

    @Test void specializeKeyAndScreen() {
        var wand = hold(wand(80));
        // At mastery 80, the first two of the four choices are active and the last two are not.
        assertEquals(List.of(true, true, false, false), pressK());
        var potency = (AbstractWidget) mc.f_91080_.children().get(1);
        // Clicking one pixel inside the second widget picks it and closes the screen, attuning the
        // wand to index 2 with a potency bonus of 1.
        mc.f_91080_.m_6375_(potency.getX() + 1, potency.getY() + 1, 0);
        assertNull(mc.f_91080_);
        assertEquals(2, attuned(wand));
        assertEquals(1, WandItem.potencyBonus(wand));
        assertEquals("Attuned specialization set: Potency.", say());
        // Once the wand is attuned, the reopened screen offers no active choice.
        assertEquals(List.of(false, false, false, false), pressK());
        // Closes the screen so that it does not carry into the next test.
        mc.m_91152_(null);
    }

    @Test void specializationPacketChecks() {
        var wand = hold(wand(200));
        // Five packets are sent in a row at mastery 200; afterwards the test expects attunement 1
        // and a charged cost of 14, and tier 2 pick 1 then lowers the cost to 12.
        send(3, 1); send(1, 0); send(0, 2); send(1, 1); send(1, 2);
        assertEquals(1, attuned(wand));
        assertEquals(14, cost(wand));
        send(2, 1); assertEquals(12, cost(wand));
        // At mastery 10 the request is refused with a message, and the wand stays unattuned.
        var low = hold(wand(10)); send(1, 2);
        assertEquals("This wand's mastery is too low for that specialization.", say());
        assertEquals(0, attuned(low));
    }
}
