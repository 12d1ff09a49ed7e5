/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

// The attribute templates of an entity kind: attribute -> instance holding its base value.
public class AttributeSupplier {
    private final Map<Attribute, AttributeInstance> instances;

    public AttributeSupplier(Map<Attribute, AttributeInstance> instances) {
        this.instances = Map.copyOf(instances);
    }

    private AttributeInstance getAttributeInstance(Attribute attribute) {
        AttributeInstance instance = instances.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute.m_22087_());
        return instance;
    }

    public double m_22245_(Attribute attribute) { return getAttributeInstance(attribute).m_22135_(); }

    public double m_22253_(Attribute attribute) { return getAttributeInstance(attribute).m_22115_(); }

    public AttributeInstance m_22250_(Consumer<AttributeInstance> onDirty, Attribute attribute) {
        AttributeInstance template = instances.get(attribute);
        if (template == null) return null;
        AttributeInstance instance = new AttributeInstance(attribute, onDirty);
        // Only the base value is copied; the game copies the template's modifiers too.
        instance.m_22100_(template.m_22115_());
        return instance;
    }

    public boolean m_22258_(Attribute attribute) { return instances.containsKey(attribute); }

    public static Builder m_22244_() { return new Builder(); }

    public static class Builder {
        private final Map<Attribute, AttributeInstance> builder = new LinkedHashMap<>();

        public Builder() { }

        private AttributeInstance create(Attribute attribute) {
            AttributeInstance instance = new AttributeInstance(attribute, changed -> { });
            builder.put(attribute, instance);
            return instance;
        }

        public Builder m_22266_(Attribute attribute) {
            create(attribute);
            return this;
        }

        public Builder m_22268_(Attribute attribute, double value) {
            create(attribute).m_22100_(value);
            return this;
        }

        /**
         * The builder is not frozen after building here; the game throws if attributes are added
         * after build.
         */
        public AttributeSupplier m_22265_() { return new AttributeSupplier(builder); }
    }
}
