// Stand-in for ECA's EntityLayerExtension (plain working version for this project's build and tests).
package net.eca.util.entity_extension;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.LivingEntity;

public abstract class EntityLayerExtension {
    public abstract boolean enabled();

    public abstract RenderType getRenderType();

    public abstract boolean isGlow();

    public abstract boolean isHurtOverlay();

    public abstract float getAlpha();

    public abstract boolean shouldRender(LivingEntity entity);
}
