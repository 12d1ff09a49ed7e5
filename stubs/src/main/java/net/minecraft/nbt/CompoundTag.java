/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** A map of named tags; getters return the type's zero value when the key holds another type. */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags;

    public CompoundTag() { this(new HashMap<>()); }

    private CompoundTag(Map<String, Tag> tags) { this.tags = tags; }

    @Override public byte m_7060_() { return TAG_COMPOUND; }

    /** copy (deep) */
    @Override public CompoundTag m_6426_() {
        Map<String, Tag> copy = new HashMap<>();
        tags.forEach((k, v) -> copy.put(k, v.m_6426_()));
        return new CompoundTag(copy);
    }

    /** isEmpty */
    public boolean m_128456_() { return tags.isEmpty(); }

    /** put: returns the previous tag under the key */
    public Tag m_128365_(String key, Tag tag) {
        if (tag == null) throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        return tags.put(key, tag);
    }

    /** putBoolean */
    public void m_128379_(String key, boolean value) { tags.put(key, ByteTag.m_128273_(value)); }
    public void putBoolean(String key, boolean value) { m_128379_(key, value); }

    /** putInt */
    public void m_128405_(String key, int value) { tags.put(key, IntTag.m_128679_(value)); }
    public void putInt(String key, int value) { m_128405_(key, value); }

    /** putLong */
    public void m_128356_(String key, long value) { tags.put(key, LongTag.m_128882_(value)); }
    public void putLong(String key, long value) { m_128356_(key, value); }

    /** putFloat */
    public void m_128350_(String key, float value) { tags.put(key, FloatTag.m_128566_(value)); }

    /** putDouble */
    public void m_128347_(String key, double value) { tags.put(key, DoubleTag.m_128500_(value)); }

    /** putString */
    public void m_128359_(String key, String value) { tags.put(key, StringTag.m_129297_(value)); }
    public void putString(String key, String value) { m_128359_(key, value); }

    /** putUUID: stored as an int array of four */
    public void m_128362_(String key, UUID value) { tags.put(key, NbtUtils.m_129226_(value)); }
    public void putUUID(String key, UUID value) { m_128362_(key, value); }

    /** getTagType: the id of the tag under the key, 0 when absent */
    public byte m_128435_(String key) {
        Tag tag = tags.get(key);
        return tag == null ? 0 : tag.m_7060_();
    }

    /** contains */
    public boolean m_128441_(String key) { return tags.containsKey(key); }

    /** contains by type id; 99 matches any numeric type (1 to 6) */
    public boolean m_128425_(String key, int type) {
        int id = m_128435_(key);
        if (id == type) return true;
        return type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE;
    }

    /** hasUUID */
    public boolean m_128403_(String key) {
        return tags.get(key) instanceof IntArrayTag t && t.m_128648_().length == 4;
    }
    public boolean hasUUID(String key) { return m_128403_(key); }

    /** getUUID: throws IllegalArgumentException when the key holds no UUID */
    public UUID m_128342_(String key) { return NbtUtils.m_129233_(tags.get(key)); }
    public UUID getUUID(String key) { return m_128342_(key); }

    private NumericTag numeric(String key) {
        return m_128425_(key, TAG_ANY_NUMERIC) ? (NumericTag) tags.get(key) : null;
    }

    /** getInt */
    public int m_128451_(String key) { NumericTag t = numeric(key); return t == null ? 0 : t.m_7047_(); }
    public int getInt(String key) { return m_128451_(key); }

    /** getLong */
    public long m_128454_(String key) { NumericTag t = numeric(key); return t == null ? 0L : t.m_7046_(); }
    public long getLong(String key) { return m_128454_(key); }

    /** getFloat */
    public float m_128457_(String key) { NumericTag t = numeric(key); return t == null ? 0F : t.m_7057_(); }

    /** getDouble */
    public double m_128459_(String key) { NumericTag t = numeric(key); return t == null ? 0D : t.m_7061_(); }

    /** getBoolean: a numeric tag whose byte value is not 0 */
    public boolean m_128471_(String key) { NumericTag t = numeric(key); return t != null && t.m_7063_() != 0; }
    public boolean getBoolean(String key) { return m_128471_(key); }

    /** getString */
    public String m_128461_(String key) { return m_128425_(key, TAG_STRING) ? tags.get(key).m_7916_() : ""; }
    public String getString(String key) { return m_128461_(key); }

    /** getCompound: the live child compound, or a new detached empty one */
    public CompoundTag m_128469_(String key) { return m_128425_(key, TAG_COMPOUND) ? (CompoundTag) tags.get(key) : new CompoundTag(); }

    /** getList: the live list if it is empty or holds the given element type, else a new empty one */
    public ListTag m_128437_(String key, int type) {
        if (m_128435_(key) == TAG_LIST) {
            ListTag list = (ListTag) tags.get(key);
            if (list.isEmpty() || list.m_7264_() == type) return list;
        }
        return new ListTag();
    }

    /** remove */
    public void m_128473_(String key) { tags.remove(key); }
    public void remove(String key) { m_128473_(key); }

    /** merge: copies the other's entries in, merging nested compounds; returns this */
    public CompoundTag m_128391_(CompoundTag other) {
        for (Map.Entry<String, Tag> e : other.tags.entrySet()) {
            Tag value = e.getValue();
            if (value instanceof CompoundTag sub && tags.get(e.getKey()) instanceof CompoundTag mine) mine.m_128391_(sub);
            else tags.put(e.getKey(), value.m_6426_());
        }
        return this;
    }

    @Override public String m_7916_() {
        StringBuilder sb = new StringBuilder("{");
        tags.keySet().stream().sorted().forEach(k -> {
            if (sb.length() > 1) sb.append(',');
            sb.append(k.matches("[A-Za-z0-9._+-]+") ? k : StringTag.m_129303_(k)).append(':').append(tags.get(k));
        });
        return sb.append('}').toString();
    }

    @Override public boolean equals(Object o) { return o == this || o instanceof CompoundTag t && tags.equals(t.tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    @Override public String toString() { return m_7916_(); }
}
