/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** A named key binding: presses are counted by click and taken one at a time by consumeClick. */
public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final String category;
    private final InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = type.m_84895_(keyCode);
        this.category = category;
        ALL.add(this);
    }

    /** A press of key: counts one click on every mapping bound to it. */
    public static void m_90835_(InputConstants.Key key) {
        for (KeyMapping mapping : ALL) if (mapping.key.equals(key)) mapping.clickCount++;
    }

    public static void click(InputConstants.Key key) {
        m_90835_(key);
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean consumeClick() {
        return m_90859_();
    }

    public boolean m_90857_() {
        return isDown;
    }

    public boolean isDown() {
        return m_90857_();
    }

    public void m_7249_(boolean down) {
        this.isDown = down;
    }

    public void setDown(boolean down) {
        m_7249_(down);
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public Component m_90863_() {
        return key.m_84875_();
    }

    public Component getTranslatedKeyMessage() {
        return m_90863_();
    }
}
