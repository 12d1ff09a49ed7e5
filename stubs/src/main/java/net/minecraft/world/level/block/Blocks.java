/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The vanilla blocks the mod names, each registered under its real id. Shapes are not modelled:
 * partial blocks are marked non-occluding (not face-sturdy), and forceSolidOn/Off stands in for
 * the host's shape-based solidity where it differs from "has collision".
 */
public class Blocks {
    /** AIR */
    public static final Block f_50016_ = register("air", new Block(props().air().replaceable().noCollission()));
    /** WATER: a source wherever placed (see Level.getFluidState) */
    public static final Block f_49990_ = register("water", new Block(props().noCollission().replaceable()));
    /** STONE */
    public static final Block f_50069_ = register("stone", new Block(props()));
    /** COARSE_DIRT */
    public static final Block f_50546_ = register("coarse_dirt", new Block(props()));
    /** OAK_PLANKS */
    public static final Block f_50705_ = register("oak_planks", new Block(props()));
    /** DARK_OAK_PLANKS */
    public static final Block f_50745_ = register("dark_oak_planks", new Block(props()));
    /** OAK_SAPLING */
    public static final Block f_50746_ = register("oak_sapling", new Block(props().noCollission()));
    /** OAK_LOG */
    public static final Block f_49999_ = register("oak_log", new Block(props()));
    /** OAK_LEAVES */
    public static final Block f_50050_ = register("oak_leaves", new Block(props().m_60955_()));
    /** GLASS */
    public static final Block f_50058_ = register("glass", new Block(props().m_60955_()));
    /** COBWEB */
    public static final Block f_50033_ = register("cobweb", new Block(props().forceSolidOn().noCollission()));
    /** PURPLE_WOOL */
    public static final Block f_50104_ = register("purple_wool", new Block(props()));
    /** WITHER_ROSE */
    public static final Block f_50070_ = register("wither_rose", new Block(props().noCollission()));
    /** BOOKSHELF */
    public static final Block f_50078_ = register("bookshelf", new Block(props()));
    /** OBSIDIAN */
    public static final Block f_50080_ = register("obsidian", new Block(props()));
    /** CHEST */
    public static final Block f_50087_ = register("chest", new Block(props().m_60955_()));
    /** CACTUS */
    public static final Block f_50128_ = register("cactus", new Block(props().m_60955_()));
    /** SOUL_SOIL */
    public static final Block f_50136_ = register("soul_soil", new Block(props()));
    /** IRON_BARS */
    public static final Block f_50183_ = register("iron_bars", new Block(props().m_60955_()));
    /** LIGHT_BLUE_STAINED_GLASS */
    public static final Block f_50203_ = register("light_blue_stained_glass", new Block(props().m_60955_()));
    /** CYAN_STAINED_GLASS */
    public static final Block f_50209_ = register("cyan_stained_glass", new Block(props().m_60955_()));
    /** PURPLE_STAINED_GLASS */
    public static final Block f_50210_ = register("purple_stained_glass", new Block(props().m_60955_()));
    /** STONE_BRICKS */
    public static final Block f_50222_ = register("stone_bricks", new Block(props()));
    /** END_STONE */
    public static final Block f_50259_ = register("end_stone", new Block(props()));
    /** PACKED_ICE */
    public static final Block f_50354_ = register("packed_ice", new Block(props()));
    /** PRISMARINE */
    public static final Block f_50377_ = register("prismarine", new Block(props()));
    /** DARK_PRISMARINE */
    public static final Block f_50379_ = register("dark_prismarine", new Block(props()));
    /** SEA_LANTERN */
    public static final Block f_50386_ = register("sea_lantern", new Block(props()));
    /** MAGMA_BLOCK */
    public static final Block f_50450_ = register("magma_block", new Block(props()));
    /** BONE_BLOCK */
    public static final Block f_50453_ = register("bone_block", new Block(props()));
    /** BLUE_ICE */
    public static final Block f_50568_ = register("blue_ice", new Block(props()));
    /** CRYING_OBSIDIAN */
    public static final Block f_50723_ = register("crying_obsidian", new Block(props()));
    /** BLACKSTONE */
    public static final Block f_50730_ = register("blackstone", new Block(props()));
    /** FLOWERING_AZALEA_LEAVES */
    public static final Block f_152471_ = register("flowering_azalea_leaves", new Block(props().m_60955_()));
    /** CANDLE */
    public static final Block f_152482_ = register("candle", new Block(props().m_60955_().forceSolidOff()));
    /** AMETHYST_BLOCK */
    public static final Block f_152490_ = register("amethyst_block", new Block(props()));
    /** AMETHYST_CLUSTER */
    public static final Block f_152492_ = register("amethyst_cluster", new Block(props().forceSolidOn().m_60955_()));
    /** CUT_COPPER */
    public static final Block f_152510_ = register("cut_copper", new Block(props()));
    /** FLOWERING_AZALEA */
    public static final Block f_152542_ = register("flowering_azalea", new Block(props().forceSolidOff().m_60955_()));
    /** MOSS_BLOCK */
    public static final Block f_152544_ = register("moss_block", new MossBlock(props()));
    /** LIGHTNING_ROD */
    public static final Block f_152587_ = register("lightning_rod", new Block(props().forceSolidOn().m_60955_()));
    /** DEEPSLATE_BRICKS */
    public static final Block f_152589_ = register("deepslate_bricks", new Block(props()));
    /** CRAFTING_TABLE */
    public static final Block f_50091_ = register("crafting_table", new CraftingTableBlock(props()));
    /** WHEAT */
    public static final Block f_50092_ = register("wheat", new CropBlock(props().noCollission()));
    /** CAMPFIRE */
    public static final Block f_50683_ = register("campfire", new CampfireBlock(true, 1, props().m_60955_()));

    /**
     * Every block starts from the plain Properties.of() and gets only the flags chained onto it,
     * so strength, sound, light emission and friction stay at their defaults, unlike the host,
     * where for example the sea lantern gives off light and packed and blue ice are slippery.
     */
    private static BlockBehaviour.Properties props() { return BlockBehaviour.Properties.m_284310_(); }

    private static <B extends Block> B register(String id, B block) {
        ForgeRegistries.BLOCKS.register(id, block);
        return block;
    }
}
