// Stand-in for Minecraft 1.20.1's Uniform: keeps the values set.
package com.mojang.blaze3d.shaders;

public class Uniform extends AbstractUniform {
    private final float[] values;

    /**
     * The name is not stored, unlike Minecraft's Uniform.
     */
    public Uniform(String name, int count) { this.values = new float[count]; }

    public float[] values() { return values; }

    @Override public void m_5985_(float value) { values[0] = value; }

    @Override public void m_5941_(float[] v) { System.arraycopy(v, 0, values, 0, Math.min(v.length, values.length)); }
}
