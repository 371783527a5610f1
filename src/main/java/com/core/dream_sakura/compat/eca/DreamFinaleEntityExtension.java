/*
 * Registers an ECA entity extension at priority 5 for the entity type EntityType.f_20532_. On the
 * client it contributes no boss bar extension and the shared DreamFinaleLayerExtension render
 * layer.
 */
package com.core.dream_sakura.compat.eca;

import net.eca.api.RegisterEntityExtension;
import net.eca.util.entity_extension.BossBarExtension;
import net.eca.util.entity_extension.EntityExtension;
import net.eca.util.entity_extension.EntityExtensionManager;
import net.eca.util.entity_extension.EntityLayerExtension;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@RegisterEntityExtension
public class DreamFinaleEntityExtension extends EntityExtension {
    private static final int PRIORITY = 5;

    static {
        // Registration runs in the static initializer, so it happens when this class is
        // initialized.
        EntityExtensionManager.register(new DreamFinaleEntityExtension(EntityType.f_20532_));
    }

    private DreamFinaleEntityExtension(EntityType<?> type) {
        super((EntityType) type, PRIORITY);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    protected String getModId() {
        return "dream_sakura";
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public BossBarExtension bossBarExtension() {
        // Returning null supplies no boss bar extension for this type.
        return null;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public EntityLayerExtension entityLayerExtension() {
        return DreamFinaleLayerExtension.INSTANCE;
    }
}
