/*
 * Defines the eight magic schools, each carrying the chat color it was declared with, and derives
 * a lowercase key from each that AetherData uses to store attunement experience.
 */
package com.galneren.magic;

import java.util.Locale;

import net.minecraft.ChatFormatting;

public enum MagicSchool {
    ARCANE(ChatFormatting.LIGHT_PURPLE),
    FLAME(ChatFormatting.GOLD),
    FROST(ChatFormatting.AQUA),
    STORM(ChatFormatting.BLUE),
    NATURE(ChatFormatting.GREEN),
    CONJURING(ChatFormatting.DARK_AQUA),
    NECROMANCY(ChatFormatting.DARK_GREEN),
    CELESTIAL(ChatFormatting.YELLOW);

    private final ChatFormatting color;

    MagicSchool(ChatFormatting color) {
        this.color = color;
    }

    public ChatFormatting color() {
        return color;
    }

    /**
     * ARCANE becomes "arcane".
     */
    public String key() {
        return name().toLowerCase(Locale.ROOT);
    }
}
