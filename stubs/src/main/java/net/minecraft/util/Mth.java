/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.util;

public final class Mth {
    private static final float[] SIN = new float[65536];
    static {
        for (int i = 0; i < SIN.length; i++) SIN[i] = (float) Math.sin(i * Math.PI * 2.0D / 65536.0D);
    }

    private Mth() {}

    /** sin, from the game's 65536-entry table */
    public static float m_14031_(float value) { return SIN[(int) (value * 10430.378F) & 65535]; }
    public static float sin(float value) { return m_14031_(value); }

    /** cos, from the same table */
    public static float m_14089_(float value) { return SIN[(int) (value * 10430.378F + 16384.0F) & 65535]; }
    public static float cos(float value) { return m_14089_(value); }

    /** clamp(int) */
    public static int m_14045_(int value, int min, int max) { return Math.min(Math.max(value, min), max); }

    /** clamp(float) */
    public static float m_14036_(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
    public static float clamp(float value, float min, float max) { return m_14036_(value, min, max); }

    /** clamp(double) */
    public static double m_14008_(double value, double min, double max) { return value < min ? min : Math.min(value, max); }

    /** lerpDiscrete: start at delta 0, end at delta 1, evenly stepped between */
    public static int m_269140_(float delta, int start, int end) {
        int range = end - start;
        return start + (int) Math.floor(delta * (range - 1)) + (delta > 0.0F ? 1 : 0);
    }
}
