/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.phys;

import net.minecraft.core.Position;
import net.minecraft.core.Vec3i;
import net.minecraft.util.Mth;

/** An immutable double vector; x/y/z and f_82479_/f_82480_/f_82481_ are twin fields. */
public class Vec3 implements Position {
    /** ZERO */
    public static final Vec3 f_82478_ = new Vec3(0.0D, 0.0D, 0.0D);
    public final double f_82479_;
    public final double f_82480_;
    public final double f_82481_;
    /**
     * The plain x, y and z fields exist only in this stub; the host at run time keeps just the
     * SRG-named fields. Both sets are final and filled together, so they always hold the same
     * value.
     */
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = this.x = x;
        this.f_82480_ = this.y = y;
        this.f_82481_ = this.z = z;
    }

    /** atCenterOf */
    public static Vec3 m_82512_(Vec3i v) { return new Vec3(v.m_123341_() + 0.5D, v.m_123342_() + 0.5D, v.m_123343_() + 0.5D); }

    /** atBottomCenterOf */
    public static Vec3 m_82539_(Vec3i v) { return new Vec3(v.m_123341_() + 0.5D, v.m_123342_(), v.m_123343_() + 0.5D); }

    /** directionFromRotation(xRot, yRot) in degrees: the unit look vector */
    public static Vec3 m_82498_(float xRot, float yRot) {
        float cy = Mth.m_14089_(-yRot * ((float) Math.PI / 180F) - (float) Math.PI);
        float sy = Mth.m_14031_(-yRot * ((float) Math.PI / 180F) - (float) Math.PI);
        float cx = -Mth.m_14089_(-xRot * ((float) Math.PI / 180F));
        float sx = Mth.m_14031_(-xRot * ((float) Math.PI / 180F));
        return new Vec3(sy * cx, sx, cy * cx);
    }

    @Override public double m_7096_() { return x; }
    @Override public double m_7098_() { return y; }
    @Override public double m_7094_() { return z; }

    /** add */
    public Vec3 m_82520_(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    /**
     * add, subtract, scale, normalize and horizontalDistance are plain-named duplicates that only
     * forward to the SRG-named methods; the host at run time has only the SRG name.
     */
    public Vec3 add(double dx, double dy, double dz) { return m_82520_(dx, dy, dz); }

    /** add(Vec3) */
    public Vec3 m_82549_(Vec3 v) { return m_82520_(v.x, v.y, v.z); }

    /** subtract */
    public Vec3 m_82546_(Vec3 v) { return m_82520_(-v.x, -v.y, -v.z); }
    public Vec3 subtract(Vec3 v) { return m_82546_(v); }

    /** multiply */
    public Vec3 m_82542_(double fx, double fy, double fz) { return new Vec3(x * fx, y * fy, z * fz); }

    /** scale */
    public Vec3 m_82490_(double f) { return m_82542_(f, f, f); }
    public Vec3 scale(double f) { return m_82490_(f); }

    /** normalize: ZERO when shorter than 1.0E-4 */
    public Vec3 m_82541_() {
        double len = Math.sqrt(x * x + y * y + z * z);
        return len < 1.0E-4D ? f_82478_ : new Vec3(x / len, y / len, z / len);
    }
    public Vec3 normalize() { return m_82541_(); }

    /** dot */
    public double m_82526_(Vec3 v) { return x * v.x + y * v.y + z * v.z; }

    /** length */
    public double m_82553_() { return Math.sqrt(m_82556_()); }

    /** lengthSqr */
    public double m_82556_() { return x * x + y * y + z * z; }

    /** horizontalDistance */
    public double m_165924_() { return Math.sqrt(m_165925_()); }
    public double horizontalDistance() { return m_165924_(); }

    /** horizontalDistanceSqr */
    public double m_165925_() { return x * x + z * z; }

    /** distanceToSqr */
    public double m_82557_(Vec3 v) {
        double dx = v.x - x, dy = v.y - y, dz = v.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** lerp: this at 0, the target at 1 */
    public Vec3 m_165921_(Vec3 to, double delta) {
        return new Vec3(x + (to.x - x) * delta, y + (to.y - y) * delta, z + (to.z - z) * delta);
    }

    @Override public boolean equals(Object o) {
        return o == this || o instanceof Vec3 v && Double.compare(v.x, x) == 0 && Double.compare(v.y, y) == 0 && Double.compare(v.z, z) == 0;
    }

    @Override public int hashCode() {
        long h = Double.doubleToLongBits(x);
        int r = (int) (h ^ h >>> 32);
        h = Double.doubleToLongBits(y);
        r = 31 * r + (int) (h ^ h >>> 32);
        h = Double.doubleToLongBits(z);
        return 31 * r + (int) (h ^ h >>> 32);
    }

    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
