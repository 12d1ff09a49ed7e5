/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.level.block.entity;

/** A block-entity kind; the stand-in only tells kinds apart. */
public class BlockEntityType<T extends BlockEntity> {
    /** CHEST */
    public static final BlockEntityType<ChestBlockEntity> f_58918_ = new BlockEntityType<>();

    private BlockEntityType() {
    }
}
