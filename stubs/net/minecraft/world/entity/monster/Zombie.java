// Stand-in for Minecraft 1.20.1's Zombie: a plain non-player mob.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Zombie extends LivingEntity {
    public Zombie(Level level) {
        super(level);
        // The mob joins the level when built here, while a game mob joins only when added.
        level.m_7967_(this);
    }
}
