/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.level.material;

/** Opaque map colours: one constant for each the mod names. */
public class MapColor {
    private MapColor() {
    }

    public static final MapColor f_283889_ = new MapColor();
    public static final MapColor f_283816_ = new MapColor();
    public static final MapColor f_283828_ = new MapColor();
    public static final MapColor f_283743_ = new MapColor();
    public static final MapColor f_283784_ = new MapColor();
    public static final MapColor f_283772_ = new MapColor();
    public static final MapColor f_283927_ = new MapColor();
    public static final MapColor f_283832_ = new MapColor();
}
