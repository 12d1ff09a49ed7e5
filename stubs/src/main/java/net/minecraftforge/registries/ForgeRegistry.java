/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Ids both ways. Vanilla entries come from a holder class (Items, Blocks, ...) whose static initialiser
 * registers them; it is forced to initialise before the first lookup.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private static final Map<ResourceLocation, ForgeRegistry<?>> BY_NAME = new LinkedHashMap<>();

    private final ResourceKey<Registry<V>> key;
    private final ResourceLocation defaultKey;
    private final String holderClass;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();
    private volatile boolean holderLoaded;

    private ForgeRegistry(ResourceKey<Registry<V>> key, ResourceLocation defaultKey, String holderClass) {
        this.key = key;
        this.defaultKey = defaultKey;
        this.holderClass = holderClass;
    }

    /** The registry of this name, made on first request (defaultKey: what a defaulted registry answers for unknowns). */
    @SuppressWarnings("unchecked")
    static synchronized <V> ForgeRegistry<V> of(ResourceLocation name, String defaultKey, String holderClass) {
        return (ForgeRegistry<V>) BY_NAME.computeIfAbsent(name, n -> new ForgeRegistry<>(ResourceKey.m_135788_(n),
            defaultKey == null ? null : new ResourceLocation(defaultKey), holderClass));
    }

    /** Every registry made so far, in creation order. */
    public static synchronized List<ForgeRegistry<?>> all() { return new ArrayList<>(BY_NAME.values()); }

    /**
     * Vanilla entries appear only when the holder class is forced to initialise on first lookup,
     * and a missing class leaves the registry empty; in Forge the game's bootstrap fills these
     * registries.
     */
    private void loadHolder() {
        if (holderLoaded || holderClass == null) return;
        holderLoaded = true;
        try {
            Class.forName(holderClass, true, ForgeRegistry.class.getClassLoader());
        } catch (ClassNotFoundException ignored) {
            // no vanilla entries in this stand-in
        }
    }

    @Override public ResourceKey<Registry<V>> getRegistryKey() { return key; }

    @Override public ResourceLocation getRegistryName() { return key.m_135782_(); }

    @Override public void register(String key, V value) { register(new ResourceLocation(key), value); }

    /**
     * There is no lock or freeze check, so this stub accepts registrations at any time, whereas
     * Forge rejects them once the registry is locked.
     */
    @Override
    public synchronized void register(ResourceLocation key, V value) {
        if (key == null || value == null) throw new IllegalArgumentException("Null key or value in registry " + getRegistryName() + ": " + key);
        ResourceLocation old = byValue.get(value);
        if (old != null && !old.equals(key))
            throw new IllegalArgumentException("The object " + value + " has been registered twice, using the names " + old + " and " + key);
        V previous = byId.put(key, value);
        if (previous != null) byValue.remove(previous);
        byValue.put(value, key);
    }

    @Override public boolean containsKey(ResourceLocation key) { loadHolder(); synchronized (this) { return byId.containsKey(key); } }

    @Override public boolean containsValue(V value) { loadHolder(); synchronized (this) { return byValue.containsKey(value); } }

    @Override
    public V getValue(ResourceLocation key) {
        loadHolder();
        synchronized (this) {
            V v = byId.get(key);
            return v != null || defaultKey == null ? v : byId.get(defaultKey);
        }
    }

    @Override
    public ResourceLocation getKey(V value) {
        loadHolder();
        synchronized (this) {
            ResourceLocation k = byValue.get(value);
            return k != null ? k : defaultKey;
        }
    }

    @Override public Set<ResourceLocation> getKeys() { loadHolder(); synchronized (this) { return Collections.unmodifiableSet(new LinkedHashSet<>(byId.keySet())); } }

    @Override public Collection<V> getValues() { loadHolder(); synchronized (this) { return Collections.unmodifiableList(new ArrayList<>(byId.values())); } }

    @Override
    public Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
        loadHolder();
        Set<Map.Entry<ResourceKey<V>, V>> entries = new LinkedHashSet<>();
        synchronized (this) { byId.forEach((id, v) -> entries.add(Map.entry(ResourceKey.m_135785_(key, id), v))); }
        return Collections.unmodifiableSet(entries);
    }

    @Override public Iterator<V> iterator() { return getValues().iterator(); }

    @Override public String toString() { return "ForgeRegistry[" + getRegistryName() + "]"; }
}
