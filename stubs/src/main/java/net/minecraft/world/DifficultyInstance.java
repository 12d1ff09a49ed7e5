/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world;

/**
 * The game's DifficultyInstance also offers a harder-than check and a special multiplier; this
 * stub keeps only the base and effective difficulty.
 */
public class DifficultyInstance {
    private final Difficulty base;
    private final float effectiveDifficulty;

    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {
        this.base = base;
        this.effectiveDifficulty = calculate(base, levelTime, chunkInhabitedTime, moonBrightness);
    }

    private static float calculate(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {
        if (base == Difficulty.PEACEFUL) return 0.0F;
        boolean hard = base == Difficulty.HARD;
        float scale = 0.75F;
        float timeFactor = Math.max(0.0F, Math.min(1.0F, (levelTime - 72000.0F) / 1440000.0F)) * 0.25F;
        scale += timeFactor;
        float chunkFactor = Math.max(0.0F, Math.min(1.0F, chunkInhabitedTime / 3600000.0F)) * (hard ? 1.0F : 0.75F);
        chunkFactor += Math.max(0.0F, Math.min(timeFactor, moonBrightness * 0.25F));
        if (base == Difficulty.EASY) chunkFactor *= 0.5F;
        scale += chunkFactor;
        return (float) base.ordinal() * scale;
    }

    /** getDifficulty */
    public Difficulty m_19048_() { return base; }

    /** getEffectiveDifficulty */
    public float m_19056_() { return effectiveDifficulty; }
}
