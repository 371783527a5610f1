// Stand-in for Minecraft 1.20.1's BufferBuilder: counts the vertices of the batch being built.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;

public class BufferBuilder implements VertexConsumer {
    private int vertices;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) { vertices = 0; }

    /**
     * Values are dropped here, unlike Minecraft, which writes them into the buffer.
     */
    @Override public VertexConsumer m_5483_(double x, double y, double z) { return this; }
    @Override public VertexConsumer m_85950_(float r, float g, float b, float a) { return this; }
    @Override public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) { return this; }
    @Override public void m_5752_() { vertices++; }

    public RenderedBuffer m_231175_() {
        RenderedBuffer done = new RenderedBuffer(vertices);
        vertices = 0;
        return done;
    }

    public record RenderedBuffer(int vertexCount) {}
}
