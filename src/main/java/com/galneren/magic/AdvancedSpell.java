/*
 * Defines the fixed catalogue of advanced wand powers as enum constants, each binding one magic
 * school, three spell patterns for the primary, alternate and charged cast modes, a passive trait,
 * four description lines, a display name, a key and a legendary flag. Callers reach it through the
 * WandPower methods. A cast mode is first mapped to its pattern slot. canCast then asks that
 * pattern whether its target requirement is met, and cast works out a potency from the mode, the
 * legendary flag, the mastery value read from the stack and the stack's bonus before handing
 * control to the pattern. All fields are final, so the only per-wand input read here comes from
 * the ItemStack.
 */
package com.galneren.magic;

import com.galneren.item.WandItem;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Each constant passes twelve constructor arguments in the order of the fields below. One pattern
 * may fill two slots, as DECOY does for DUPLICATION. In that case the two casts differ only in the
 * potency that cast computes, because the school and key passed along are the same.
 */
public enum AdvancedSpell implements WandPower {
    /**
     * Arcane block of seven constants. Every school block in this list ends with exactly one
     * constant flagged true, and that constant is also the only one in its block using
     * TraitPattern.LEGENDARY.
     */
    MAGE_HAND("Wand of the Mage Hand", "mage_hand", MagicSchool.ARCANE, SpellPattern.PULL, SpellPattern.INTERACT, SpellPattern.THROW, TraitPattern.ARCANE,
            "Pulls items and creatures", "Remotely activates the aimed block", "Suspends and throws a creature", "Longer practical interaction reach", false),
    WARDING("Wand of Warding", "warding", MagicSchool.ARCANE, SpellPattern.SHIELD, SpellPattern.WALL, SpellPattern.DOME, TraitPattern.DEFENSE,
            "Raises a frontal ward", "Places a temporary shield panel", "Forms a protective dome", "Minor magic resistance", false),
    DISPLACEMENT("Wand of Displacement", "displacement", MagicSchool.ARCANE, SpellPattern.BLINK, SpellPattern.SWAP, SpellPattern.ANCHOR, TraitPattern.TELEPORT,
            "Blinks toward the crosshair", "Swaps places with a creature", "Sets or returns to an anchor", "Safe landings after teleportation", false),
    ARCANE_MISSILES("Wand of Arcane Missiles", "arcane_missiles", MagicSchool.ARCANE, SpellPattern.VOLLEY, SpellPattern.MARK, SpellPattern.BARRAGE, TraitPattern.ARCANE,
            "Fires three seeking missiles", "Marks a priority target", "Releases a wide missile barrage", "Improved target awareness", false),
    /**
     * DECOY fills both the primary and alternate slots, so these two casts run the same pattern
     * with the same potency for a given mastery and bonus.
     */
    DUPLICATION("Wand of Duplication", "duplication", MagicSchool.ARCANE, SpellPattern.DECOY, SpellPattern.DECOY, SpellPattern.BURST, TraitPattern.DEFENSE,
            "Creates a moving combat decoy", "Creates a defensive decoy", "Splits force among nearby enemies", "Occasional defensive mirroring", false),
    NULLIFICATION("Wand of Nullification", "nullification", MagicSchool.ARCANE, SpellPattern.CLEANSE, SpellPattern.SILENCE, SpellPattern.FIELD, TraitPattern.DEFENSE,
            "Cleanses harmful magic", "Suppresses a target's abilities", "Creates an anti-magic field", "Shorter magical debuffs", false),
    /**
     * The final true argument moves ARCHMAGUS onto the 12/16/34 cost table and lifts its
     * non-charged base potency from 1 to 2.
     */
    ARCHMAGUS("Wand of the Archmagus", "archmagus", MagicSchool.ARCANE, SpellPattern.BOLT, SpellPattern.SELECT, SpellPattern.STARFALL, TraitPattern.LEGENDARY,
            "Fires an adaptive arcane bolt", "Cycles advanced Arcane modes", "Unleashes Arcane Cataclysm", "Greatly improves Aether recovery", true),

    /**
     * Flame block of six constants, ending with the legendary CINDERHEART.
     */
    FIREBOLT("Wand of the Firebolt", "firebolt", MagicSchool.FLAME, SpellPattern.BOLT, SpellPattern.METEOR, SpellPattern.VOLLEY, TraitPattern.FIRE,
            "Launches a fast firebolt", "Fires an explosive bolt", "Launches a triple firebolt volley", "Burning enemies remain easy to track", false),
    CINDER("Cinder Wand", "cinder", MagicSchool.FLAME, SpellPattern.FIELD, SpellPattern.SILENCE, SpellPattern.RING, TraitPattern.FIRE,
            "Scatters damaging cinders", "Blinds and weakens a target", "Covers the area in embers", "Ignores fire's movement pressure", false),
    FLAME_WALL("Wand of the Flame Wall", "flame_wall", MagicSchool.FLAME, SpellPattern.WALL, SpellPattern.SELECT, SpellPattern.RING, TraitPattern.FIRE,
            "Creates a temporary flame wall", "Cycles wall placement mode", "Raises a ring of fire", "Own magical fire is harmless", false),
    COMBUSTION("Wand of Combustion", "combustion", MagicSchool.FLAME, SpellPattern.MARK, SpellPattern.DETONATE, SpellPattern.METEOR, TraitPattern.INFERNO,
            "Marks a target with unstable heat", "Detonates the marked target", "Marks and erupts an entire area", "Marked kills feed the blast", false),
    INFERNO("Wand of the Inferno", "inferno", MagicSchool.FLAME, SpellPattern.FLAMETHROWER, SpellPattern.METEOR, SpellPattern.STORM, TraitPattern.INFERNO,
            "Projects a continuous inferno", "Calls a fire meteor", "Creates a following firestorm", "More power against groups", false),
    CINDERHEART("Cinderheart", "cinderheart", MagicSchool.FLAME, SpellPattern.BEAM, SpellPattern.TRANSFORM, SpellPattern.METEOR, TraitPattern.LEGENDARY,
            "Fires white-hot piercing flame", "Becomes living fire", "Calls a volcanic eruption", "Complete mastery of magical flame", true),

    /**
     * Frost block of seven constants, ending with the legendary WINTERS_AUTHORITY.
     */
    ICICLE("Icicle Wand", "icicle", MagicSchool.FROST, SpellPattern.BOLT, SpellPattern.GRAVITY_PUSH, SpellPattern.VOLLEY, TraitPattern.FROST,
            "Fires a sharp icicle", "Erupts ice beneath a target", "Fires a seven-icicle fan", "More damage to chilled targets", false),
    FROZEN_CHAINS("Wand of Frozen Chains", "frozen_chains", MagicSchool.FROST, SpellPattern.ROOT, SpellPattern.LINK, SpellPattern.FIELD, TraitPattern.FROST,
            "Chains one enemy in place", "Links nearby creatures in frost", "Chains an entire area", "Controlled enemies are vulnerable", false),
    ICE_WALL("Wand of the Ice Wall", "ice_wall", MagicSchool.FROST, SpellPattern.WALL, SpellPattern.RAMP, SpellPattern.DOME, TraitPattern.FROST,
            "Creates a solid temporary ice wall", "Builds a climbable ice ramp", "Forms an ice enclosure", "Moves normally over ice", false),
    GLACIAL("Glacial Wand", "glacial", MagicSchool.FROST, SpellPattern.FIELD, SpellPattern.FREEZE, SpellPattern.CONE, TraitPattern.FROST,
            "Freezes and slickens a zone", "Encases heavily slowed enemies", "Erupts a line of ice spikes", "Frost effects last longer", false),
    /**
     * STORM fills both the primary and charged slots. The charged cast still differs, because its
     * base potency is 3 against 1 for the primary.
     */
    BLIZZARD("Wand of the Blizzard", "blizzard", MagicSchool.FROST, SpellPattern.STORM, SpellPattern.FIELD, SpellPattern.STORM, TraitPattern.FROST,
            "Creates a moving blizzard", "Anchors the storm nearby", "Summons a vast following storm", "Storms suppress regeneration", false),
    MIRROR_ICE("Mirror-Ice Wand", "mirror_ice", MagicSchool.FROST, SpellPattern.DECOY, SpellPattern.SHIELD, SpellPattern.DOME, TraitPattern.DEFENSE,
            "Creates a reflective ice duplicate", "Raises a projectile mirror", "Surrounds the caster with mirrors", "Damage can trigger a mirror defense", false),
    WINTERS_AUTHORITY("Winter's Authority", "winters_authority", MagicSchool.FROST, SpellPattern.BEAM, SpellPattern.FIELD, SpellPattern.FREEZE, TraitPattern.LEGENDARY,
            "Projects a rapid-freezing beam", "Creates a frozen domain", "Freezes every normal nearby enemy", "Absolute immunity to winter", true),

    /**
     * Storm block of seven constants, ending with the legendary STORMCALLER.
     */
    STATIC("Static Wand", "static", MagicSchool.STORM, SpellPattern.MARK, SpellPattern.LINK, SpellPattern.DETONATE, TraitPattern.STORM,
            "Applies a Static charge", "Transfers charge through a chain", "Discharges all stored Static", "Movement charges storm magic", false),
    THUNDERBOLT("Thunderbolt Wand", "thunderbolt", MagicSchool.STORM, SpellPattern.BOLT, SpellPattern.BEAM, SpellPattern.METEOR, TraitPattern.STORM,
            "Calls a focused lightning strike", "Fires underground lightning", "Calls a stunning thunderbolt", "Rain strengthens the storm", false),
    TEMPEST("Wand of the Tempest", "tempest", MagicSchool.STORM, SpellPattern.STORM, SpellPattern.FIELD, SpellPattern.BARRAGE, TraitPattern.STORM,
            "Creates a pursuing storm cloud", "Anchors a storm cloud", "Creates several hostile clouds", "Outdoor storms persist longer", false),
    CHAIN_LIGHTNING("Wand of Chain Lightning", "chain_lightning", MagicSchool.STORM, SpellPattern.CHAIN, SpellPattern.LINK, SpellPattern.STORM, TraitPattern.STORM,
            "Jumps lightning through enemies", "Chains speed through allies", "Releases repeated chain lightning", "Successful chains restore momentum", false),
    /**
     * CYCLONE fills the primary and charged slots, so the two differ only in base potency, 1
     * against 3.
     */
    CYCLONE("Cyclone Wand", "cyclone", MagicSchool.STORM, SpellPattern.CYCLONE, SpellPattern.FIELD, SpellPattern.CYCLONE, TraitPattern.MOBILITY,
            "Lifts one group in a cyclone", "Places a cyclone trap", "Summons a moving tornado", "Immune to self-inflicted wind", false),
    STORMWALKING("Wand of Stormwalking", "stormwalking", MagicSchool.STORM, SpellPattern.DASH, SpellPattern.BLINK, SpellPattern.FLIGHT, TraitPattern.MOBILITY,
            "Dashes as a lightning streak", "Teleports along conductive paths", "Runs briefly through the air", "Sprint-speed Aether recovery", false),
    STORMCALLER("Stormcaller", "stormcaller", MagicSchool.STORM, SpellPattern.BEAM, SpellPattern.STORM, SpellPattern.STARFALL, TraitPattern.LEGENDARY,
            "Projects continuous lightning", "Creates a controllable storm", "Bombards every marked enemy", "Full storm power underground", true),

    /**
     * Nature block, the smallest with five constants, ending with the legendary HEART_WILD.
     */
    THORN("Thorn Wand", "thorn", MagicSchool.NATURE, SpellPattern.BOLT, SpellPattern.FIELD, SpellPattern.CONE, TraitPattern.NATURE,
            "Fires a piercing thorn", "Raises damaging brambles", "Launches a ground thorn-wave", "Melee attackers suffer thorns", false),
    RESTORATION("Wand of Restoration", "restoration", MagicSchool.NATURE, SpellPattern.HEAL, SpellPattern.CLEANSE, SpellPattern.DOME, TraitPattern.HEALING,
            "Heals the targeted ally", "Removes poison and weakness", "Releases a wide healing pulse", "Natural regeneration starts sooner", false),
    ROOTBINDER("Rootbinder Wand", "rootbinder", MagicSchool.NATURE, SpellPattern.ROOT, SpellPattern.PULL, SpellPattern.FIELD, TraitPattern.NATURE,
            "Roots one enemy", "Pulls a rooted enemy", "Creates a grasping root field", "Rooted enemies deal less damage", false),
    SPORE("Spore Wand", "spore", MagicSchool.NATURE, SpellPattern.BOLT, SpellPattern.HEAL, SpellPattern.FIELD, TraitPattern.NATURE,
            "Fires a poisonous spore", "Grows restorative spores", "Creates a confusing fungal cloud", "Poisoned kills propagate spores", false),
    HEART_WILD("Heart of the Wild", "heart_wild", MagicSchool.NATURE, SpellPattern.CONE, SpellPattern.TRANSFORM, SpellPattern.STORM, TraitPattern.LEGENDARY,
            "Surges roots, thorns, and leaves", "Assumes a magical beast form", "Awakens the surrounding terrain", "Outdoor regeneration empowers allies", true),

    /**
     * Conjuring block, the largest with eight constants, ending with the legendary LIVING_GATE.
     */
    BOUND_BLADE("Wand of the Bound Blade", "bound_blade", MagicSchool.CONJURING, SpellPattern.SUMMON, SpellPattern.BOLT, SpellPattern.BARRAGE, TraitPattern.CONJURING,
            "Summons an orbiting spectral blade", "Launches a bound blade", "Calls a rain of spectral weapons", "Blades blunt weak projectiles", false),
    RIFT_NEEDLE("Rift Needle", "rift_needle", MagicSchool.CONJURING, SpellPattern.RIFT, SpellPattern.BLINK, SpellPattern.BARRAGE, TraitPattern.CONJURING,
            "Pierces a target and tears space behind it", "Steps through a short rift", "Opens several seeking rift needles", "Rifts briefly reveal struck enemies", false),
    MIRROR_ARSENAL("Wand of the Mirror Arsenal", "mirror_arsenal", MagicSchool.CONJURING, SpellPattern.ARSENAL, SpellPattern.SHIELD, SpellPattern.BARRAGE, TraitPattern.DEFENSE,
            "Forms an orbiting arsenal and launches it", "Wraps the caster in a mirrored ward", "Unleashes a broad spectral weapon barrage", "Mirrored force softens incoming damage", false),
    PRISM_BASTION("Wand of the Prism Bastion", "prism_bastion", MagicSchool.CONJURING, SpellPattern.BASTION, SpellPattern.WALL, SpellPattern.DOME, TraitPattern.DEFENSE,
            "Raises a faceted projectile screen", "Places a straight hard-light wall", "Forms a protective prism dome", "Hard-light wards reinforce the caster", false),
    CHAIN_ELSEWHERE("Chain of Elsewhere", "chain_elsewhere", MagicSchool.CONJURING, SpellPattern.TETHER, SpellPattern.PULL, SpellPattern.FIELD, TraitPattern.CONJURING,
            "Tethers a target to its current position", "Yanks the aimed enemy closer", "Distorts movement throughout a wide field", "Tethered enemies remain magically outlined", false),
    FOLDSTEP("Foldstep Wand", "foldstep", MagicSchool.CONJURING, SpellPattern.BLINK, SpellPattern.SWAP, SpellPattern.MULTIBLINK, TraitPattern.TELEPORT,
            "Folds space for a short teleport", "Swaps positions with the aimed creature", "Performs a rapid sequence of safe folds", "Fold travel prevents dangerous landings", false),
    THRESHOLD("Wand of the Threshold", "threshold", MagicSchool.CONJURING, SpellPattern.ANCHOR, SpellPattern.BLINK, SpellPattern.PORTAL, TraitPattern.TELEPORT,
            "Places a portal anchor", "Returns through the anchor", "Opens a Wondrous Realm crossing", "Summons follow threshold travel", false),
    /**
     * GATE_PAIR fills the primary and charged slots. Being legendary, the primary starts at
     * potency 2 and the charged cast at 3.
     */
    LIVING_GATE("Scepter of the Living Gate", "living_gate", MagicSchool.CONJURING, SpellPattern.GATE_PAIR, SpellPattern.REDIRECT_GATE, SpellPattern.GATE_PAIR, TraitPattern.LEGENDARY,
            "Fixes and completes a paired spatial gate", "Opens a ward that turns hostile projectiles", "Creates a longer-lived empowered gate crossing", "Greatly strengthens spatial casting", true),

    /**
     * Necromancy block of seven constants. GRAVEBINDING reuses SUMMON for its primary and charged
     * slots.
     */
    GRAVEBINDING("Wand of Gravebinding", "gravebinding", MagicSchool.NECROMANCY, SpellPattern.SUMMON, SpellPattern.COMMAND, SpellPattern.SUMMON, TraitPattern.NECROMANCY,
            "Raises a gravebound servant", "Dismisses or commands a servant", "Raises several empowered servants", "Raised servants remain longer", false),
    CORPSE_LANTERN("Wand of the Corpse Lantern", "corpse_lantern", MagicSchool.NECROMANCY, SpellPattern.BOLT, SpellPattern.REVEAL, SpellPattern.BARRAGE, TraitPattern.NECROMANCY,
            "Fires armor-piercing soul flame", "Reveals remains and creatures", "Releases seeking captured spirits", "Souls glow nearby", false),
    WITHERING("Wand of Withering", "withering", MagicSchool.NECROMANCY, SpellPattern.CURSE, SpellPattern.FIELD, SpellPattern.CHAIN, TraitPattern.NECROMANCY,
            "Applies a healing-suppressing curse", "Creates a weakening field", "Spreads Decay through enemies", "Cursed foes weaken before servants", false),
    BONE_MARSHAL("Wand of the Bone Marshal", "bone_marshal", MagicSchool.NECROMANCY, SpellPattern.SUMMON, SpellPattern.SELECT, SpellPattern.EMPOWER_SUMMONS, TraitPattern.NECROMANCY,
            "Summons the selected skeletal unit", "Cycles unit and formation", "Triggers every servant special", "Nearby undead gain battle focus", false),
    /**
     * DRAIN fills both the primary and alternate slots, so those two casts share pattern, school,
     * key and potency.
     */
    SOUL_LEECHING("Wand of Soul Leeching", "soul_leeching", MagicSchool.NECROMANCY, SpellPattern.DRAIN, SpellPattern.DRAIN, SpellPattern.FIELD, TraitPattern.DRAIN,
            "Drains health through a soul tether", "Converts a drain into Aether", "Links to several enemies", "Excess healing grants absorption", false),
    WRAITHCALLER("Wand of the Wraithcaller", "wraithcaller", MagicSchool.NECROMANCY, SpellPattern.SUMMON, SpellPattern.COMMAND, SpellPattern.TRANSFORM, TraitPattern.NECROMANCY,
            "Summons a phasing wraith", "Commands wraith possession", "Becomes briefly spectral", "Wraiths strengthen in darkness", false),
    BONE_REGENT("Wand of the Bone Regent", "bone_regent", MagicSchool.NECROMANCY, SpellPattern.SUMMON, SpellPattern.COMMAND, SpellPattern.FORTRESS, TraitPattern.LEGENDARY,
            "Summons or recalls the Grave Colossus", "Manages elite servants", "Raises a skeletal fortress", "Dominion expands and undead hesitate", true),

    /**
     * Celestial block of seven constants, ending with the legendary STARFALL_SCEPTER. MOONBEAM
     * reuses BEAM for its primary and charged slots.
     */
    MOONBEAM("Moonbeam Wand", "moonbeam", MagicSchool.CELESTIAL, SpellPattern.BEAM, SpellPattern.HEAL, SpellPattern.BEAM, TraitPattern.CELESTIAL,
            "Calls a focused moonbeam", "Creates healing moonlight", "Sweeps moonlight through a battle", "Lower costs beneath the night sky", false),
    FEATHERFALL("Wand of Featherfall", "featherfall", MagicSchool.CELESTIAL, SpellPattern.SHIELD, SpellPattern.DASH, SpellPattern.CYCLONE, TraitPattern.MOBILITY,
            "Grants slow falling", "Pushes the caster through the air", "Creates a lifting updraft", "Prevents dangerous falls", false),
    GRAVITY("Gravity Wand", "gravity", MagicSchool.CELESTIAL, SpellPattern.GRAVITY_PULL, SpellPattern.GRAVITY_PUSH, SpellPattern.GRAVITY_WELL, TraitPattern.MOBILITY,
            "Pulls a creature to the aimed point", "Pushes a creature away", "Creates a powerful gravity well", "Higher jumps and easy ledges", false),
    COMET("Wand of the Comet", "comet", MagicSchool.CELESTIAL, SpellPattern.BOLT, SpellPattern.METEOR, SpellPattern.BARRAGE, TraitPattern.CELESTIAL,
            "Fires an explosive celestial bolt", "Marks a delayed comet impact", "Calls a shower of small comets", "Attacks from above gain force", false),
    ECLIPSE("Eclipse Wand", "eclipse", MagicSchool.CELESTIAL, SpellPattern.BOLT, SpellPattern.FIELD, SpellPattern.DETONATE, TraitPattern.CELESTIAL,
            "Fires a vision-darkening bolt", "Creates an eclipse field", "Alternates solar and lunar collapse", "Shares day and night bonuses", false),
    ASTRAL_SHIELD("Wand of the Astral Shield", "astral_shield", MagicSchool.CELESTIAL, SpellPattern.SHIELD, SpellPattern.LINK, SpellPattern.DOME, TraitPattern.DEFENSE,
            "Places a star shield on an ally", "Links allies through starlight", "Creates orbiting interceptors", "Damage can restore Aether", false),
    STARFALL_SCEPTER("Starfall Scepter", "starfall_scepter", MagicSchool.CELESTIAL, SpellPattern.BEAM, SpellPattern.GRAVITY_WELL, SpellPattern.STARFALL, TraitPattern.LEGENDARY,
            "Fires a piercing stream of starlight", "Reverses gravity in an area", "Begins a devastating Starfall", "Flight, revelation, and Celestial mastery", true);

    /**
     * displayName feeds customName only. key is passed to every pattern execution, and in each
     * constant above it equals the constant's name in lower case, which is worth keeping when
     * adding entries.
     */
    private final String displayName, key;
    private final MagicSchool school;
    /**
     * The three cast slots returned by pattern(mode). Every constant above supplies a SpellPattern
     * for each slot.
     */
    private final SpellPattern primary, alternate, charged;
    /**
     * Ticked by tickTrait independently of any cast.
     */
    private final TraitPattern trait;
    /**
     * One plain-text line per cast slot plus one for the trait, each wrapped into a Component by
     * the description methods.
     */
    private final String primaryText, alternateText, chargedText, traitText;
    /**
     * Selects the higher cost table and a base potency of 2 for non-charged casts. It is set apart
     * from trait, though every constant above that passes true also uses TraitPattern.LEGENDARY.
     */
    private final boolean legendary;

    /**
     * Copies each argument into its field unchanged. Constant order matters here only for enum
     * ordinal and iteration order.
     */
    AdvancedSpell(String displayName, String key, MagicSchool school, SpellPattern primary, SpellPattern alternate, SpellPattern charged, TraitPattern trait,
            String primaryText, String alternateText, String chargedText, String traitText, boolean legendary) {
        this.displayName = displayName;
        this.key = key;
        this.school = school;
        this.primary = primary;
        this.alternate = alternate;
        this.charged = charged;
        this.trait = trait;
        this.primaryText = primaryText;
        this.alternateText = alternateText;
        this.chargedText = chargedText;
        this.traitText = traitText;
        this.legendary = legendary;
    }

    /**
     * Cost depends only on the flag and the mode, not on mastery, bonus or school. A charged cast
     * costs 34 on a legendary wand against 20 on a normal one.
     */
    @Override
    public int cost(CastMode mode) {
        // The switch expressions have no default, so they compile only while CastMode has exactly
        // PRIMARY, ALTERNATE and CHARGED. Adding a mode requires a case in both tables here and in
        // pattern.
        return legendary ? switch (mode) {
            case PRIMARY -> 12;
            case ALTERNATE -> 16;
            case CHARGED -> 34;
        } : switch (mode) {
            case PRIMARY -> 7;
            case ALTERNATE -> 9;
            case CHARGED -> 20;
        };
    }

    /**
     * Only the pattern for the chosen mode decides. The stack is not consulted, and no cost is
     * compared with any resource in this method.
     */
    @Override
    public boolean canCast(ServerPlayer player, ItemStack stack, CastMode mode) {
        return pattern(mode).hasRequiredTarget(player);
    }

    /**
     * Potency is built in a fixed order: the base from mode and flag, then the mastery steps, then
     * the stack's bonus. Only then does the pattern run.
     */
    @Override
    public void cast(ServerPlayer player, ItemStack stack, CastMode mode) {
        SpellPattern pattern = pattern(mode);
        // A charged cast starts at 3 whether or not the wand is legendary. Otherwise a legendary
        // wand starts at 2 and a normal one at 1.
        int potency = mode == CastMode.CHARGED ? 3 : legendary ? 2 : 1;
        // Wand mastery stored on the stack adds potency at fixed thresholds
        int mastery = stack.m_41784_().m_128451_("WondrousMastery");
        // The two checks are separate ifs, not else-if. So a mastery of 350 or more passes both
        // and adds 2, a value from 175 to 349 adds 1, and anything lower adds nothing.
        if (mastery >= 175) {
            potency++;
        }
        if (mastery >= 350) {
            potency++;
        }
        // The bonus is added last. For a legendary alternate cast at mastery 400 with a bonus of
        // 1, the trace is 2 + 1 + 1 + 1 = 5. A normal primary cast at mastery 100 with a bonus of
        // 0 stays at 1.
        potency += WandItem.potencyBonus(stack);
        // The pattern receives the school and key along with potency, so one SpellPattern serves
        // many wands. Nothing in this class runs after the pattern returns.
        pattern.execute(player, stack, school, potency, key);
    }

    /**
     * Shared by canCast, cast, requiresTarget and targetRange, so all four consult the same
     * pattern for a given mode.
     */
    private SpellPattern pattern(CastMode mode) {
        return switch (mode) {
            case PRIMARY -> primary;
            case ALTERNATE -> alternate;
            case CHARGED -> charged;
        };
    }

    /**
     * Target rules and range come from the slot's pattern, which keeps them consistent with what
     * canCast checks for the same mode.
     */
    @Override public boolean requiresTarget(CastMode mode) { return pattern(mode).requiresTarget(); }
    @Override public double targetRange(CastMode mode) { return pattern(mode).targetRange(); }
    /**
     * The trait ticks for a plain Player, not a ServerPlayer, so it is not limited to the
     * server-side types used by canCast and cast.
     */
    @Override public void tickTrait(Player player) { trait.tick(player); }
    /**
     * Each call wraps the stored text into a new Component. Nothing is cached, and the text is not
     * looked up by key.
     */
    @Override public Component primaryDescription() { return Component.m_237113_(primaryText); }
    @Override public Component alternateDescription() { return Component.m_237113_(alternateText); }
    @Override public Component chargedDescription() { return Component.m_237113_(chargedText); }
    @Override public Component traitDescription() { return Component.m_237113_(traitText); }
    /**
     * The shown name comes from displayName, while key stays separate and is used only for
     * execution.
     */
    @Override public Component customName() { return Component.m_237113_(displayName); }
    /**
     * Exposes the same flag that chooses the cost table and the base potency.
     */
    @Override public boolean legendary() { return legendary; }
    /**
     * Plain accessors outside the WandPower overrides. They return the identifier and school that
     * cast passes to the pattern.
     */
    public String key() { return key; }
    public MagicSchool school() { return school; }
}
