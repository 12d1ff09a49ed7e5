/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.entity.item;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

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

    /**
     * The game defines the stack as synched entity data here; this stub defines none and keeps the
     * stack in a plain field.
     */
    @Override
    protected void m_8097_() { }

    /** The stack under "Item" as id, Count and tag. */
    @Override
    public void m_7380_(CompoundTag tag) {
        // The game also saves Health, Age and PickupDelay.
        if (item.m_41619_()) return;
        CompoundTag stack = new CompoundTag();
        stack.m_128359_("id", ForgeRegistries.ITEMS.getKey(item.m_41720_()).toString());
        stack.m_128365_("Count", ByteTag.m_128266_((byte) item.m_41613_()));
        if (item.m_41783_() != null) stack.m_128365_("tag", item.m_41783_().m_6426_());
        tag.m_128365_("Item", stack);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        CompoundTag stack = tag.m_128469_("Item");
        ItemStack loaded = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(stack.m_128461_("id"))), stack.m_128435_("Count"));
        if (stack.m_128425_("tag", 10)) loaded.m_41751_(stack.m_128469_("tag").m_6426_());
        m_32045_(loaded);
        if (loaded.m_41619_()) m_146870_();
    }
}
