// Stand-in for ECA's EntityExtensionManager (plain working version for this project's build and tests).
package net.eca.util.entity_extension;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.entity.EntityType;

public final class EntityExtensionManager {
    private static final Map<EntityType<?>, EntityExtension> BY_TYPE = new LinkedHashMap<>();

    private EntityExtensionManager() {
    }

    /** One extension per entity type: the one with the highest priority (the later one on a tie). */
    public static synchronized void register(EntityExtension extension) {
        BY_TYPE.merge(extension.getEntityType(), extension,
                (old, added) -> added.getPriority() >= old.getPriority() ? added : old);
    }

    public static synchronized EntityExtension get(EntityType<?> type) {
        return BY_TYPE.get(type);
    }

    public static synchronized Collection<EntityExtension> all() {
        return List.copyOf(BY_TYPE.values());
    }
}
