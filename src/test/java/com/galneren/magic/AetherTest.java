package com.galneren.magic;

import static com.galneren.registry.ModItems.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import com.galneren.WondrousConfig;
import com.galneren.client.*;
import com.galneren.item.WandItem;
import com.galneren.network.*;
import com.mojang.authlib.GameProfile;
import java.awt.image.BufferedImage;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.*;

class AetherTest {
    MinecraftServer server = new MinecraftServer();
    ServerLevel level = server.m_129783_();
    ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "P"));
    Minecraft mc = Minecraft.m_91087_();

    @BeforeAll static void load() { ModLoader.load(Dist.CLIENT); }

    @BeforeEach void world() {
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-8, 63, -8), new BlockPos(8, 63, 8))) level.m_7731_(p, Blocks.f_50069_.m_49966_(), 3);
        mc.setPlayer(player); mc.setLevel(level); SimpleChannel.clientPlayer = () -> server.m_6846_().m_11259_(player.m_20148_());
        ClientAetherState.update(0, 1);
        server.m_6846_().placeNewPlayer(player);
        player.m_7678_(0.5, 64, 0.5, 0, 0);
        Zombie z = EntityType.f_20501_.m_20615_(level); z.m_7678_(0.5, 64, 6.5, 180, 0); level.m_7967_(z);
    }

    void t(int n) { for (int i = 0; i < n; i++) { server.m_5705_(() -> true); mc.m_91398_(); } }
    String client() { return ClientAetherState.aether() + "/" + ClientAetherState.maximum(); }
    String say() { return player.actionBarMessages.get(player.actionBarMessages.size() - 1).getString(); }
    InteractionResult use(ItemStack s) { player.m_21008_(MAIN_HAND, s); return player.f_8941_.useItem(player, level, s, MAIN_HAND); }
    static ItemStack wand(RegistryObject<Item> item, int mastery) { ItemStack s = new ItemStack(item.get()); s.m_41784_().m_128405_(WandItem.MASTERY, mastery); return s; }
    void pressK() { KeyMapping.m_90835_(ClientKeyMappings.SPECIALIZE.getKey()); t(1); }

    static boolean shows(BufferedImage img, String text, int x, int y, int color) {
        BufferedImage ref = new BufferedImage(img.getWidth(), img.getHeight(), 2);
        new GuiGraphics(ref).m_280056_(Minecraft.m_91087_().f_91062_, text, x, y, color, true);
        for (int i = 0; i < ref.getWidth(); i++) for (int j = 0; j < ref.getHeight(); j++)
            if (ref.getRGB(i, j) != 0 && ref.getRGB(i, j) != img.getRGB(i, j)) return false;
        return true;
    }

    @Test void castSpendsAetherSyncedEverywhereAndRegeneratesAfterTheWait() {
        assertEquals("100/100", client());
        use(new ItemStack(SPARK_WAND.get())); t(3); player.m_21253_();
        long cast = level.m_46467_();
        assertEquals("95/100", client());
        ClientAetherState.update(0, 1);
        player = server.m_6846_().m_11236_(player, false);
        assertEquals("95/100", client());
        ClientAetherState.update(0, 1);
        ServerLevel realm = level;
        for (ServerLevel l : server.m_129785_()) if (l != level) realm = l;
        player.changeDimension(realm, new ITeleporter() {});
        assertEquals("95/100", client());
        while (realm.m_46467_() - cast < 59) { t(1); assertEquals(95, AetherData.get(player)); }
        for (int n = 0; AetherData.get(player) == 95; n++) { t(1); assertTrue(n < 21); }
        assertEquals("97/100", client());
        t(100);
        assertEquals("100/100", client());
    }

    @Test void poolBonusesAreCappedAndReadsClamped() {
        List<ItemStack> items = player.m_150109_().f_35974_;
        items.set(1, new ItemStack(AETHER_RING.get())); items.set(2, new ItemStack(WAND_HOLSTER.get()));
        assertEquals(135, AetherData.max(player));
        AetherData.restore(player, 500);
        assertEquals("135/135", client());
        for (int i = 3; i < 6; i++) items.set(i, new ItemStack(AETHER_RING.get()));
        assertEquals(175, AetherData.max(player));
        items.replaceAll(s -> ItemStack.f_41583_);
        assertEquals(100, AetherData.get(player));
        assertFalse(AetherData.consume(player, 101));
        assertEquals(100, AetherData.get(player));
    }

    @Test void hudDrawsThePanelAndWhileAWandIsHeldTheReticleCostAndCharge() {
        AetherData.consume(player, 5);
        BufferedImage img = mc.renderFrame(0, 0).image();
        assertTrue(shows(img, "95/100", 80, 215, 0xff9ff7ff));
        assertEquals(0xff7650b5, img.getRGB(20, 213));
        assertEquals(0, img.getRGB(207, 114));
        use(new ItemStack(SPARK_WAND.get())); t(5);
        img = mc.renderFrame(0, 0).image();
        assertEquals(0xff67f3d2, img.getRGB(207, 114));
        assertTrue(shows(img, "BASE 5 Aether", 174, 132, 0xffbcebff));
        assertEquals(0xffc69cff, img.getRGB(213, 108));
        assertTrue(shows(img, "FOCUSING", 189, 142, 0xffdcc8ff));
        WondrousConfig.HIGH_CONTRAST_HUD.set(true);
        assertEquals(0xffe7cb62, mc.renderFrame(0, 0).image().getRGB(20, 213));
        WondrousConfig.AETHER_HUD.set(false);
        assertEquals(0, mc.renderFrame(0, 0).image().getRGB(20, 213));
        WondrousConfig.AETHER_HUD.set(true); WondrousConfig.HIGH_CONTRAST_HUD.set(false);
    }

    @Test void supportItemsRestoreGiveTheCodexShowTooltipsAndRobesWork() {
        ItemStack crystal = new ItemStack(RECHARGING_CRYSTAL.get());
        assertEquals(FAIL, use(crystal));
        assertEquals("Your Aether is already full.", say());
        AetherData.consume(player, 50);
        assertEquals(CONSUME, use(crystal));
        assertEquals("70/100", client());
        assertEquals(PASS, use(crystal));
        t(99);
        assertTrue(player.m_36335_().m_41519_(crystal.m_41720_()));
        t(1);
        assertFalse(player.m_36335_().m_41519_(crystal.m_41720_()));

        use(new ItemStack(WANDWRIGHTS_CODEX.get()));
        CompoundTag book = player.m_21205_().m_41783_();
        assertSame(Items.f_42615_, player.m_21205_().m_41720_());
        assertEquals("The Wandwright's Codex", book.m_128461_("title"));
        assertEquals(6, book.m_128437_("pages", 8).size());

        Map<RegistryObject<Item>, String> lines = Map.of(RELIC_FRAGMENT, "A fragment of a defeated Wondrous power.", ANIMATED_SPELLBOOK, "Used for legendary wandcraft.",
                SOUL_JAR, "Soul Fragments: 0/64", CRYPT_COMMANDERS_SIGIL, "Trophy of the Ossuary Usurper.");
        lines.forEach((item, line) -> assertTrue(new ItemStack(item.get()).m_41651_(player, TooltipFlag.NORMAL).stream().anyMatch(c -> c.getString().equals(line)), line));

        player.m_150109_().f_35975_.set(2, new ItemStack(SPELL_RESISTANT_ROBE.get()));
        t(20);
        assertTrue(player.m_21023_(MobEffects.f_19606_));
        player.m_150109_().f_35975_.set(2, new ItemStack(FLAME_ROBE.get()));
        for (RegistryObject<Item> held : List.of(SPARK_WAND, SNOWDRIFT_WAND)) {
            player.m_21008_(MAIN_HAND, new ItemStack(held.get()));
            AetherData.consume(player, 10);
            int before = AetherData.get(player);
            t(40);
            assertEquals(held == SPARK_WAND ? 2 : 0, AetherData.get(player) - before);
        }
    }

    @Test void specializeKeyOpensTheScreenAndAClickChoosesATier() {
        ItemStack wand = hold(wand(SPARK_WAND, 80));
        pressK();
        var screen = (WandSpecializationScreen) mc.f_91080_;
        List<AbstractWidget> buttons = screen.children().stream().map(c -> (AbstractWidget) c).toList();
        assertEquals(List.of(true, true, false, false), buttons.stream().map(AbstractWidget::m_142518_).toList());
        screen.m_6375_(buttons.get(1).getX() + 1, buttons.get(1).getY() + 1, 0);
        assertNull(mc.f_91080_);
        assertEquals(WandItem.SPECIALIZATION_POTENCY, wand.m_41783_().m_128451_(WandItem.ATTUNED_SPECIALIZATION));
        assertEquals("Attuned specialization set: Potency.", say());
        pressK();
        assertFalse(mc.f_91080_.children().stream().anyMatch(c -> ((AbstractWidget) c).m_142518_()));
        mc.m_91152_(null);
    }

    @Test void specializationPacketChecksAndEffects() {
        ItemStack wand = hold(wand(SPARK_WAND, 200));
        for (int[] p : new int[][] {{3, 1}, {1, 0}, {0, 2}, {1, 1}, {1, 2}}) send(p[0], p[1]);
        assertEquals(1, wand.m_41783_().m_128451_(WandItem.ATTUNED_SPECIALIZATION));
        assertEquals(List.of(16, 14), List.of(cost(wand(SPARK_WAND, 0)), cost(wand)));
        send(2, 1);
        assertEquals(12, cost(wand));
        ItemStack potent = hold(wand(SPARK_WAND, 200));
        send(1, 2); send(2, 2);
        assertEquals(2, WandItem.potencyBonus(potent));
        ItemStack low = hold(wand(SPARK_WAND, 10));
        send(1, 2);
        assertEquals("This wand's mastery is too low for that specialization.", say());
        assertEquals(0, low.m_41783_().m_128451_(WandItem.ATTUNED_SPECIALIZATION));
    }

    ItemStack hold(ItemStack s) { player.m_21008_(MAIN_HAND, s); return s; }
    static void send(int tier, int choice) { ModNetwork.sendToServer(new WandSpecializationPacket(tier, choice)); }
    static int cost(ItemStack s) { return ((WandItem) s.m_41720_()).previewCost(s, CastMode.CHARGED); }
}
