/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

// Looks around idly; cosmetic in the stand-in, so it never starts.
public class RandomLookAroundGoal extends Goal {
    private final Mob mob;

    public RandomLookAroundGoal(Mob mob) {
        this.mob = mob;
    }

    @Override
    public boolean m_8036_() { return false; }
}
