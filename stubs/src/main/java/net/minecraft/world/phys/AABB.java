/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.phys;

import java.util.Optional;

import net.minecraft.core.BlockPos;

/** An immutable axis-aligned box; minX.. and f_82288_.. are twin fields. */
public class AABB {
    private static final double EPSILON = 1.0E-7D;
    public final double f_82288_;
    public final double f_82289_;
    public final double f_82290_;
    public final double f_82291_;
    public final double f_82292_;
    public final double f_82293_;
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.f_82288_ = this.minX = Math.min(x1, x2);
        this.f_82289_ = this.minY = Math.min(y1, y2);
        this.f_82290_ = this.minZ = Math.min(z1, z2);
        this.f_82291_ = this.maxX = Math.max(x1, x2);
        this.f_82292_ = this.maxY = Math.max(y1, y2);
        this.f_82293_ = this.maxZ = Math.max(z1, z2);
    }

    public AABB(BlockPos pos) {
        this(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
    }

    public AABB(Vec3 a, Vec3 b) { this(a.x, a.y, a.z, b.x, b.y, b.z); }

    /** inflate(x, y, z): grows each side by the amount (shrinks when negative) */
    public AABB m_82377_(double dx, double dy, double dz) {
        return new AABB(minX - dx, minY - dy, minZ - dz, maxX + dx, maxY + dy, maxZ + dz);
    }

    /** inflate */
    public AABB m_82400_(double d) { return m_82377_(d, d, d); }
    public AABB inflate(double d) { return m_82400_(d); }

    /** expandTowards: stretches the side the vector points to */
    public AABB m_82369_(Vec3 v) {
        return new AABB(v.x < 0 ? minX + v.x : minX, v.y < 0 ? minY + v.y : minY, v.z < 0 ? minZ + v.z : minZ,
                v.x > 0 ? maxX + v.x : maxX, v.y > 0 ? maxY + v.y : maxY, v.z > 0 ? maxZ + v.z : maxZ);
    }

    /** move */
    public AABB m_82386_(double dx, double dy, double dz) {
        return new AABB(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz);
    }

    /** move(Vec3) */
    public AABB m_82383_(Vec3 v) { return m_82386_(v.x, v.y, v.z); }

    /** intersects: overlapping interiors (touching faces do not count) */
    public boolean m_82381_(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    /** contains: min inclusive, max exclusive */
    public boolean m_82390_(Vec3 v) {
        return v.x >= minX && v.x < maxX && v.y >= minY && v.y < maxY && v.z >= minZ && v.z < maxZ;
    }

    /** getCenter */
    public Vec3 m_82399_() { return new Vec3((minX + maxX) / 2.0D, (minY + maxY) / 2.0D, (minZ + maxZ) / 2.0D); }

    /**
     * clip: the point where the segment from..to enters the box; empty when it misses or starts
     * inside (as in the game, only faces turned toward the start are tested).
     */
    public Optional<Vec3> m_82371_(Vec3 from, Vec3 to) {
        double[] d = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] s = {from.x, from.y, from.z};
        double[] lo = {minX, minY, minZ};
        double[] hi = {maxX, maxY, maxZ};
        double best = 1.0D;
        boolean hit = false;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(d[axis]) <= EPSILON) continue;
            double t = ((d[axis] > 0 ? lo[axis] : hi[axis]) - s[axis]) / d[axis];
            if (t <= 0.0D || t >= best) continue;
            boolean inside = true;
            for (int other = 0; other < 3; other++) {
                if (other == axis) continue;
                double p = s[other] + t * d[other];
                inside &= lo[other] - EPSILON < p && p < hi[other] + EPSILON;
            }
            if (inside) { best = t; hit = true; }
        }
        return hit ? Optional.of(new Vec3(s[0] + best * d[0], s[1] + best * d[1], s[2] + best * d[2])) : Optional.empty();
    }

    @Override public boolean equals(Object o) {
        return o == this || o instanceof AABB b && minX == b.minX && minY == b.minY && minZ == b.minZ && maxX == b.maxX && maxY == b.maxY && maxZ == b.maxZ;
    }

    @Override public int hashCode() { return java.util.Arrays.hashCode(new double[] {minX, minY, minZ, maxX, maxY, maxZ}); }

    @Override public String toString() { return "AABB[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]"; }
}
