/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;

/** A named block-state property; properties compare by identity, like the host's shared constants. */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> clazz;

    protected Property(String name, Class<T> clazz) {
        this.name = name;
        this.clazz = clazz;
    }

    /** getName */
    public String m_61708_() { return name; }

    /** getPossibleValues */
    public abstract Collection<T> m_6908_();

    @Override public String toString() { return name; }
}
