/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/** Collects finished vertices in a list a caller can read; draws nothing. */
public class BufferBuilder implements VertexConsumer {
    public record Vertex(float x, float y, float z, int color, float u, float v, int overlay, int light, float nx, float ny, float nz) {}

    private final List<Vertex> vertices = new ArrayList<>();
    private float x, y, z, u, v, nx, ny, nz;
    private int color, overlay, light;

    public List<Vertex> vertices() {
        return vertices;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        this.x = (float) x;
        this.y = (float) y;
        this.z = (float) z;
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        color = (alpha & 255) << 24 | (red & 255) << 16 | (green & 255) << 8 | blue & 255;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    @Override
    public VertexConsumer m_7122_(int u, int v) {
        overlay = u & 0xFFFF | v << 16;
        return this;
    }

    @Override
    public VertexConsumer m_7120_(int u, int v) {
        light = u & 0xFFFF | v << 16;
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        nx = x;
        ny = y;
        nz = z;
        return this;
    }

    @Override
    public void m_5752_() {
        // Keeps the record and resets no element, so unset ones carry into the next vertex;
        // Minecraft's builder writes vertices into a byte buffer laid out by its format.
        vertices.add(new Vertex(x, y, z, color, u, v, overlay, light, nx, ny, nz));
    }
}
