/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** create: seeded from the clock */
    static RandomSource m_216327_() { return m_216335_(System.nanoTime() ^ 0x5DEECE66DL * System.identityHashCode(new Object())); }
    static RandomSource create() { return m_216327_(); }

    /** create(seed): backed by java.util.Random */
    static RandomSource m_216335_(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override public int m_188503_(int bound) { return random.nextInt(bound); }
            @Override public long m_188505_() { return random.nextLong(); }
            @Override public float m_188501_() { return random.nextFloat(); }
            @Override public double m_188500_() { return random.nextDouble(); }
        };
    }
    static RandomSource create(long seed) { return m_216335_(seed); }

    /** nextInt(bound) */
    int m_188503_(int bound);

    /** nextLong */
    long m_188505_();

    /** nextFloat */
    float m_188501_();

    /** nextDouble */
    double m_188500_();
}
