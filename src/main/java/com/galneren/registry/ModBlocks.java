/*
 * Declares the mod's blocks in a deferred block register under the galneren namespace. These are a
 * wandwright table, a wand display, a gravebinding crafting table, and eight rune blocks built by
 * one helper. Each entry is a supplier, so a block object is created only when the register fires,
 * and nothing is registered until BLOCKS is attached to the mod event bus.
 */
package com.galneren.registry;

import com.galneren.block.WandwrightTableBlock;
import com.galneren.block.WondrousCraftingTableBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    /**
     * Ids below resolve inside the galneren namespace, so the first entry becomes
     * galneren:wandwrights_table.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "galneren");

    public static final RegistryObject<Block> WANDWRIGHTS_TABLE = BLOCKS.register("wandwrights_table",
            () -> new WandwrightTableBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283889_).m_60978_(2.5F).m_60918_(SoundType.f_56736_)));

    public static final RegistryObject<Block> WAND_DISPLAY = BLOCKS.register("wand_display",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283889_).m_60978_(1.2F).m_60918_(SoundType.f_154654_).m_60955_()));

    public static final RegistryObject<Block> GRAVEBINDING_TABLE = BLOCKS.register("gravebinding_table",
            () -> new WondrousCraftingTableBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283927_).m_60978_(3.0F).m_60918_(SoundType.f_56724_), "container.galneren.gravebinding_table"));

    /**
     * All eight rune blocks share one property chain from rune(), and only the id and map colour
     * differ, so editing the helper changes every rune block at once.
     */
    public static final RegistryObject<Block> ARCANE_RUNE_BLOCK = rune("arcane_rune_block", MapColor.f_283889_);
    public static final RegistryObject<Block> FLAME_RUNE_BLOCK = rune("flame_rune_block", MapColor.f_283816_);
    public static final RegistryObject<Block> FROST_RUNE_BLOCK = rune("frost_rune_block", MapColor.f_283828_);
    public static final RegistryObject<Block> STORM_RUNE_BLOCK = rune("storm_rune_block", MapColor.f_283743_);
    public static final RegistryObject<Block> NATURE_RUNE_BLOCK = rune("nature_rune_block", MapColor.f_283784_);
    public static final RegistryObject<Block> CONJURING_RUNE_BLOCK = rune("conjuring_rune_block", MapColor.f_283772_);
    public static final RegistryObject<Block> NECROMANCY_RUNE_BLOCK = rune("necromancy_rune_block", MapColor.f_283927_);
    public static final RegistryObject<Block> CELESTIAL_RUNE_BLOCK = rune("celestial_rune_block", MapColor.f_283832_);

    /**
     * The supplier captures color, so each rune block gets its own colour whenever its supplier
     * runs.
     */
    private static RegistryObject<Block> rune(String id, MapColor color) {
        return BLOCKS.register(id, () -> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(color).m_60978_(3.0F).m_60999_().m_60918_(SoundType.f_154654_)));
    }

    /**
     * The class is never instantiated and holds only static registry entries.
     */
    private ModBlocks() {
    }
}
