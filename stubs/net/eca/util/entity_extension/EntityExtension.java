// Stand-in for ECA's EntityExtension (plain working version for this project's build and tests).
package net.eca.util.entity_extension;

import net.minecraft.world.entity.EntityType;

public abstract class EntityExtension {
    private final EntityType<?> entityType;
    private final int priority;

    protected EntityExtension(EntityType<?> entityType, int priority) {
        this.entityType = entityType;
        this.priority = priority;
    }

    protected abstract String getModId();

    public abstract BossBarExtension bossBarExtension();

    public abstract EntityLayerExtension entityLayerExtension();

    public EntityType<?> getEntityType() {
        return entityType;
    }

    public int getPriority() {
        return priority;
    }
}
