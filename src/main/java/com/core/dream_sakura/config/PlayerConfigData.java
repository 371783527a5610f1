/*
 * Reads and writes a player's Dream Finale settings as one nested compound under KEY in that
 * player's persistent data. get builds a new object on every call. Changing that object has no
 * effect until save is called with the same player's persistent data. save writes a fresh compound
 * each time, so any setting save does not write is gone after the next save.
 */
package com.core.dream_sakura.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.player.Player;

/**
 * Per-player Dream Finale settings, kept in one compound of the player's persistent data.
 * Defaults are the lowest values DreamFinaleConfig's setters allow.
 */
public class PlayerConfigData {
    /**
     * get and save must both use this key, or settings that were saved would never be read back.
     */
    private static final String KEY = "dream_sakura_config";

    /**
     * get reassigns all nineteen fields. These initialisers only matter as the fallbacks that get
     * hands to getDouble and getLong when a key is absent.
     */
    public double flySpeed = 0.1;
    public long miningSpeedMultiplier = 1;
    public long miningIntervalMs = 0;
    public long dropMultiplier = 1;
    public boolean enableAutoShoot;
    public boolean enableHoming;
    public long homingRange = 1;
    public long damageMultiplier = 1;
    public boolean enableCleanup;
    public long arrowCount = 1;
    public boolean enableMidClickPickBlock;
    public boolean enableInventoryClone;
    public double layerAlpha = 0.3;
    public String huanpiTargetName = "";
    public String customNickname = "";
    public boolean enableHaloRender;
    public String activeSkillTargetMode = "";
    public List<String> activeSkillTargetWhitelist = new ArrayList<>();
    public List<String> activeSkillTargetBlacklist = new ArrayList<>();

    public static PlayerConfigData get(Player player) {
        // A player who has never saved gets the numeric defaults through the fallbacks below, for
        // example flySpeed 0.1, arrowCount 1 and layerAlpha 0.3.
        CompoundTag tag = player.getPersistentData().m_128469_(KEY);
        PlayerConfigData d = new PlayerConfigData();
        // Absent booleans, strings and lists read as false, "" and empty, which are their defaults.
        d.flySpeed = getDouble(tag, "flySpeed", d.flySpeed);
        d.miningSpeedMultiplier = getLong(tag, "miningSpeedMultiplier", d.miningSpeedMultiplier);
        d.miningIntervalMs = getLong(tag, "miningIntervalMs", d.miningIntervalMs);
        d.dropMultiplier = getLong(tag, "dropMultiplier", d.dropMultiplier);
        d.enableAutoShoot = tag.m_128471_("enableAutoShoot");
        d.enableHoming = tag.m_128471_("enableHoming");
        d.homingRange = getLong(tag, "homingRange", d.homingRange);
        d.damageMultiplier = getLong(tag, "damageMultiplier", d.damageMultiplier);
        d.enableCleanup = tag.m_128471_("enableCleanup");
        d.arrowCount = getLong(tag, "arrowCount", d.arrowCount);
        d.enableMidClickPickBlock = tag.m_128471_("enableMidClickPickBlock");
        d.enableInventoryClone = tag.m_128471_("enableInventoryClone");
        d.layerAlpha = getDouble(tag, "layerAlpha", d.layerAlpha);
        d.huanpiTargetName = tag.m_128461_("huanpiTargetName");
        d.customNickname = tag.m_128461_("customNickname");
        d.enableHaloRender = tag.m_128471_("enableHaloRender");
        d.activeSkillTargetMode = tag.m_128461_("activeSkillTargetMode");
        // getStrings always builds a new ArrayList, so the returned object shares no list with the
        // tag.
        d.activeSkillTargetWhitelist = getStrings(tag, "activeSkillTargetWhitelist");
        d.activeSkillTargetBlacklist = getStrings(tag, "activeSkillTargetBlacklist");
        return d;
    }

    /**
     * Builds a new compound from all nineteen fields and stores it under KEY in persistentData.
     * Each key matches the one get reads, so a save followed by a get round-trips every value.
     */
    public void save(CompoundTag persistentData) {
        CompoundTag tag = new CompoundTag();
        tag.m_128347_("flySpeed", flySpeed);
        tag.m_128356_("miningSpeedMultiplier", miningSpeedMultiplier);
        tag.m_128356_("miningIntervalMs", miningIntervalMs);
        tag.m_128356_("dropMultiplier", dropMultiplier);
        tag.m_128379_("enableAutoShoot", enableAutoShoot);
        tag.m_128379_("enableHoming", enableHoming);
        tag.m_128356_("homingRange", homingRange);
        tag.m_128356_("damageMultiplier", damageMultiplier);
        tag.m_128379_("enableCleanup", enableCleanup);
        tag.m_128356_("arrowCount", arrowCount);
        tag.m_128379_("enableMidClickPickBlock", enableMidClickPickBlock);
        tag.m_128379_("enableInventoryClone", enableInventoryClone);
        tag.m_128347_("layerAlpha", layerAlpha);
        tag.m_128359_("huanpiTargetName", huanpiTargetName);
        tag.m_128359_("customNickname", customNickname);
        tag.m_128379_("enableHaloRender", enableHaloRender);
        tag.m_128359_("activeSkillTargetMode", activeSkillTargetMode);
        tag.m_128365_("activeSkillTargetWhitelist", putStrings(activeSkillTargetWhitelist));
        tag.m_128365_("activeSkillTargetBlacklist", putStrings(activeSkillTargetBlacklist));
        // The old compound is replaced, not merged, so keys not written above are dropped.
        persistentData.m_128365_(KEY, tag);
    }

    /**
     * Falls back to def only when the key is absent. A stored 0.0 therefore stays 0.0; for
     * example, layerAlpha reads 0.0, not 0.3.
     */
    private static double getDouble(CompoundTag tag, String key, double def) {
        return tag.m_128441_(key) ? tag.m_128459_(key) : def;
    }

    /**
     * Example: a missing miningIntervalMs and a stored 0 both give 0, but a missing dropMultiplier
     * gives its default of 1.
     */
    private static long getLong(CompoundTag tag, String key, long def) {
        return tag.m_128441_(key) ? tag.m_128454_(key) : def;
    }

    /**
     * Copies the entries of the list at key into a new mutable list, in index order.
     */
    private static List<String> getStrings(CompoundTag tag, String key) {
        // The list is requested with Tag.TAG_STRING, which is the element type putStrings writes.
        ListTag list = tag.m_128437_(key, Tag.TAG_STRING);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) out.add(list.m_128778_(i));
        return out;
    }

    /**
     * List order is kept, so get returns the whitelist and blacklist in the order they were saved.
     */
    private static ListTag putStrings(List<String> values) {
        ListTag list = new ListTag();
        for (String s : values) list.add(StringTag.m_129297_(s));
        return list;
    }
}
