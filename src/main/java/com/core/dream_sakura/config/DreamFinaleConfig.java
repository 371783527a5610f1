/*
 * Gives static get and set access to per-player settings held in the PlayerConfigData returned by
 * PlayerConfigData.get(player). Every setter changes a field and then calls save with the player's
 * persistent data, while getters only read a field. Numeric setters clamp their input before
 * storing it, and boolean and string setters store the value as given. List settings are copied on
 * both read and write, so callers never hold the stored list itself.
 */
package com.core.dream_sakura.config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.world.entity.player.Player;

/**
 * The unified configuration entry point for Dream Finale.
 * Values are stored per player in PlayerConfigData.
 */
public class DreamFinaleConfig {

    public static void init() {
    }

    // ==================== Helper Methods ====================

    private static <T> T getConfigValue(Player player, Function<PlayerConfigData, T> getter) {
        // Applies the getter to the player's data; reads never trigger a save.
        return getter.apply(PlayerConfigData.get(player));
    }

    /**
     * Shared write path: get the data, apply the setter with the value, then save into
     * player.getPersistentData(). The save must come after the change, or the new value is not
     * written.
     */
    private static <T> void setConfigValue(Player player, BiConsumer<PlayerConfigData, T> setter, T value) {
        PlayerConfigData config = PlayerConfigData.get(player);
        setter.accept(config, value);
        config.save(player.getPersistentData());
    }

    // ==================== Player Movement (Flight) ====================

    public static double getFlySpeed(Player player) {
        return PlayerConfigData.get(player).flySpeed;
    }

    public static void setFlySpeed(Player player, double speed) {
        PlayerConfigData config = PlayerConfigData.get(player);
        // Clamps to the range 0.1 to Integer.MAX_VALUE; for example, 0.02 is stored as 0.1 and 5.0
        // stays 5.0.
        config.flySpeed = Math.max(0.1, Math.min(Integer.MAX_VALUE, speed));
        config.save(player.getPersistentData());
    }

    // ==================== Mining ====================

    public static long getMiningSpeedMultiplier(Player player) {
        return PlayerConfigData.get(player).miningSpeedMultiplier;
    }

    public static void setMiningSpeedMultiplier(Player player, long multiplier) {
        PlayerConfigData config = PlayerConfigData.get(player);
        // The long input is clamped to 1..Integer.MAX_VALUE, so 0 or a negative becomes 1 and
        // 5,000,000,000 becomes 2,147,483,647.
        config.miningSpeedMultiplier = Math.max(1, Math.min(Integer.MAX_VALUE, multiplier));
        config.save(player.getPersistentData());
    }

    public static long getMiningIntervalMs(Player player) {
        return PlayerConfigData.get(player).miningIntervalMs;
    }

    public static void setMiningIntervalMs(Player player, long interval) {
        PlayerConfigData config = PlayerConfigData.get(player);
        // Unlike the multipliers, the interval may be 0. Negatives clamp to 0, and anything above
        // Integer.MAX_VALUE clamps to it.
        config.miningIntervalMs = Math.max(0, Math.min(Integer.MAX_VALUE, interval));
        config.save(player.getPersistentData());
    }

    public static long getDropMultiplier(Player player) {
        return PlayerConfigData.get(player).dropMultiplier;
    }

    public static void setDropMultiplier(Player player, long multiplier) {
        PlayerConfigData config = PlayerConfigData.get(player);
        // Uses the same 1..Integer.MAX_VALUE clamp as the mining multiplier.
        config.dropMultiplier = Math.max(1, Math.min(Integer.MAX_VALUE, multiplier));
        config.save(player.getPersistentData());
    }

    // ==================== Bow Configuration ====================

    public static boolean isBowAutoShootEnabled(Player player) {
        // Boolean settings go through the generic helpers, so they are read and saved without any
        // range check.
        return getConfigValue(player, c -> c.enableAutoShoot);
    }

    public static void setBowAutoShootEnabled(Player player, boolean enabled) {
        setConfigValue(player, (c, v) -> c.enableAutoShoot = v, enabled);
    }

    public static boolean isBowHomingEnabled(Player player) {
        return getConfigValue(player, c -> c.enableHoming);
    }

    public static void setBowHomingEnabled(Player player, boolean enabled) {
        setConfigValue(player, (c, v) -> c.enableHoming = v, enabled);
    }

    public static long getBowHomingRange(Player player) {
        return PlayerConfigData.get(player).homingRange;
    }

    public static void setBowHomingRange(Player player, long range) {
        PlayerConfigData config = PlayerConfigData.get(player);
        // A range below 1 is raised to 1, and values above Integer.MAX_VALUE are cut down to it.
        config.homingRange = Math.max(1, Math.min(Integer.MAX_VALUE, range));
        config.save(player.getPersistentData());
    }

    public static long getBowDamageMultiplier(Player player) {
        return PlayerConfigData.get(player).damageMultiplier;
    }

    public static void setBowDamageMultiplier(Player player, long multiplier) {
        PlayerConfigData config = PlayerConfigData.get(player);
        // Uses the same 1..Integer.MAX_VALUE clamp as the other multipliers.
        config.damageMultiplier = Math.max(1, Math.min(Integer.MAX_VALUE, multiplier));
        config.save(player.getPersistentData());
    }

    public static boolean isBowCleanupEnabled(Player player) {
        return getConfigValue(player, c -> c.enableCleanup);
    }

    public static void setBowCleanupEnabled(Player player, boolean enabled) {
        setConfigValue(player, (c, v) -> c.enableCleanup = v, enabled);
    }

    public static long getBowArrowCount(Player player) {
        return PlayerConfigData.get(player).arrowCount;
    }

    public static void setBowArrowCount(Player player, long count) {
        PlayerConfigData config = PlayerConfigData.get(player);
        // At least one arrow is always stored; 0 becomes 1.
        config.arrowCount = Math.max(1, Math.min(Integer.MAX_VALUE, count));
        config.save(player.getPersistentData());
    }

    // ==================== Mouse Features ====================

    public static boolean isMidClickPickBlockEnabled(Player player) {
        return getConfigValue(player, c -> c.enableMidClickPickBlock);
    }

    public static void setMidClickPickBlockEnabled(Player player, boolean enabled) {
        setConfigValue(player, (c, v) -> c.enableMidClickPickBlock = v, enabled);
    }

    /**
     * 是否启用复制背包功能。
     */
    public static boolean isInventoryCloneEnabled(Player player) {
        return getConfigValue(player, c -> c.enableInventoryClone);
    }

    public static void setInventoryCloneEnabled(Player player, boolean enabled) {
        setConfigValue(player, (c, v) -> c.enableInventoryClone = v, enabled);
    }

    public static double getLayerAlpha(Player player) {
        return getConfigValue(player, c -> c.layerAlpha);
    }

    public static void setLayerAlpha(Player player, double alpha) {
        // The lambda clamps the captured alpha into 0..1 rather than using v, which holds the same
        // number; for example, 1.5 is stored as 1.0 and -0.2 as 0.0.
        setConfigValue(player, (c, v) -> c.layerAlpha = Math.max(0, Math.min(1, alpha)), alpha);
    }

    // ==================== Text / Strings ====================

    public static String getHuanpiTargetName(Player player) {
        return getConfigValue(player, c -> c.huanpiTargetName);
    }

    public static void setHuanpiTargetName(Player player, String name) {
        // Stored as given, including null, with no trimming or length check.
        setConfigValue(player, (c, v) -> c.huanpiTargetName = v, name);
    }

    public static String getCustomNickname(Player player) {
        return getConfigValue(player, c -> c.customNickname);
    }

    public static void setCustomNickname(Player player, String nickname) {
        setConfigValue(player, (c, v) -> c.customNickname = v, nickname);
    }

    // ==================== Skill System ====================

    public static boolean isHaloRenderEnabled(Player player) {
        return getConfigValue(player, c -> c.enableHaloRender);
    }

    public static void setHaloRenderEnabled(Player player, boolean enabled) {
        setConfigValue(player, (c, v) -> c.enableHaloRender = v, enabled);
    }

    public static String getActiveSkillTargetMode(Player player) {
        return getConfigValue(player, c -> c.activeSkillTargetMode);
    }

    public static void setActiveSkillTargetMode(Player player, String mode) {
        // Any string is accepted as the mode; this class checks it against no list of allowed
        // modes.
        setConfigValue(player, (c, v) -> c.activeSkillTargetMode = v, mode);
    }

    public static List<String> getActiveSkillTargetWhitelist(Player player) {
        // Returns a copy, so changes to the result do not alter the stored whitelist.
        return new ArrayList<>(getConfigValue(player, c -> c.activeSkillTargetWhitelist));
    }

    public static void setActiveSkillTargetWhitelist(Player player, List<String> whitelist) {
        // Stores a copy of the caller's list, so later edits to that list do not reach the saved
        // settings; a null list throws when ArrayList copies it.
        setConfigValue(player, (c, v) -> c.activeSkillTargetWhitelist = new ArrayList<>(v), whitelist);
    }

    public static List<String> getActiveSkillTargetBlacklist(Player player) {
        return new ArrayList<>(getConfigValue(player, c -> c.activeSkillTargetBlacklist));
    }

    public static void setActiveSkillTargetBlacklist(Player player, List<String> blacklist) {
        // Copied on write the same way as the whitelist, and it is copied on read by the getter
        // above.
        setConfigValue(player, (c, v) -> c.activeSkillTargetBlacklist = new ArrayList<>(v), blacklist);
    }
}
