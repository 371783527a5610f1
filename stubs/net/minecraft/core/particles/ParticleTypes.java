// Stand-in for Minecraft 1.20.1's ParticleTypes: only the constant the mod spawns.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions f_123809_ = new ParticleOptions("minecraft:end_rod");
}
