/*
 * Exercises summoned minions with the shared client and server: casting wands until capacity
 * refuses, how capacity is counted from gear and scaled by config, the command key and its panel,
 * the aim order, minions fighting with a healer among them, the soul jar's bind, recall and
 * revival, and the spacing of order packets. Each test starts on a 33 by 33 floor at y 63, with
 * the player standing at (0.5, 64, 0.5), no screen open and client packets delivered straight to
 * this player. Helpers clear messages before each use and read back the last action-bar line, so
 * each assertion sees only the newest reply.
 */
package com.galneren.magic;

import static com.galneren.client.ClientKeyMappings.*;
import static com.galneren.magic.SummonManager.*;
import static com.galneren.magic.SummonManager.Command.*;
import static com.galneren.registry.ModItems.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.galneren.WondrousConfig;
import com.galneren.entity.WondrousMinionEntity;
import com.galneren.network.*;
import java.awt.image.BufferedImage;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.*;

class SummonsTest extends ClientWorld {
    @BeforeEach void world() {
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-16, 63, -16), new BlockPos(16, 63, 16))) level.m_7731_(p, Blocks.f_50069_.m_49966_(), 3);
        server.m_6846_().placeNewPlayer(player);
        player.m_7678_(0.5, 64, 0.5, 0, 0);
        mc.setPlayer(player); mc.setLevel(level); mc.m_91152_(null); SimpleChannel.clientPlayer = () -> player;
    }

    /**
     * Returns an empty string when use() has cleared the list and nothing was said since.
     */
    String say() { List<Component> m = player.actionBarMessages; return m.isEmpty() ? "" : m.get(m.size() - 1).getString(); }
    /**
     * Earlier messages are cleared so that the returned line belongs to this use alone.
     */
    String use(ItemStack stack, boolean sneak) {
        player.m_21008_(MAIN_HAND, stack); player.m_20260_(sneak); player.actionBarMessages.clear();
        player.f_8941_.useItem(player, level, stack, MAIN_HAND);
        return say();
    }
    String cast(RegistryObject<Item> wand, boolean sneak) {
        use(new ItemStack(wand.get()), sneak);
        // Holds the use for two ticks, ends it, stands the player up and waits nine more ticks
        // before reading the reply.
        t(2); player.m_21253_(); player.m_20260_(false); t(9);
        return say();
    }
    /**
     * Only living owned mobs count, so killed or removed minions drop out.
     */
    List<Mob> owned() { return ownedSummons(player).stream().filter(Entity::m_6084_).toList(); }
    static CompoundTag data(Entity e) { return e.getPersistentData(); }
    /**
     * Summons directly, without a cast, and returns the last living owned mob as the new one.
     */
    Mob summon(String key, ItemStack wand) { player.m_21008_(MAIN_HAND, wand); assertTrue(SummonManager.summon(player, wand, key, false)); return owned().get(owned().size() - 1); }
    Mob retainer() { return summon("gravebinding", new ItemStack(WAND_OF_GRAVEBINDING.get())); }
    void send(int command) { ModNetwork.sendToServer(new SummonCommandPacket(command)); }
    void kill(LivingEntity e) { e.m_6469_(level.m_269111_().m_269425_(), 1000F); }
    /**
     * Places the zombie eight blocks ahead of the player, who faces +z at yaw 0, turned back
     * toward the player.
     */
    Zombie zombie(double x) { Zombie z = EntityType.f_20501_.m_20615_(level); z.m_7678_(x, 64, 8.5, 180, 0); level.m_7967_(z); return z; }
    void press(KeyMapping key) { KeyMapping.m_90835_(key.getKey()); t(1); }
    /**
     * Matches by label prefix, so a button whose text carries a changing suffix is still found;
     * throws NoSuchElementException when nothing matches.
     */
    AbstractWidget button(String label) {
        return mc.screen.children().stream().map(AbstractWidget.class::cast).filter(b -> b.getMessage().getString().startsWith(label)).findAny().orElseThrow();
    }
    /**
     * Clicks one pixel inside the button's top-left corner.
     */
    void click(String label) { AbstractWidget b = button(label); mc.screen.m_6375_(b.getX() + 1, b.getY() + 1, 0); }
    List<String> drawn() {
        List<String> text = new ArrayList<>();
        // Renders into an ARGB image (type 2) while recording each centred string instead of
        // drawing it, so the panel's text can be compared as strings.
        mc.screen.render(new GuiGraphics(new BufferedImage(mc.screen.width, mc.screen.height, 2)) {
            @Override public void drawCenteredString(Font f, Component c, int x, int y, int color) { text.add(c.getString()); }
        }, 0, 0, 0);
        return text;
    }

    @Test
    void wandsSummonUntilCapacityRefuses() {
        // Two casts succeed, and the third reports the count against a dominion limit of 5.
        cast(WAND_OF_GRAVEBINDING, false);
        cast(WAND_OF_GRAVEBINDING, false);
        assertEquals("Dominion capacity exceeded: 4/5", cast(WAND_OF_GRAVEBINDING, false));
        Set<Integer> slots = new HashSet<>();
        for (Mob m : owned()) {
            // Every retainer must carry its name and the necromancy school tag and stand within 3
            // blocks of the player (squared distance under 9).
            assertTrue(m.m_7755_().getString().equals("Gravebound Retainer") && data(m).m_128461_(SCHOOL_TAG).equals("necromancy") && m.m_20280_(player) < 9);
            // Set.add returns false on a repeat, so each retainer must hold its own squad slot.
            assertTrue(slots.add(data(m).m_128451_("SquadSlot")));
        }
        // At least one retainer is still playing its entrance.
        assertTrue(owned().stream().anyMatch(m -> ((WondrousMinionEntity) m).entranceTicks() > 0));
        // Sneak-casting the marshal wand reports a retainer selection.
        assertEquals("Retainer selection: 2/5", cast(WAND_OF_BONE_MARSHAL, true));
        // Six blade casts are made against a binding limit of 5, and the last reply is the
        // refusal.
        for (int i = 0; i < 6; i++) cast(WAND_OF_BOUND_BLADE, false);
        assertEquals("Binding capacity exceeded: 5/5", say());
        // Sets up the marrow wand's cast: a block two ahead in the floor, an item in slot 6, and
        // the player pitched 45 degrees down so that the eye line meets that block.
        level.m_7731_(new BlockPos(0, 63, 2), Blocks.f_50136_.m_49966_(), 3);
        player.m_150109_().f_35974_.set(6, new ItemStack(Items.f_42500_));
        player.m_146926_(45);
        assertEquals("A bound skeleton rises to serve you.", cast(MARROW_WAND, true));
        // Eight living summons in all at the end.
        assertEquals(8, owned().size());
    }

    @Test
    void capacityCountsGearWandsAndScale() {
        for (var item : List.of(SUMMONERS_CIRCLET, FAMILIAR_CHARM, WAND_OF_BOUND_BLADE, WAND_OF_BOUND_BLADE)) player.m_150109_().m_36054_(new ItemStack(item.get()));
        // Carrying the circlet, the charm and two blade wands gives 9 for the false kind of
        // capacity and 4 for the true kind.
        assertEquals(9, capacity(player, false));
        assertEquals(4, capacity(player, true));
        player.m_150109_().f_35975_.set(3, new ItemStack(SUMMONERS_CIRCLET.get()));
        // Also wearing a circlet in armour slot 3 brings the total to 12.
        assertEquals(12, capacity(player, false));
        var scale = WondrousConfig.SUMMON_CAPACITY_SCALE;
        // Scaling multiplies: 12 × 1.5 = 18.
        scale.set(1.5); assertEquals(18, capacity(player, false));
        // 12 × 4 would be 48, but 24 is returned, so the scaled value is capped there.
        scale.set(4.0); assertEquals(24, capacity(player, false));
        // 4 × 0.25 = 1.
        scale.set(0.25); assertEquals(1, capacity(player, true));
        // The scale is a shared config value, so it is put back for the other tests.
        scale.set(1.0);
    }

    @Test
    void commandKeyOpensPanelWhoseButtonsOrder() {
        player.m_21008_(MAIN_HAND, new ItemStack(SPARK_WAND.get()));
        // With no summons, the key opens no panel.
        press(SUMMON_COMMAND);
        assertNull(mc.screen);
        Mob guard = summon("bone_marshal", new ItemStack(WAND_OF_BONE_MARSHAL.get()));
        press(SUMMON_COMMAND);
        t(1);
        assertTrue(drawn().contains("Summons nearby: 1, formation: Ring"));
        click("Guard");
        assertNull(mc.screen);
        // The Guard button stores the command's ordinal on the minion.
        assertEquals(GUARD.ordinal(), data(guard).m_128451_(COMMAND_TAG));
        // Waits past the spacing that orderPacketsAreRateLimited shows for back-to-back orders.
        t(4);
        press(SUMMON_COMMAND);
        click("Wedge");
        assertEquals(SquadFormation.WEDGE, SquadFormation.selected(player));
        // From 5 health, the squad special must bring the guard to 15.
        guard.m_21153_(5F);
        t(30);
        press(SUMMON_COMMAND);
        click("Squad Special");
        assertEquals("Squad maneuver executed", say());
        assertEquals(15F, guard.m_21223_());
        t(8);
        press(SUMMON_COMMAND);
        t(1);
        // Eight ticks later, the special's button reads as recovering and cannot be pressed.
        assertFalse(button("Recovering (30s)").active);
    }

    @Test
    void aimKeyFocusesUntilTargetDiesThenRallies() {
        Mob minion = retainer();
        Zombie zombie = zombie(0.5);
        zombie.m_21557_(true);
        press(AIM_ORDER);
        // The aim key stores the zombie's m_20148_ value as the minion's Focus.
        assertEquals(zombie.m_20148_(), data(minion).m_128342_("Focus"));
        kill(zombie);
        t(10);
        // Ten ticks after the target dies, the player's focus order is gone.
        assertFalse(data(player).m_128403_("OrderFocus"));
        // Looking 60 degrees down at the floor, the next aim sets a rally point.
        player.m_146926_(60);
        t(4);
        press(AIM_ORDER);
        assertEquals("Rally point set", say());
        assertTrue(data(minion).m_128441_("Rally"));
    }

    @Test
    void minionsFightAndTheMedicHeals() {
        player.m_150109_().f_35974_.set(8, new ItemStack(CRYPT_COMMANDERS_SIGIL.get()));
        ItemStack marshal = new ItemStack(WAND_OF_BONE_MARSHAL.get());
        Mob guard = summon("bone_marshal", marshal);
        // The second marshal summon uses selection 2, a different kind of retainer from the first.
        marshal.m_41784_().m_128405_("WondrousSelection", 2);
        summon("bone_marshal", marshal);
        // The guard starts at 6 health and must be above 12 after 300 ticks, so something in the
        // squad must heal it; the zombie 4.5 along x must be dead by then.
        guard.m_21153_(6F);
        Zombie zombie = zombie(4.5);
        t(300);
        assertFalse(zombie.m_6084_());
        assertTrue(guard.m_21223_() > 12F);
        // All minions stay within 10 blocks (squared distance under 100).
        for (Mob m : owned()) assertTrue(m.m_20280_(player) < 100);
    }

    @Test
    void soulJarBindsDeploysRecallsAndRevives() {
        Mob minion = retainer();
        ItemStack jar = new ItemStack(SOUL_JAR.get());
        // An unbound jar answers with a hint.
        assertTrue(use(jar, false).startsWith("Sneak-use this jar"));
        // Interacting without sneaking does not bind.
        assertEquals(InteractionResult.PASS, player.m_36157_(minion, MAIN_HAND));
        player.m_20260_(true);
        // The flag set here is on only for the binding interaction and is cleared right after.
        player.m_150110_().f_35937_ = true;
        assertEquals(InteractionResult.CONSUME, player.m_36157_(minion, MAIN_HAND));
        player.m_150110_().f_35937_ = false;
        // Binding removes the minion from the world.
        assertTrue(minion.m_213877_());
        assertEquals("Initiate companion deployed.", use(jar, false));
        assertEquals("Companion recalled safely.", use(jar, false));
        // Deploys again and kills the companion before asking for a revival.
        use(jar, false);
        kill(owned().get(0));
        String wait = use(jar, false);
        // The revival wait is 60 seconds, which is 1200 ticks.
        assertTrue(wait.startsWith("A fallen companion needs 60 seconds"));
        jar.m_41783_().m_128405_("WondrousSouls", 8);
        // After 1100 ticks (55 seconds) the reply is unchanged even with 8 souls stored; 100 more
        // ticks reach 1200, and the jar deploys.
        t(1100);
        assertEquals(wait, use(jar, false));
        t(100);
        assertEquals("Initiate companion deployed.", use(jar, false));
        // The souls are spent, and the revived companion comes back at half its maximum health.
        assertEquals(0, jar.m_41783_().m_128451_("WondrousSouls"));
        assertEquals(owned().get(0).m_21233_() / 2, owned().get(0).m_21223_());
    }

    @Test
    void orderPacketsAreRateLimited() {
        Mob minion = retainer();
        // Two orders are sent in the same tick, and only the first takes effect.
        send(GUARD.ordinal());
        send(PASSIVE.ordinal());
        assertEquals(GUARD.ordinal(), data(minion).m_128451_(COMMAND_TAG));
        t(4);
        // An unknown command 99 is sent four ticks later, and the valid order right after it is
        // still accepted.
        send(99);
        send(PASSIVE.ordinal());
        assertEquals("Summons: passive", say());
        long now = level.m_46467_();
        // Two INSPECT requests are sent seven ticks apart, and the stored refresh time must be 8
        // ticks after the first.
        send(SummonCommandPacket.INSPECT);
        t(7);
        send(SummonCommandPacket.INSPECT);
        assertEquals(now + 8, data(player).m_128454_("SquadPanelRefresh"));
    }
}
