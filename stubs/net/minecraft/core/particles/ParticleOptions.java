// Stand-in for Minecraft 1.20.1's ParticleOptions: a named particle type.
package net.minecraft.core.particles;

public record ParticleOptions(String id) {}
