/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    // At the position with a small random sideways and 0.2 upward motion, as a dropped item.
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        m_20256_(new Vec3(m_217043_().m_188501_() * 0.2D - 0.1D, 0.2D, m_217043_().m_188501_() * 0.2D - 0.1D));
        m_32045_(stack);
    }

    public ItemStack m_32055_() { return item; }

    public void m_32045_(ItemStack stack) { this.item = stack; }

    @Override
    protected void m_8097_() { }

    // Saving the stack under "Item" needs ItemStack save/of, which the stand-in does not offer yet.
    @Override
    public void m_7380_(CompoundTag tag) {
        throw new UnsupportedOperationException("ItemEntity.addAdditionalSaveData");
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        throw new UnsupportedOperationException("ItemEntity.readAdditionalSaveData");
    }
}
