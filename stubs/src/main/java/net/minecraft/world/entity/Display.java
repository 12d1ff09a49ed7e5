/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public abstract class Display extends Entity {
    private float viewRange = 1.0F;
    private float shadowRadius = 0.0F;

    public Display(EntityType<?> type, Level level) {
        super(type, level);
    }

    // Displays do not move or age on the server; their tick only interpolates on the client.
    @Override
    public void m_8119_() { }

    @Override
    protected void m_8097_() { }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("view_range")) viewRange = tag.m_128457_("view_range");
        if (tag.m_128441_("shadow_radius")) shadowRadius = tag.m_128457_("shadow_radius");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("view_range", viewRange);
        tag.m_128350_("shadow_radius", shadowRadius);
    }

    public static class BlockDisplay extends Display {
        // The displayed block state as saved by NbtUtils.writeBlockState (Name and Properties).
        private CompoundTag blockState = new CompoundTag();

        public BlockDisplay(EntityType<?> type, Level level) {
            super(type, level);
        }

        @Override
        protected void m_7378_(CompoundTag tag) {
            super.m_7378_(tag);
            if (tag.m_128441_("block_state")) blockState = tag.m_128469_("block_state").m_6426_();
        }

        @Override
        protected void m_7380_(CompoundTag tag) {
            super.m_7380_(tag);
            tag.m_128365_("block_state", blockState.m_6426_());
        }
    }
}
