/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.entity.animal;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

// The real one extends TamableAnimal (which declares the owner members), itself a PathfinderMob.
public class Wolf extends PathfinderMob {
    private UUID ownerUUID;

    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }

    public UUID m_21805_() { return ownerUUID; }

    public void m_21816_(UUID ownerUUID) { this.ownerUUID = ownerUUID; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        ownerUUID = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
    }
}
