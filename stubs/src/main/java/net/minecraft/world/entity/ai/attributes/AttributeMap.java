/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

// An entity's live attributes, created on first use from its kind's AttributeSupplier.
public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    public AttributeInstance m_22146_(Attribute attribute) {
        // The dirty callback is a no-op here, so no changed attributes are tracked for syncing,
        // unlike the game.
        return attributes.computeIfAbsent(attribute, a -> supplier.m_22250_(changed -> { }, a));
    }

    public boolean m_22171_(Attribute attribute) {
        return attributes.get(attribute) != null || supplier.m_22258_(attribute);
    }

    public double m_22181_(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        return instance != null ? instance.m_22135_() : supplier.m_22245_(attribute);
    }

    public double m_22185_(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        return instance != null ? instance.m_22115_() : supplier.m_22253_(attribute);
    }

    // Saves each touched attribute as {Name: registry id, Base: base value}.
    public ListTag m_22180_() {
        ListTag list = new ListTag();
        for (AttributeInstance instance : attributes.values()) {
            ResourceLocation id = ForgeRegistries.ATTRIBUTES.getKey(instance.m_22099_());
            if (id == null) continue;
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("Name", id.toString());
            // Modifiers are not saved, unlike the game, which also stores permanent modifiers.
            tag.m_128347_("Base", instance.m_22115_());
            list.add(tag);
        }
        return list;
    }

    public void m_22168_(ListTag list) {
        for (Tag element : list) {
            if (!(element instanceof CompoundTag tag)) continue;
            Attribute attribute = ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation(tag.m_128461_("Name")));
            AttributeInstance instance = attribute == null ? null : m_22146_(attribute);
            if (instance != null) instance.m_22100_(tag.m_128459_("Base"));
        }
    }
}
