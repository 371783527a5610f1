// Stand-in for Minecraft 1.20.1's BufferUploader: records what was drawn.
package com.mojang.blaze3d.vertex;

public class BufferUploader {
    /** Stand-in record: draw calls and vertices drawn so far. */
    public static int draws, vertices;

    /**
     * Only counts draws and vertices; nothing is uploaded or rendered.
     */
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        draws++;
        vertices += buffer.vertexCount();
    }
}
