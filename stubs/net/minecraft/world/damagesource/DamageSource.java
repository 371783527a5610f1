// Stand-in for Minecraft 1.20.1's DamageSource: only the attacker.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    @Nullable private final Entity attacker;

    public DamageSource(@Nullable Entity attacker) { this.attacker = attacker; }

    @Nullable public Entity m_7639_() { return attacker; }
}
