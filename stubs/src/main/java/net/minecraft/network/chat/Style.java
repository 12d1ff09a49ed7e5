/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.network.chat;

import com.google.gson.JsonObject;

import java.util.Objects;

import net.minecraft.ChatFormatting;

/** Immutable text style; a null flag means "inherit" as in the game. */
public class Style {
    /** EMPTY */
    public static final Style f_131099_ = new Style(null, null, null, null, null, null);
    /**
     * This stub keeps only the colour and five flags; the game's style also holds click and hover
     * events, insertion text and a font, so JSON keys for those are neither read nor written here.
     */
    private final TextColor color;
    private final Boolean bold;
    private final Boolean italic;
    private final Boolean underlined;
    private final Boolean strikethrough;
    private final Boolean obfuscated;

    private Style(TextColor color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
    }

    /** getColor */
    public TextColor m_131135_() { return color; }

    /** isBold */
    public boolean m_131154_() { return bold == Boolean.TRUE; }

    /** isItalic */
    public boolean m_131161_() { return italic == Boolean.TRUE; }

    /** withColor(TextColor) */
    public Style m_131148_(TextColor c) { return new Style(c, bold, italic, underlined, strikethrough, obfuscated); }

    /** withColor(ChatFormatting) */
    public Style m_131140_(ChatFormatting f) { return m_131148_(f == null ? null : TextColor.m_131270_(f)); }

    /** withBold */
    public Style m_131136_(Boolean b) { return new Style(color, b, italic, underlined, strikethrough, obfuscated); }

    /** withItalic */
    public Style m_131155_(Boolean b) { return new Style(color, bold, b, underlined, strikethrough, obfuscated); }

    /** applyFormat: a colour replaces the colour, a format sets its flag, RESET clears everything */
    public Style m_131157_(ChatFormatting f) {
        return switch (f) {
            case OBFUSCATED -> new Style(color, bold, italic, underlined, strikethrough, true);
            case BOLD -> m_131136_(true);
            case STRIKETHROUGH -> new Style(color, bold, italic, underlined, true, obfuscated);
            case UNDERLINE -> new Style(color, bold, italic, true, strikethrough, obfuscated);
            case ITALIC -> m_131155_(true);
            case RESET -> f_131099_;
            default -> m_131140_(f);
        };
    }

    static void writeJson(Style s, JsonObject json) {
        if (s.bold != null) json.addProperty("bold", s.bold);
        if (s.italic != null) json.addProperty("italic", s.italic);
        if (s.underlined != null) json.addProperty("underlined", s.underlined);
        if (s.strikethrough != null) json.addProperty("strikethrough", s.strikethrough);
        if (s.obfuscated != null) json.addProperty("obfuscated", s.obfuscated);
        if (s.color != null) json.addProperty("color", s.color.serialize());
    }

    static Style readJson(JsonObject json) {
        return new Style(json.has("color") ? TextColor.parse(json.get("color").getAsString()) : null, flag(json, "bold"), flag(json, "italic"),
                flag(json, "underlined"), flag(json, "strikethrough"), flag(json, "obfuscated"));
    }

    private static Boolean flag(JsonObject json, String key) { return json.has(key) ? json.get(key).getAsBoolean() : null; }

    @Override public boolean equals(Object o) {
        return o == this || o instanceof Style s && Objects.equals(color, s.color) && Objects.equals(bold, s.bold) && Objects.equals(italic, s.italic)
                && Objects.equals(underlined, s.underlined) && Objects.equals(strikethrough, s.strikethrough) && Objects.equals(obfuscated, s.obfuscated);
    }

    @Override public int hashCode() { return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated); }

    @Override public String toString() {
        return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + ", underlined=" + underlined
                + ", strikethrough=" + strikethrough + ", obfuscated=" + obfuscated + "}";
    }
}
