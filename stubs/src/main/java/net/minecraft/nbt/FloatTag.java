/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.nbt;

/**
 * equals uses Float.compare: NaN equals NaN and 0.0 differs from -0.0, unlike the game's ==.
 */
public class FloatTag extends NumericTag {
    private final float data;

    private FloatTag(float data) { this.data = data; }

    /** valueOf */
    public static FloatTag m_128566_(float data) { return new FloatTag(data); }

    @Override public byte m_7060_() { return 5; }
    @Override public FloatTag m_6426_() { return this; }
    @Override public String m_7916_() { return data + "f"; }
    @Override public long m_7046_() { return (long) Math.floor(data); }
    @Override public int m_7047_() { return (int) Math.floor(data); }
    @Override public byte m_7063_() { return (byte) m_7047_(); }
    @Override public double m_7061_() { return data; }
    @Override public float m_7057_() { return (float) data; }
    @Override public boolean equals(Object o) { return o == this || o instanceof FloatTag t && Float.compare(data, t.data) == 0; }
    @Override public int hashCode() { return Float.hashCode(data); }
}
