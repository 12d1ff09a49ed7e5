/*
 * Declares every item the mod registers and how each one is built. A single deferred register
 * collects named suppliers, and each public field holds a handle that resolves to its item only
 * after Forge runs those suppliers during registration. Small private helpers build the repeated
 * shapes (block items, plain support items, diamond-material armor, starter wands and advanced
 * wands), so most fields supply only an id and one or two parameters. Block items read their
 * blocks from ModBlocks inside the supplier, which ties this class to that register.
 */
package com.galneren.registry;

import com.galneren.item.AetherCrystalItem;
import com.galneren.item.GuidebookItem;
import com.galneren.item.RechargeCrystalItem;
import com.galneren.item.RelicItem;
import com.galneren.item.SoulJarItem;
import com.galneren.item.WandItem;
import com.galneren.magic.AdvancedSpell;
import com.galneren.magic.MagicSchool;
import com.galneren.magic.StarterSpell;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    /**
     * ITEMS must stay the first field. Static fields initialise in textual order, and every later
     * field calls ITEMS.register directly or through a helper, so moving it below them would make
     * those calls see null. The register creates nothing until it is attached to the mod event
     * bus, and the namespace given here prefixes every id below.
     */
    public static final DeferredRegister<Item> ITEMS=DeferredRegister.create(ForgeRegistries.ITEMS,"galneren");
    /**
     * The crystal keeps the default stack size and only raises rarity. The id string is what saved
     * worlds store, so renaming it stops existing stacks from loading as this item.
     */
    public static final RegistryObject<Item> AETHER_CRYSTAL=ITEMS.register("aether_crystal",()->new AetherCrystalItem(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * The block is fetched inside the supplier rather than when the field initialises, because
     * blocks are registered before items and a ModBlocks handle cannot be resolved earlier;
     * calling get() outside the lambda would fail during class loading. This inline form is
     * equivalent to the blockItem helper used below.
     */
    public static final RegistryObject<Item> WANDWRIGHTS_TABLE=ITEMS.register("wandwrights_table",()->new BlockItem(ModBlocks.WANDWRIGHTS_TABLE.get(),new Item.Properties()));
    public static final RegistryObject<Item> WAND_DISPLAY=ITEMS.register("wand_display",()->new BlockItem(ModBlocks.WAND_DISPLAY.get(),new Item.Properties()));
    /**
     * From here, block items go through blockItem, which takes the whole RegistryObject so the
     * same deferred get() applies. The id and the block handle are paired by hand, so a mismatch
     * registers an item that places the wrong block.
     */
    public static final RegistryObject<Item> GRAVEBINDING_TABLE=blockItem("gravebinding_table",ModBlocks.GRAVEBINDING_TABLE);
    public static final RegistryObject<Item> ARCANE_RUNE_BLOCK=blockItem("arcane_rune_block",ModBlocks.ARCANE_RUNE_BLOCK);
    public static final RegistryObject<Item> FLAME_RUNE_BLOCK=blockItem("flame_rune_block",ModBlocks.FLAME_RUNE_BLOCK);
    public static final RegistryObject<Item> FROST_RUNE_BLOCK=blockItem("frost_rune_block",ModBlocks.FROST_RUNE_BLOCK);
    public static final RegistryObject<Item> STORM_RUNE_BLOCK=blockItem("storm_rune_block",ModBlocks.STORM_RUNE_BLOCK);
    public static final RegistryObject<Item> NATURE_RUNE_BLOCK=blockItem("nature_rune_block",ModBlocks.NATURE_RUNE_BLOCK);
    public static final RegistryObject<Item> CONJURING_RUNE_BLOCK=blockItem("conjuring_rune_block",ModBlocks.CONJURING_RUNE_BLOCK);
    public static final RegistryObject<Item> NECROMANCY_RUNE_BLOCK=blockItem("necromancy_rune_block",ModBlocks.NECROMANCY_RUNE_BLOCK);
    public static final RegistryObject<Item> CELESTIAL_RUNE_BLOCK=blockItem("celestial_rune_block",ModBlocks.CELESTIAL_RUNE_BLOCK);
    /**
     * Items that pass 1 to m_41487_ hold one per stack; the relic fragment on the next line omits
     * that call and keeps the default limit.
     */
    public static final RegistryObject<Item> WANDWRIGHTS_CODEX=ITEMS.register("wandwrights_codex",()->new GuidebookItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> RELIC_FRAGMENT=ITEMS.register("relic_fragment",()->new RelicItem(new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> SOUL_JAR=ITEMS.register("soul_jar",()->new SoulJarItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> RECHARGING_CRYSTAL=ITEMS.register("recharging_crystal",()->new RechargeCrystalItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));
    /**
     * Support items are plain Item instances with no overrides, differing only in id and rarity,
     * so any effect they have is not defined by their class.
     */
    public static final RegistryObject<Item> WAND_HOLSTER=support("wand_holster",Rarity.UNCOMMON);
    public static final RegistryObject<Item> AETHER_RING=support("aether_ring",Rarity.RARE);
    public static final RegistryObject<Item> FAMILIAR_CHARM=support("familiar_charm",Rarity.UNCOMMON);
    public static final RegistryObject<Item> MAGICAL_BANNER=support("magical_banner",Rarity.UNCOMMON);
    /**
     * The sigil is an anonymous Item subclass whose only override appends two fixed literal
     * tooltip lines, ignoring the stack, level and flag arguments. The capacity it describes is
     * not applied by this class, so editing the text does not change the bonus.
     */
    public static final RegistryObject<Item> CRYPT_COMMANDERS_SIGIL=ITEMS.register("crypt_commanders_sigil",()->new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)){@Override public void m_7373_(ItemStack s,Level l,List<Component> t,TooltipFlag f){t.add(Component.m_237113_("+2 Binding and Dominion capacity in inventory; does not stack."));t.add(Component.m_237113_("Trophy of the Ossuary Usurper."));}});
    /**
     * Reuses RelicItem like the relic fragment, but at one per stack and RARE rather than EPIC.
     */
    public static final RegistryObject<Item> ANIMATED_SPELLBOOK=ITEMS.register("animated_spellbook",()->new RelicItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));
    /**
     * All armor uses the diamond material, so protection and durability come from
     * ArmorMaterials.DIAMOND, and the type alone picks the slot and the per-slot values.
     */
    public static final RegistryObject<Item> SUMMONERS_CIRCLET=armor("summoners_circlet",ArmorItem.Type.HELMET,Rarity.RARE);
    public static final RegistryObject<Item> NECROMANCERS_MANTLE=armor("necromancers_mantle",ArmorItem.Type.CHESTPLATE,Rarity.RARE);
    /**
     * The mantle and all the robes are chestplates, so a player can wear only one of them at a
     * time.
     */
    public static final RegistryObject<Item> SPELL_RESISTANT_ROBE=armor("spell_resistant_robe",ArmorItem.Type.CHESTPLATE,Rarity.RARE);
    public static final RegistryObject<Item> ARCANE_ROBE=armor("arcane_robe",ArmorItem.Type.CHESTPLATE,Rarity.UNCOMMON);
    public static final RegistryObject<Item> FLAME_ROBE=armor("flame_robe",ArmorItem.Type.CHESTPLATE,Rarity.UNCOMMON);
    public static final RegistryObject<Item> FROST_ROBE=armor("frost_robe",ArmorItem.Type.CHESTPLATE,Rarity.UNCOMMON);
    public static final RegistryObject<Item> STORM_ROBE=armor("storm_robe",ArmorItem.Type.CHESTPLATE,Rarity.UNCOMMON);
    public static final RegistryObject<Item> NATURE_ROBE=armor("nature_robe",ArmorItem.Type.CHESTPLATE,Rarity.UNCOMMON);
    public static final RegistryObject<Item> CONJURING_ROBE=armor("conjuring_robe",ArmorItem.Type.CHESTPLATE,Rarity.UNCOMMON);
    public static final RegistryObject<Item> NECROMANCY_ROBE=armor("necromancy_robe",ArmorItem.Type.CHESTPLATE,Rarity.UNCOMMON);
    public static final RegistryObject<Item> CELESTIAL_ROBE=armor("celestial_robe",ArmorItem.Type.CHESTPLATE,Rarity.UNCOMMON);
    /**
     * Starter wands are always UNCOMMON. The school is passed separately from the spell and
     * nothing here checks that the two agree; no starter wand here uses the conjuring school.
     */
    public static final RegistryObject<Item> WAND_OF_FORCE=wand("wand_of_force",MagicSchool.ARCANE, StarterSpell.FORCE);
    public static final RegistryObject<Item> SPARK_WAND=wand("spark_wand",MagicSchool.FLAME, StarterSpell.SPARK);
    public static final RegistryObject<Item> SNOWDRIFT_WAND=wand("snowdrift_wand",MagicSchool.FROST, StarterSpell.SNOWDRIFT);
    public static final RegistryObject<Item> WAND_OF_GUSTS=wand("wand_of_gusts",MagicSchool.STORM, StarterSpell.GUSTS);
    public static final RegistryObject<Item> WAND_OF_GROWTH=wand("wand_of_growth",MagicSchool.NATURE, StarterSpell.GROWTH);
    public static final RegistryObject<Item> MARROW_WAND=wand("marrow_wand",MagicSchool.NECROMANCY, StarterSpell.MARROW);
    public static final RegistryObject<Item> WAND_OF_RADIANCE=wand("wand_of_radiance",MagicSchool.CELESTIAL, StarterSpell.RADIANCE);

    /**
     * Advanced wands take their school from the spell itself, so unlike the starter wands above
     * they cannot be paired with the wrong school. Two fields naming the same constant would
     * register two distinct wands for one spell, since nothing here checks for reuse.
     */
    public static final RegistryObject<Item> WAND_OF_MAGE_HAND=advanced("wand_of_mage_hand",AdvancedSpell.MAGE_HAND);
    public static final RegistryObject<Item> WAND_OF_WARDING=advanced("wand_of_warding",AdvancedSpell.WARDING);
    public static final RegistryObject<Item> WAND_OF_DISPLACEMENT=advanced("wand_of_displacement",AdvancedSpell.DISPLACEMENT);
    public static final RegistryObject<Item> WAND_OF_ARCANE_MISSILES=advanced("wand_of_arcane_missiles",AdvancedSpell.ARCANE_MISSILES);
    public static final RegistryObject<Item> WAND_OF_DUPLICATION=advanced("wand_of_duplication",AdvancedSpell.DUPLICATION);
    public static final RegistryObject<Item> WAND_OF_NULLIFICATION=advanced("wand_of_nullification",AdvancedSpell.NULLIFICATION);
    public static final RegistryObject<Item> WAND_OF_ARCHMAGUS=advanced("wand_of_archmagus",AdvancedSpell.ARCHMAGUS);
    public static final RegistryObject<Item> WAND_OF_FIREBOLT=advanced("wand_of_firebolt",AdvancedSpell.FIREBOLT);
    public static final RegistryObject<Item> CINDER_WAND=advanced("cinder_wand",AdvancedSpell.CINDER);
    public static final RegistryObject<Item> WAND_OF_FLAME_WALL=advanced("wand_of_flame_wall",AdvancedSpell.FLAME_WALL);
    public static final RegistryObject<Item> WAND_OF_COMBUSTION=advanced("wand_of_combustion",AdvancedSpell.COMBUSTION);
    public static final RegistryObject<Item> WAND_OF_INFERNO=advanced("wand_of_inferno",AdvancedSpell.INFERNO);
    /**
     * Whether a wand such as this one is EPIC depends only on spell.legendary() and on nothing in
     * this file, so rarity changes belong in the spell definition.
     */
    public static final RegistryObject<Item> CINDERHEART=advanced("cinderheart",AdvancedSpell.CINDERHEART);
    public static final RegistryObject<Item> ICICLE_WAND=advanced("icicle_wand",AdvancedSpell.ICICLE);
    public static final RegistryObject<Item> WAND_OF_FROZEN_CHAINS=advanced("wand_of_frozen_chains",AdvancedSpell.FROZEN_CHAINS);
    public static final RegistryObject<Item> WAND_OF_ICE_WALL=advanced("wand_of_ice_wall",AdvancedSpell.ICE_WALL);
    public static final RegistryObject<Item> GLACIAL_WAND=advanced("glacial_wand",AdvancedSpell.GLACIAL);
    public static final RegistryObject<Item> WAND_OF_BLIZZARD=advanced("wand_of_blizzard",AdvancedSpell.BLIZZARD);
    public static final RegistryObject<Item> MIRROR_ICE_WAND=advanced("mirror_ice_wand",AdvancedSpell.MIRROR_ICE);
    public static final RegistryObject<Item> WINTERS_AUTHORITY=advanced("winters_authority",AdvancedSpell.WINTERS_AUTHORITY);
    public static final RegistryObject<Item> STATIC_WAND=advanced("static_wand",AdvancedSpell.STATIC);
    public static final RegistryObject<Item> THUNDERBOLT_WAND=advanced("thunderbolt_wand",AdvancedSpell.THUNDERBOLT);
    public static final RegistryObject<Item> WAND_OF_TEMPEST=advanced("wand_of_tempest",AdvancedSpell.TEMPEST);
    public static final RegistryObject<Item> WAND_OF_CHAIN_LIGHTNING=advanced("wand_of_chain_lightning",AdvancedSpell.CHAIN_LIGHTNING);
    public static final RegistryObject<Item> CYCLONE_WAND=advanced("cyclone_wand",AdvancedSpell.CYCLONE);
    public static final RegistryObject<Item> WAND_OF_STORMWALKING=advanced("wand_of_stormwalking",AdvancedSpell.STORMWALKING);
    public static final RegistryObject<Item> STORMCALLER=advanced("stormcaller",AdvancedSpell.STORMCALLER);
    public static final RegistryObject<Item> THORN_WAND=advanced("thorn_wand",AdvancedSpell.THORN);
    public static final RegistryObject<Item> WAND_OF_RESTORATION=advanced("wand_of_restoration",AdvancedSpell.RESTORATION);
    public static final RegistryObject<Item> ROOTBINDER_WAND=advanced("rootbinder_wand",AdvancedSpell.ROOTBINDER);
    public static final RegistryObject<Item> SPORE_WAND=advanced("spore_wand",AdvancedSpell.SPORE);
    public static final RegistryObject<Item> HEART_OF_WILD=advanced("heart_of_wild",AdvancedSpell.HEART_WILD);
    public static final RegistryObject<Item> WAND_OF_BOUND_BLADE=advanced("wand_of_bound_blade",AdvancedSpell.BOUND_BLADE);
    public static final RegistryObject<Item> RIFT_NEEDLE=advanced("rift_needle",AdvancedSpell.RIFT_NEEDLE);
    public static final RegistryObject<Item> WAND_OF_MIRROR_ARSENAL=advanced("wand_of_mirror_arsenal",AdvancedSpell.MIRROR_ARSENAL);
    public static final RegistryObject<Item> WAND_OF_PRISM_BASTION=advanced("wand_of_prism_bastion",AdvancedSpell.PRISM_BASTION);
    public static final RegistryObject<Item> CHAIN_OF_ELSEWHERE=advanced("chain_of_elsewhere",AdvancedSpell.CHAIN_ELSEWHERE);
    public static final RegistryObject<Item> FOLDSTEP_WAND=advanced("foldstep_wand",AdvancedSpell.FOLDSTEP);
    public static final RegistryObject<Item> WAND_OF_THRESHOLD=advanced("wand_of_threshold",AdvancedSpell.THRESHOLD);
    public static final RegistryObject<Item> SCEPTER_OF_LIVING_GATE=advanced("scepter_of_living_gate",AdvancedSpell.LIVING_GATE);
    public static final RegistryObject<Item> WAND_OF_GRAVEBINDING=advanced("wand_of_gravebinding",AdvancedSpell.GRAVEBINDING);
    public static final RegistryObject<Item> WAND_OF_CORPSE_LANTERN=advanced("wand_of_corpse_lantern",AdvancedSpell.CORPSE_LANTERN);
    public static final RegistryObject<Item> WAND_OF_WITHERING=advanced("wand_of_withering",AdvancedSpell.WITHERING);
    public static final RegistryObject<Item> WAND_OF_BONE_MARSHAL=advanced("wand_of_bone_marshal",AdvancedSpell.BONE_MARSHAL);
    public static final RegistryObject<Item> WAND_OF_SOUL_LEECHING=advanced("wand_of_soul_leeching",AdvancedSpell.SOUL_LEECHING);
    public static final RegistryObject<Item> WAND_OF_WRAITHCALLER=advanced("wand_of_wraithcaller",AdvancedSpell.WRAITHCALLER);
    public static final RegistryObject<Item> WAND_OF_BONE_REGENT=advanced("wand_of_bone_regent",AdvancedSpell.BONE_REGENT);
    public static final RegistryObject<Item> MOONBEAM_WAND=advanced("moonbeam_wand",AdvancedSpell.MOONBEAM);
    public static final RegistryObject<Item> WAND_OF_FEATHERFALL=advanced("wand_of_featherfall",AdvancedSpell.FEATHERFALL);
    public static final RegistryObject<Item> GRAVITY_WAND=advanced("gravity_wand",AdvancedSpell.GRAVITY);
    public static final RegistryObject<Item> WAND_OF_COMET=advanced("wand_of_comet",AdvancedSpell.COMET);
    public static final RegistryObject<Item> ECLIPSE_WAND=advanced("eclipse_wand",AdvancedSpell.ECLIPSE);
    public static final RegistryObject<Item> WAND_OF_ASTRAL_SHIELD=advanced("wand_of_astral_shield",AdvancedSpell.ASTRAL_SHIELD);
    public static final RegistryObject<Item> STARFALL_SCEPTER=advanced("starfall_scepter",AdvancedSpell.STARFALL_SCEPTER);
    /**
     * Builds a starter wand from an explicit school and StarterSpell, always one per stack at
     * UNCOMMON.
     */
    private static RegistryObject<Item> wand(String id,MagicSchool s,StarterSpell spell){return ITEMS.register(id,()->new WandItem(s,spell,new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));}
    /**
     * Derives both school and rarity from the spell. A spell whose legendary() returns true gets
     * EPIC and any other gets UNCOMMON, so a non-legendary frost spell yields an UNCOMMON frost
     * wand.
     */
    private static RegistryObject<Item> advanced(String id,AdvancedSpell spell){return ITEMS.register(id,()->new WandItem(spell.school(),spell,new Item.Properties().m_41487_(1).m_41497_(spell.legendary()?Rarity.EPIC:Rarity.UNCOMMON)));}
    /**
     * Each call registers a new supplier, so the Item is constructed by Forge at registration time
     * and not here.
     */
    private static RegistryObject<Item> support(String id,Rarity rarity){return ITEMS.register(id,()->new Item(new Item.Properties().m_41487_(1).m_41497_(rarity)));}
    /**
     * The type selects the equipment slot while the material stays fixed, so a different armor
     * material would need a new parameter rather than a different call.
     */
    private static RegistryObject<Item> armor(String id, ArmorItem.Type t,Rarity r){return ITEMS.register(id,()->new ArmorItem(ArmorMaterials.DIAMOND,t,new Item.Properties().m_41487_(1).m_41497_(r)));}
    /**
     * Takes the block handle rather than the block, so get() runs inside the supplier after blocks
     * are registered; the default properties keep the normal stack limit.
     */
    private static RegistryObject<Item> blockItem(String id,RegistryObject<Block> b){return ITEMS.register(id,()->new BlockItem(b.get(),new Item.Properties()));}
    /**
     * The private constructor leaves the class as a holder for static handles only.
     */
    private ModItems(){}
}
