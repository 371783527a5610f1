/*
 * Mixin accessor that lets other mixins set an entity's invulnerableTime field directly, as
 * NoInvulnFrameMixin does to zero it.
 */
package com.core.dream_sakura.mixin;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Entity.class)
public interface EntityInvulnerableTimeAccessor {
    @Accessor("invulnerableTime")
    void dream_sakura$setInvulnerableTime(int time);
}
