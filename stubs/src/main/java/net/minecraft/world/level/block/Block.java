/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    private BlockState defaultBlockState;
    private String descriptionId;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.defaultBlockState = stateFor(Map.of());
    }

    /** registerDefaultState */
    protected final void m_49959_(BlockState state) { this.defaultBlockState = state; }

    /** defaultBlockState */
    public final BlockState m_49966_() { return defaultBlockState; }

    /** getDescriptionId: "block.<namespace>.<path>" of the registry id */
    public String m_7705_() {
        if (descriptionId == null) {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
            if (id == null) throw new IllegalStateException("Unregistered block has no description id");
            descriptionId = "block." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }

    /** asItem */
    public Item m_5456_() {
        // This stub always throws, unlike the host, whose asItem looks up the item for the block
        // and gives air when there is none.
        throw new UnsupportedOperationException("Block.asItem");
    }

    @Override public String toString() {
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(this);
        return "Block{" + (key == null ? "unregistered" : key) + "}";
    }
}
