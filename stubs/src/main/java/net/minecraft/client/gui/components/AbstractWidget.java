/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    protected int width;
    protected int height;
    private int x;
    private int y;
    private Component message;
    private Tooltip tooltip;
    /** Twin of f_93623_: the widget is active only while both are true. */
    public boolean active = true;
    /**
     * Minecraft has one field under both names, so setting either there is enough; here both must
     * be true.
     */
    public boolean f_93623_ = true;
    public boolean visible = true;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public Component m_6035_() {
        return message;
    }

    public Component getMessage() {
        return m_6035_();
    }

    public void m_93666_(Component message) {
        this.message = message;
    }

    public void setMessage(Component message) {
        m_93666_(message);
    }

    public void m_257544_(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    public Tooltip getTooltip() {
        return tooltip;
    }

    public boolean m_142518_() {
        return visible && active && f_93623_;
    }

    public boolean isActive() {
        return m_142518_();
    }

    protected boolean m_93680_(double mouseX, double mouseY) {
        return m_142518_() && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void m_5716_(double mouseX, double mouseY) {
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // No click sound is played, unlike Minecraft, which plays one before onClick.
        if (button != 0 || !m_93680_(mouseX, mouseY)) return false;
        m_5716_(mouseX, mouseY);
        return true;
    }

    /** Plain look: a dark box with a light outline and the centred message (grey while inactive). */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // No hover tracking or tooltip display, both of which Minecraft's render does around
        // renderWidget.
        if (!visible) return;
        boolean on = m_142518_();
        graphics.m_280509_(x, y, x + width, y + height, on ? 0xFFA0A0A0 : 0xFF505050);
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, on ? 0xFF3C3C3C : 0xFF2A2A2A);
        if (message != null) {
            graphics.m_280137_(net.minecraft.client.Minecraft.m_91087_().f_91062_, message.getString(),
                    x + width / 2, y + (height - 8) / 2, on ? 0xFFFFFF : 0xA0A0A0);
        }
    }
}
