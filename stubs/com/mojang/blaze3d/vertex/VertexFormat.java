// Stand-in for Minecraft 1.20.1's VertexFormat: a named format and the draw modes.
package com.mojang.blaze3d.vertex;

public record VertexFormat(String name) {
    /**
     * Only two draw modes, fewer than Minecraft's.
     */
    public enum Mode { TRIANGLES, QUADS }
}
