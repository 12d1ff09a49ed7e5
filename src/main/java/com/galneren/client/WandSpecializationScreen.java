/*
 * Lets the player pick efficiency or potency for each of two specialization tiers of the held
 * wand. Setup adds a button pair per tier, enabled only when the wand's mastery rank allows that
 * tier and its NBT tag is still 0. A click sends a WandSpecializationPacket to the server and
 * closes the screen, so the stack is only read here. Rendering draws the title, wand name and tier
 * labels beneath the buttons.
 */
package com.galneren.client;

import com.galneren.item.WandItem;
import com.galneren.network.ModNetwork;
import com.galneren.network.WandSpecializationPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class WandSpecializationScreen extends Screen {
    /**
     * The stack given at open time; it is read for rank, tags and name but not written here.
     */
    private final ItemStack wand;

    public WandSpecializationScreen(ItemStack wand) {
        super(Component.m_237115_("screen.galneren.specialization"));
        this.wand = wand;
    }

    protected void m_7856_() {
        // Tier 1 needs rank 2 and tier 2 needs rank 3; the rows sit 38 pixels above and 20 below
        // mid-screen.
        addTier(1, this.f_96544_ / 2 - 38, "WondrousAttunedSpecialization", 2, "Attuned");
        addTier(2, this.f_96544_ / 2 + 20, "WondrousMasteredSpecialization", 3, "Mastered");
    }

    private void addTier(int tier, int y, String tag, int rank, String label) {
        // A tier can be chosen once, and only after the wand reaches the required mastery rank
        boolean unlocked = WandItem.masteryRank(wand) >= rank;
        // A missing tag reads as 0, so any nonzero value means the tier was already chosen.
        boolean unchosen = wand.m_41784_().m_128451_(tag) == 0;
        // Each button is 148 wide, with an 8-pixel gap straddling mid-screen: from 152 left to 4
        // left, and from 4 right to 152 right.
        Button efficiency = Button.m_253074_(Component.m_237115_("specialization.galneren.efficiency"),
                        button -> choose(tier, WandItem.SPECIALIZATION_EFFICIENCY))
                .m_252987_(this.f_96543_ / 2 - 152, y, 148, 20)
                .m_253136_();
        Button potency = Button.m_253074_(Component.m_237115_("specialization.galneren.potency"),
                        button -> choose(tier, WandItem.SPECIALIZATION_POTENCY))
                .m_252987_(this.f_96543_ / 2 + 4, y, 148, 20)
                .m_253136_();
        // Disabled buttons are still added, so a locked or already chosen tier stays visible but
        // cannot be clicked.
        efficiency.f_93623_ = potency.f_93623_ = unlocked && unchosen;
        this.m_142416_(efficiency);
        this.m_142416_(potency);
    }

    private void choose(int tier, int choice) {
        ModNetwork.sendToServer(new WandSpecializationPacket(tier, choice));
        // The screen closes as soon as the packet is sent, so reopening it reads the stack afresh.
        this.m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 78, 0xDCC8FF);
        graphics.m_280653_(this.f_96547_, wand.m_41786_(), this.f_96543_ / 2, this.f_96544_ / 2 - 64, 0x7EF4FF);
        graphics.m_280488_(this.f_96547_, "Attuned choice", this.f_96543_ / 2 - 152, this.f_96544_ / 2 - 50, 0xBFA0EA);
        graphics.m_280488_(this.f_96547_, "Mastered choice", this.f_96543_ / 2 - 152, this.f_96544_ / 2 + 8, 0xBFA0EA);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Returning false keeps a singleplayer game running while the screen is open.
     */
    public boolean m_7043_() {
        return false;
    }
}
