/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** A stack of pose (position) and normal matrices on JOML. */
public class PoseStack {
    private final Deque<Pose> poseStack = new ArrayDeque<>();

    public PoseStack() {
        poseStack.add(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public void m_85837_(double x, double y, double z) {
        m_252880_((float) x, (float) y, (float) z);
    }

    public void m_252880_(float x, float y, float z) {
        poseStack.getLast().pose.translate(x, y, z);
    }

    public void translate(double x, double y, double z) {
        m_85837_(x, y, z);
    }

    public void translate(float x, float y, float z) {
        m_252880_(x, y, z);
    }

    public void m_85841_(float x, float y, float z) {
        Pose pose = poseStack.getLast();
        pose.pose.scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0F) pose.normal.scale(-1F);
        } else {
            float ix = 1F / x, iy = 1F / y, iz = 1F / z;
            // Takes an exact inverse cube root where Minecraft uses Mth.fastInvCubeRoot, an
            // approximation, so non-uniform scales give normal matrices that can differ slightly
            // from the game's.
            float norm = (float) (1.0 / Math.cbrt(ix * iy * iz));
            pose.normal.scale(norm * ix, norm * iy, norm * iz);
        }
    }

    public void scale(float x, float y, float z) {
        m_85841_(x, y, z);
    }

    public void m_252781_(Quaternionf rotation) {
        Pose pose = poseStack.getLast();
        pose.pose.rotate(rotation);
        pose.normal.rotate(rotation);
    }

    public void mulPose(Quaternionf rotation) {
        m_252781_(rotation);
    }

    public void m_85836_() {
        Pose pose = poseStack.getLast();
        poseStack.addLast(new Pose(new Matrix4f(pose.pose), new Matrix3f(pose.normal)));
    }

    public void pushPose() {
        m_85836_();
    }

    public void m_85849_() {
        poseStack.removeLast();
    }

    public void popPose() {
        m_85849_();
    }

    public Pose m_85850_() {
        return poseStack.getLast();
    }

    public Pose last() {
        return m_85850_();
    }

    /** True when only the base pose is left (every push was popped). */
    public boolean m_85851_() {
        return poseStack.size() == 1;
    }

    public boolean clear() {
        return m_85851_();
    }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f m_252922_() {
            return pose;
        }

        public Matrix4f pose() {
            return m_252922_();
        }

        public Matrix3f m_252943_() {
            return normal;
        }

        public Matrix3f normal() {
            return m_252943_();
        }
    }
}
