/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.tags;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

/** A tag id together with its members, which the stand-in fixes in code instead of data packs. */
public final class TagKey<T> {
    private final ResourceLocation location;
    private final Set<T> members = ConcurrentHashMap.newKeySet();

    TagKey(ResourceLocation location) {
        this.location = location;
    }

    /** Whether the value is a member of this tag. */
    public boolean contains(T value) { return members.contains(value); }

    @SafeVarargs
    final TagKey<T> with(T... values) {
        members.addAll(Set.of(values));
        return this;
    }

    @Override public String toString() { return "TagKey[" + location + "]"; }
}
