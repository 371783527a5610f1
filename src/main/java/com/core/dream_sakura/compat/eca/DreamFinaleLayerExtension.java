/*
 * Client-only render layer exposed by the entity extension. It is switched on by a config value
 * and draws with the mod's BOSS_LAYER render type as a glowing layer that also shows the hurt
 * overlay. Its transparency comes from config for the local player, and it is drawn only on
 * entities that have positive dream health in the client caches.
 */
package com.core.dream_sakura.compat.eca;

import com.core.dream_sakura.client.ClientEntityDreamHealthCache;
import com.core.dream_sakura.client.ClientHealthCache;
import com.core.dream_sakura.config.DreamFinaleConfig;
import com.core.dream_sakura.config.DreamSakuraConfig;

import com.core.dream_sakura.client.render.DreamSakuraRenderTypes;
import net.eca.util.entity_extension.EntityLayerExtension;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class DreamFinaleLayerExtension extends EntityLayerExtension {
    /**
     * Single shared instance, handed out by DreamFinaleEntityExtension.entityLayerExtension.
     */
    static final DreamFinaleLayerExtension INSTANCE = new DreamFinaleLayerExtension();

    private DreamFinaleLayerExtension() {
    }

    @Override
    public boolean enabled() {
        return DreamSakuraConfig.getDreamFinaleEnableExtraRenderLayerSafely();
    }

    @Override
    public RenderType getRenderType() {
        return DreamSakuraRenderTypes.BOSS_LAYER;
    }

    @Override
    public boolean isGlow() {
        return true;
    }

    @Override
    public boolean isHurtOverlay() {
        return true;
    }

    @Override
    public float getAlpha() {
        // Alpha is read from DreamFinaleConfig for the local player; while f_91074_ is null, a
        // fixed 0.3 is used.
        Player self = Minecraft.m_91087_().f_91074_;
        if (self != null) return (float) DreamFinaleConfig.getLayerAlpha(self);
        return 0.3f;
    }

    @Override
    public boolean shouldRender(LivingEntity entity) {
        // Null entities, entities failing m_6084_, and entities with a null m_20148_ are rejected
        // before any cache lookup.
        if (entity == null || !entity.m_6084_() || entity.m_20148_() == null) return false;
        // Entities with positive dream health in the entity cache qualify. Otherwise only the
        // local player can qualify, and only while ClientHealthCache is registered with current
        // health above zero.
        if (ClientEntityDreamHealthCache.hasPositiveDreamHealth(entity.m_20148_())) return true;

        Player self = Minecraft.m_91087_().f_91074_;
        if (self != null && entity.m_20148_().equals(self.m_20148_())) {
            return ClientHealthCache.isRegistered() && ClientHealthCache.getCurrentHealth() > 0f;
        }

        return false;
    }
}
