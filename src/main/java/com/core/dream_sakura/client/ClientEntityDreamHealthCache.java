package com.core.dream_sakura.client;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Dream sakura power of each entity, as last synced to this client.
 */
public final class ClientEntityDreamHealthCache {
    /**
     * Concurrent because sync packets write entries while other code reads; this class never
     * removes an entry.
     */
    private static final Map<UUID, Float> HEALTH = new ConcurrentHashMap<>();

    private ClientEntityDreamHealthCache() {}

    public static void setHealth(UUID id, float health) {
        HEALTH.put(id, health);
    }

    /**
     * An entity never synced counts as 0, so this returns false.
     */
    public static boolean hasPositiveDreamHealth(UUID id) {
        return HEALTH.getOrDefault(id, 0f) > 0f;
    }
}
