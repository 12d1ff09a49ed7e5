/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.entity.player;

public class Abilities {
    /** instabuild: creative building, items are not used up */
    public boolean f_35937_;
}
