// Stand-in for Minecraft 1.20.1's RenderSystem: the matrices; shader and GL state calls do nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;

public class RenderSystem {
    private static final Matrix4f MODEL_VIEW = new Matrix4f();
    private static final Matrix4f PROJECTION = new Matrix4f();

    public static Matrix4f getModelViewMatrix() { return MODEL_VIEW; }
    public static Matrix4f getProjectionMatrix() { return PROJECTION; }
    /**
     * Empty here; in Minecraft they set shader, shader color, blend, cull and depth state.
     */
    public static void setShader(Supplier<ShaderInstance> supplier) {}
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void defaultBlendFunc() {}
    public static void enableCull() {}
    public static void disableCull() {}
    public static void depthMask(boolean mask) {}
    public static void enableDepthTest() {}
    public static void setShaderColor(float r, float g, float b, float a) {}
}
