/*
 * Builds one Forge configuration spec in a static initializer and exposes each setting as a public
 * static handle that other code reads, such as the boss health scale used by the wandwright table.
 * Settings fall into four sections (magic, world, summons and accessibility): each section is
 * pushed, its values are defined, and it is popped before the next one. Numeric settings carry a
 * default and an inclusive range, list settings default to empty, and SPEC is built only after
 * every handle has been assigned.
 */
package com.galneren;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public final class WondrousConfig {
    /**
     * Assigned last in the static block, after all fourteen values are defined, so the built spec
     * contains every setting.
     */
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.IntValue MAX_AETHER;
    public static final ForgeConfigSpec.IntValue REGEN_PER_SECOND;
    public static final ForgeConfigSpec.BooleanValue SPELL_BLOCK_INTERACTION;
    public static final ForgeConfigSpec.BooleanValue FRIENDLY_FIRE;
    public static final ForgeConfigSpec.BooleanValue COTTAGE_GENERATION;
    public static final ForgeConfigSpec.DoubleValue BOSS_HEALTH_SCALE;
    public static final ForgeConfigSpec.DoubleValue SUMMON_CAPACITY_SCALE;
    public static final ForgeConfigSpec.BooleanValue REALM_TRAVEL;
    public static final ForgeConfigSpec.BooleanValue RIVAL_CRYPTS;
    public static final ForgeConfigSpec.BooleanValue AETHER_HUD;
    public static final ForgeConfigSpec.BooleanValue HIGH_CONTRAST_HUD;
    /**
     * Declared next to the HUD fields but defined inside the magic section, so its key sits under
     * magic rather than accessibility.
     */
    public static final ForgeConfigSpec.DoubleValue PARTICLE_SCALE;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DISABLED_WANDS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DISABLED_SCHOOLS;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // Each push must be matched by a pop before the next section starts; without it, later
        // keys would nest under this section.
        builder.push("magic");
        // Default 100, and values outside 20 to 1000 inclusive are out of range.
        MAX_AETHER = builder
                .comment("Base maximum Aether for every player.")
                .defineInRange("maxAether", 100, 20, 1000);
        // The lower bound is 0, so zero regeneration is an accepted value; the default is 2.
        REGEN_PER_SECOND = builder
                .comment("Aether regenerated each second after the recovery delay.")
                .defineInRange("regenPerSecond", 2, 0, 100);
        SPELL_BLOCK_INTERACTION = builder
                .comment("Allow utility spells to alter blocks, such as growing crops.")
                .define("spellBlockInteraction", true);
        FRIENDLY_FIRE = builder
                .comment("Allow a caster's area spells to affect allied players.")
                .define("friendlyFire", false);
        // Accepts 0.0 to 2.0 with a default of 1.0, so the minimal setting of 0 named in its
        // comment passes the range check.
        PARTICLE_SCALE = builder
                .comment("Spell particle density. Use 0 for minimal particles.")
                .defineInRange("particleScale", 1.0D, 0.0D, 2.0D);
        // Defaults to an empty list through List::of and accepts an empty list; the predicate
        // rejects any element that is not a String.
        DISABLED_WANDS = builder
                .comment("Registry paths of disabled wands, for example: wand_of_comet")
                .defineListAllowEmpty("disabledWands", List::of, value -> value instanceof String);
        DISABLED_SCHOOLS = builder
                .comment("Lowercase school names disabled on this server.")
                .defineListAllowEmpty("disabledSchools", List::of, value -> value instanceof String);
        builder.pop();

        builder.push("world");
        COTTAGE_GENERATION = builder
                .comment("Generate Abandoned Wandmaker's Cottages in the Overworld.")
                .define("cottageGeneration", true);
        REALM_TRAVEL = builder
                .comment("Allow Threshold magic to enter Wondrous Realms.")
                .define("realmTravel", true);
        RIVAL_CRYPTS = builder
                .comment("Let flagged crypt chests summon a rival usurper squad when opened.")
                .define("rivalCrypts", true);
        // Ranges from 0.25 to 10.0 with a default of 1.0; WandwrightTableBlock multiplies a boss
        // base health by it, so 2.0 turns a base of 100 into 200.
        BOSS_HEALTH_SCALE = builder
                .comment("Multiplier applied to Wondrous boss maximum health.")
                .defineInRange("bossHealthScale", 1.0D, 0.25D, 10.0D);
        builder.pop();

        builder.push("summons");
        // Range 0.25 to 4.0, default 1.0.
        SUMMON_CAPACITY_SCALE = builder
                .comment("Multiplier applied to Binding and Dominion capacity.")
                .defineInRange("capacityScale", 1.0D, 0.25D, 4.0D);
        builder.pop();

        builder.push("accessibility");
        AETHER_HUD = builder
                .comment("Always show the Aether focus on the in-game HUD.")
                .define("aetherHud", true);
        HIGH_CONTRAST_HUD = builder
                .comment("Use a gold-and-white high-contrast Aether focus.")
                .define("highContrastHud", false);
        builder.pop();

        SPEC = builder.build();
    }

    /**
     * The private constructor prevents instances, since every member is static.
     */
    private WondrousConfig() {
    }
}
