/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

/** A node of a baked model: its cubes, its named children and a pose relative to its parent. */
public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    public float xScale = 1F;
    public float yScale = 1F;
    public float zScale = 1F;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = List.copyOf(cubes);
        this.children = new LinkedHashMap<>(children);
    }

    public void setInitialPose(PartPose pose) {
        this.initialPose = pose;
    }

    /** Back to the initial pose, with unit scale. */
    public void resetPose() {
        loadPose(initialPose);
        xScale = yScale = zScale = 1F;
    }

    public void loadPose(PartPose pose) {
        x = pose.x;
        y = pose.y;
        z = pose.z;
        xRot = pose.xRot;
        yRot = pose.yRot;
        zRot = pose.zRot;
    }

    public boolean hasChild(String name) {
        return children.containsKey(name);
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public ModelPart getChild(String name) {
        return m_171324_(name);
    }

    /** This part, then every descendant depth first, children in their baked order. */
    public Stream<ModelPart> getAllParts() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::getAllParts));
    }

    /** Draws this part and its children if visible: 4 vertices per cube face, 6 faces per cube. */
    public void m_104306_(PoseStack pose, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        if (!visible || cubes.isEmpty() && children.isEmpty()) return;
        pose.m_85836_();
        m_104299_(pose);
        for (Cube cube : cubes) cube.compile(pose.m_85850_(), consumer, light, overlay, red, green, blue, alpha);
        for (ModelPart child : children.values()) child.m_104306_(pose, consumer, light, overlay, red, green, blue, alpha);
        pose.m_85849_();
    }

    public void render(PoseStack pose, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        m_104306_(pose, consumer, light, overlay, red, green, blue, alpha);
    }

    /** translateAndRotate: offset in sixteenths, then Z-Y-X rotation, then scale. */
    public void m_104299_(PoseStack pose) {
        pose.m_252880_(x / 16F, y / 16F, z / 16F);
        if (xRot != 0F || yRot != 0F || zRot != 0F) pose.m_252781_(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        if (xScale != 1F || yScale != 1F || zScale != 1F) pose.m_85841_(xScale, yScale, zScale);
    }

    /** An axis-aligned box in part space, with its texture offset and the layer's texture size. */
    public static final class Cube {
        /** Corner indices (bit 0 max x, bit 1 max y, bit 2 max z) of each face: down, up, west, north, east, south. */
        private static final int[][] FACES = {{5, 4, 0, 1}, {3, 2, 6, 7}, {0, 4, 6, 2}, {1, 0, 2, 3}, {5, 1, 3, 7}, {4, 5, 7, 6}};
        private static final float[][] NORMALS = {{0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {0, 0, -1}, {1, 0, 0}, {0, 0, 1}};
        public final float minX, minY, minZ, maxX, maxY, maxZ;
        public final int texU, texV;
        private final float texWidth, texHeight;

        public Cube(int texU, int texV, float x, float y, float z, float width, float height, float depth, float texWidth, float texHeight) {
            this.texU = texU;
            this.texV = texV;
            this.minX = x;
            this.minY = y;
            this.minZ = z;
            this.maxX = x + width;
            this.maxY = y + height;
            this.maxZ = z + depth;
            this.texWidth = texWidth;
            this.texHeight = texHeight;
        }

        public void compile(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
            float w = maxX - minX, h = maxY - minY, d = maxZ - minZ;
            float u0 = texU, u1 = u0 + d, u2 = u1 + w, u3 = u2 + w, u4 = u2 + d, u5 = u4 + w;
            float v0 = texV, v1 = v0 + d, v2 = v1 + h;
            float[][] uv = {{u1, v0, u2, v1}, {u2, v1, u3, v0}, {u0, v1, u1, v2}, {u1, v1, u2, v2}, {u2, v1, u4, v2}, {u4, v1, u5, v2}};
            for (int f = 0; f < 6; f++) {
                Vector3f n = pose.m_252943_().transform(new Vector3f(NORMALS[f]));
                float[] r = uv[f];
                for (int i = 0; i < 4; i++) {
                    int c = FACES[f][i];
                    Vector4f p = pose.m_252922_().transform(new Vector4f(((c & 1) == 0 ? minX : maxX) / 16F,
                            ((c & 2) == 0 ? minY : maxY) / 16F, ((c & 4) == 0 ? minZ : maxZ) / 16F, 1F));
                    float u = (i == 0 || i == 3 ? r[2] : r[0]) / texWidth, v = (i < 2 ? r[1] : r[3]) / texHeight;
                    consumer.m_5954_(p.x(), p.y(), p.z(), red, green, blue, alpha, u, v, overlay, light, n.x(), n.y(), n.z());
                }
            }
        }
    }
}
