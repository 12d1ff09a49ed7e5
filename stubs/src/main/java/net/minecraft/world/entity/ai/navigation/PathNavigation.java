/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Heads straight for the goal through the mob's move control; no path finding. */
public class PathNavigation {
    protected final Mob f_26494_;
    protected final Level f_26495_;
    private Vec3 goal;
    protected double f_26497_;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
    }

    /**
     * This stub does no path search and always returns true; the game returns false when no path
     * to the point can be found.
     */
    public boolean m_26519_(double x, double y, double z, double speed) {
        this.goal = new Vec3(x, y, z);
        this.f_26497_ = speed;
        return true;
    }

    public void m_26573_() { this.goal = null; }

    public boolean m_26571_() { return goal == null; }

    public void m_7638_() {
        if (goal == null) return;
        double width = f_26494_.m_20205_();
        double reach = width > 0.75D ? width / 2.0D : 0.75D - width / 2.0D;
        double dx = goal.f_82479_ - f_26494_.m_20185_();
        double dz = goal.f_82481_ - f_26494_.m_20189_();
        if (Math.abs(dx) < reach && Math.abs(dz) < reach && Math.abs(goal.f_82480_ - f_26494_.m_20186_()) < 1.0D) {
            goal = null;
            return;
        }
        f_26494_.m_21566_().m_6849_(goal.f_82479_, goal.f_82480_, goal.f_82481_, f_26497_);
    }
}
