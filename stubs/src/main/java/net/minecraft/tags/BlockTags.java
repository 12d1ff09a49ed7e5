/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The block tags the mod checks, holding those of their vanilla members that the stand-in has. */
public final class BlockTags {
    /** FIRE */
    public static final TagKey<Block> f_13076_ = create("fire");
    /** SOUL_FIRE_BASE_BLOCKS */
    public static final TagKey<Block> f_13085_ = create("soul_fire_base_blocks").with(Blocks.f_50136_);
    /** LOGS */
    public static final TagKey<Block> f_13106_ = create("logs").with(Blocks.f_49999_);
    /** DIRT */
    public static final TagKey<Block> f_144274_ = create("dirt").with(Blocks.f_50546_, Blocks.f_152544_);

    private BlockTags() {
    }

    private static TagKey<Block> create(String name) {
        return new TagKey<>(new ResourceLocation(name));
    }
}
