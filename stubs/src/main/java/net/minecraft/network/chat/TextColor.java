/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.network.chat;

import com.google.gson.JsonParseException;

import java.util.Locale;

import net.minecraft.ChatFormatting;

public final class TextColor {
    private final int value;
    private final String name;

    private TextColor(int value, String name) {
        this.value = value & 0xFFFFFF;
        this.name = name;
    }

    /** fromLegacyFormat: null for non-colour formats */
    public static TextColor m_131270_(ChatFormatting format) {
        Integer rgb = format.m_126665_();
        return rgb == null ? null : new TextColor(rgb, format.name().toLowerCase(Locale.ROOT));
    }

    /** fromRgb */
    public static TextColor m_131266_(int rgb) { return new TextColor(rgb, null); }

    /** getValue */
    public int m_131265_() { return value; }

    String serialize() { return name != null ? name : String.format(Locale.ROOT, "#%06X", value); }

    static TextColor parse(String text) {
        // In this stub a bad hex value or an unknown name throws; the game's parseColor returns
        // null instead, leaving the style without a colour.
        if (text.startsWith("#")) return m_131266_(Integer.parseInt(text.substring(1), 16));
        for (ChatFormatting f : ChatFormatting.values())
            if (f.m_126665_() != null && f.name().equalsIgnoreCase(text)) return m_131270_(f);
        throw new JsonParseException("Unknown colour " + text);
    }

    @Override public boolean equals(Object o) { return o instanceof TextColor t && t.value == value && java.util.Objects.equals(t.name, name); }
    @Override public int hashCode() { return value; }
    @Override public String toString() { return serialize(); }
}
