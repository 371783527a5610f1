package com.core.dream_sakura.client;

/**
 * The local player's dream sakura power, as last synced to this client.
 */
public final class ClientHealthCache {
    /**
     * Volatile so any thread sees the latest sync; the two fields are written one after the other,
     * not as one unit.
     */
    private static volatile boolean registered;
    private static volatile float currentHealth;

    private ClientHealthCache() {}

    public static void set(boolean isRegistered, float health) {
        registered = isRegistered;
        currentHealth = health;
    }

    public static boolean isRegistered() {
        return registered;
    }

    public static float getCurrentHealth() {
        return currentHealth;
    }
}
