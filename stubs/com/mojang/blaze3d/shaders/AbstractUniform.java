// Stand-in for Minecraft 1.20.1's AbstractUniform.
package com.mojang.blaze3d.shaders;

public class AbstractUniform {
    public void m_5985_(float value) {}
    public void m_5941_(float[] values) {}
}
