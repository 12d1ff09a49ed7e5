/*
 * Registers creative mode tabs in the "galneren" namespace through a DeferredRegister. There is
 * one tab per MagicSchool, holding the WandItem entries whose school() matches, plus an artifacts
 * tab holding every registered item that is not a WandItem. Contents are computed by streaming
 * ModItems.ITEMS entries only when each content lambda runs, so items added in ModItems appear
 * without edits here.
 */
package com.galneren.registry;

import com.galneren.item.WandItem;
import com.galneren.magic.MagicSchool;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModTabs {
    /**
     * Declared before the tab fields because static initialisers run in textual order, and each
     * register call needs TABS to be non-null.
     */
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "galneren");

    /**
     * Each school tab registers as id + "_wands" while its key keeps the bare id; for example,
     * "arcane" becomes "arcane_wands" with key "itemGroup.galneren.arcane".
     */
    public static final RegistryObject<CreativeModeTab> ARCANE = school("arcane", MagicSchool.ARCANE, ModItems.WAND_OF_FORCE);
    public static final RegistryObject<CreativeModeTab> FLAME = school("flame", MagicSchool.FLAME, ModItems.SPARK_WAND);
    public static final RegistryObject<CreativeModeTab> FROST = school("frost", MagicSchool.FROST, ModItems.SNOWDRIFT_WAND);
    public static final RegistryObject<CreativeModeTab> STORM = school("storm", MagicSchool.STORM, ModItems.WAND_OF_GUSTS);
    public static final RegistryObject<CreativeModeTab> NATURE = school("nature", MagicSchool.NATURE, ModItems.WAND_OF_GROWTH);
    public static final RegistryObject<CreativeModeTab> CONJURING = school("conjuring", MagicSchool.CONJURING, ModItems.WAND_OF_BOUND_BLADE);
    public static final RegistryObject<CreativeModeTab> NECROMANCY = school("necromancy", MagicSchool.NECROMANCY, ModItems.MARROW_WAND);
    public static final RegistryObject<CreativeModeTab> CELESTIAL = school("celestial", MagicSchool.CELESTIAL, ModItems.WAND_OF_RADIANCE);
    /**
     * Uses the plain id "artifacts". Its filter is the negation of the school tabs' instanceof
     * check, so no WandItem lands here, whatever its school.
     */
    public static final RegistryObject<CreativeModeTab> ARTIFACTS = TABS.register("artifacts", () -> CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.galneren.artifacts")).m_257737_(() -> ModItems.WANDWRIGHTS_CODEX.get().m_7968_()).m_257501_((parameters, output) -> ModItems.ITEMS.getEntries().stream().map(RegistryObject::get).filter(item -> !(item instanceof WandItem)).forEach(output::m_246326_)).m_257652_());

    /**
     * The icon supplier and school are captured by lambdas and resolved only when those lambdas
     * run, so icon.get() is not called while these static fields initialise.
     */
    private static RegistryObject<CreativeModeTab> school(String id, MagicSchool school, Supplier<? extends Item> icon) {
        return TABS.register(id + "_wands", () -> CreativeModeTab.builder()
                .m_257941_(Component.m_237115_("itemGroup.galneren." + id))
                .m_257737_(() -> icon.get().m_7968_())
                .m_257501_((parameters, output) -> ModItems.ITEMS.getEntries().stream()
                        .map(RegistryObject::get)
                        .filter(item -> item instanceof WandItem wand && wand.school() == school)
                        .forEach(output::m_246326_))
                .m_257652_());
    }

    /**
     * Private constructor, so the class holds only static registrations and is never instantiated.
     */
    private ModTabs() {
    }
}
