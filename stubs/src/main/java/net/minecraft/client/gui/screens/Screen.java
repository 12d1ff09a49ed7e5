/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/**
 * Host entry points are the SRG methods (m_6575_ init, m_88315_ render, m_86600_ tick, m_7043_, m_7379_,
 * m_6375_); each calls its official-named twin, so a screen may override either name.
 */
public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component title;
    protected final Component f_96539_;
    /** Twin fields, set together by m_6575_. */
    public int width;
    public int f_96543_;
    public int height;
    public int f_96544_;
    protected Minecraft minecraft;
    protected Minecraft f_96541_;
    protected Font font;
    protected Font f_96547_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
        this.f_96539_ = title;
    }

    public void m_6575_(Minecraft minecraft, int width, int height) {
        this.minecraft = this.f_96541_ = minecraft;
        this.font = this.f_96547_ = minecraft.f_91062_;
        this.width = this.f_96543_ = width;
        this.height = this.f_96544_ = height;
        children.clear();
        renderables.clear();
        // Forge posts ScreenEvent.Init.Pre and Post around init; this stub posts neither.
        m_7856_();
    }

    public final void init(Minecraft minecraft, int width, int height) {
        m_6575_(minecraft, width, height);
    }

    protected void m_7856_() {
        init();
    }

    protected void init() {
    }

    public List<? extends GuiEventListener> children() {
        return children;
    }

    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    protected <T extends GuiEventListener & Renderable> T addRenderableWidget(T widget) {
        return m_142416_(widget);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        render(graphics, mouseX, mouseY, partialTick);
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : renderables) renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    public void m_280273_(GuiGraphics graphics) {
        renderBackground(graphics);
    }

    public void renderBackground(GuiGraphics graphics) {
        // Always this gradient; Minecraft draws it only while a level is loaded and tiles the dirt
        // background otherwise.
        graphics.fillGradient(0, 0, width, height, 0xC0101010, 0xD0101010);
    }

    public void m_86600_() {
        tick();
    }

    public void tick() {
    }

    public boolean m_7043_() {
        return isPauseScreen();
    }

    public boolean isPauseScreen() {
        return true;
    }

    public void m_7379_() {
        onClose();
    }

    public void onClose() {
        minecraft.m_91152_(null);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Gives the click to the first child that takes it, without Minecraft's setting of focus
        // and dragging.
        for (GuiEventListener child : List.copyOf(children)) {
            if (child.m_6375_(mouseX, mouseY, button)) return true;
        }
        return false;
    }
}
