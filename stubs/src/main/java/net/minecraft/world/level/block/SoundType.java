/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.level.block;

/** Opaque block sound groups: one constant for each the mod names. */
public class SoundType {
    private SoundType() {
    }

    /** WOOD */
    public static final SoundType f_56736_ = new SoundType();
    /** BONE_BLOCK */
    public static final SoundType f_56724_ = new SoundType();
    /** AMETHYST */
    public static final SoundType f_154654_ = new SoundType();
}
