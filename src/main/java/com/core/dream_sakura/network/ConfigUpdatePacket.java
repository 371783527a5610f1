/*
 * Carries a map of player config changes from client to server and applies them to that player's
 * PlayerConfigData. encode writes each value with a one-byte type tag and decode maps the tag
 * back, so each value keeps its Java type (Boolean, Long, Integer, Double, String or a list of
 * strings). On the server thread, handle checks that the sender has the Dream Finale, applies each
 * key, saves the config into persistent data, then sends follow-up effects for flySpeed,
 * enableHaloRender and layerAlpha. Keys that applyUpdate does not match are ignored, and a value
 * of the wrong type is logged without stopping the other keys.
 */
package com.core.dream_sakura.network;

import com.core.dream_sakura.config.PlayerConfigData;
import com.core.dream_sakura.dream_sakura;
import com.core.dream_sakura.events.DreamFinaleEventHandler;
import com.core.dream_sakura.power.DreamSakuraHealthManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class ConfigUpdatePacket {
    /**
     * Keys are the names matched in applyUpdate; values must be one of the types encode tags.
     */
    private final Map<String, Object> updates;
    
    public ConfigUpdatePacket(Map<String, Object> updates) {
        this.updates = updates;
    }
    
    public static void encode(ConfigUpdatePacket msg, FriendlyByteBuf buf) {
        // Each value is prefixed with a type tag that decode reads back
        buf.m_236831_(msg.updates, (b, k) -> b.m_130070_(k), (b, v) -> {
            if (v instanceof Boolean flag) {
                b.writeByte(0);
                b.writeBoolean(flag);
            } else if (v instanceof Long longValue) {
                b.writeByte(1);
                b.writeLong(longValue);
            } else if (v instanceof Integer intValue) {
                b.writeByte(2);
                b.writeInt(intValue);
            } else if (v instanceof Double doubleValue) {
                b.writeByte(3);
                b.writeDouble(doubleValue);
            } else if (v instanceof String text) {
                b.writeByte(4);
                b.m_130070_(text);
            } else if (v instanceof List) {
                b.writeByte(5);
                // List elements are treated as strings and written after the list's size.
                List<String> list = (List<String>) v;
                b.m_236828_(list, (out, s) -> out.m_130070_(s));
            }
        });
    }
    
    public static ConfigUpdatePacket decode(FriendlyByteBuf buf) {
        // A tag outside 0 to 5 gives that key a null value.
        Map<String, Object> map = buf.m_236847_(b -> b.m_130277_(), b -> {
            byte type = b.readByte();
            return switch (type) {
                case 0 -> b.readBoolean();
                case 1 -> b.readLong();
                case 2 -> b.readInt();
                case 3 -> b.readDouble();
                case 4 -> b.m_130277_();
                case 5 -> b.m_236845_(in -> in.m_130277_());
                default -> null;
            };
        });
        return new ConfigUpdatePacket(map);
    }
    
    public static void handle(ConfigUpdatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The work runs later on the server thread; the packet is marked handled right after it is
        // queued.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            
            // A sender without the Dream Finale changes nothing, not even the stored config.
            if (!DreamFinaleEventHandler.hasDreamFinale(player)) return;
            
            PlayerConfigData config = PlayerConfigData.get(player);
            
            // Each key is applied on its own, so a failure on one key leaves the others
            // unaffected.
            msg.updates.forEach((key, value) -> applyUpdate(config, key, value));
            
            // Saved once, after every key is applied.
            config.save(player.getPersistentData());
            
            if (msg.updates.containsKey("flySpeed")) {
                // Reads the raw sent number rather than config.flySpeed. For example, a Double 0.1
                // becomes 0.1f before m_35943_, and m_6885_ is called after it.
                float speed = ((Number) msg.updates.get("flySpeed")).floatValue();
                player.m_150110_().m_35943_(speed);
                player.m_6885_();
            }
            
            if (msg.updates.containsKey("enableHaloRender")) {
                DreamSakuraHealthManager.refreshPlayerTitle(player);
                
                // The title is refreshed first. The health packet then goes both to clients
                // tracking the player and, in a separate send, to the player.
                EntityDreamHealthSyncPacket packet = new EntityDreamHealthSyncPacket(player.m_20148_(),
                        DreamSakuraHealthManager.getDreamSakuraHealth(player), true, config.enableHaloRender);
                PacketHandler.sendToClientsTrackingEntity(packet, player);
                PacketHandler.sendToPlayer(packet, player);
            }
            
            // Alpha changes are sent only through the tracking-entity send, not by a separate send
            // to the player.
            if (msg.updates.containsKey("layerAlpha")) {
                PacketHandler.sendToClientsTrackingEntity(
                        new SyncLayerAlphaPacket(player.m_20148_(), config.layerAlpha), player);
            }
        });
        ctx.get().setPacketHandled(true);
    }
    
    /**
     * Numeric keys accept any Number and convert it: an Integer 3 for arrowCount becomes 3L, and a
     * Double 2.5 for damageMultiplier becomes 2 because longValue truncates. Whitelist and
     * blacklist are copied into new ArrayLists, so the config does not keep the packet's list.
     */
    private static void applyUpdate(PlayerConfigData config, String key, Object value) {
        try {
            switch (key) {
                case "flySpeed" -> config.flySpeed = ((Number) value).doubleValue();
                case "miningSpeedMultiplier" -> config.miningSpeedMultiplier = ((Number) value).longValue();
                case "miningIntervalMs" -> config.miningIntervalMs = ((Number) value).longValue();
                case "dropMultiplier" -> config.dropMultiplier = ((Number) value).longValue();
                case "enableAutoShoot" -> config.enableAutoShoot = (Boolean) value;
                case "enableHoming" -> config.enableHoming = (Boolean) value;
                case "homingRange" -> config.homingRange = ((Number) value).longValue();
                case "damageMultiplier" -> config.damageMultiplier = ((Number) value).longValue();
                case "enableCleanup" -> config.enableCleanup = (Boolean) value;
                case "arrowCount" -> config.arrowCount = ((Number) value).longValue();
                case "enableMidClickPickBlock" -> config.enableMidClickPickBlock = (Boolean) value;
                case "enableInventoryClone" -> config.enableInventoryClone = (Boolean) value;
                case "layerAlpha" -> config.layerAlpha = ((Number) value).doubleValue();
                case "huanpiTargetName" -> config.huanpiTargetName = (String) value;
                case "enableHaloRender" -> config.enableHaloRender = (Boolean) value;
                case "activeSkillTargetMode" -> config.activeSkillTargetMode = (String) value;
                case "activeSkillTargetWhitelist" -> {
                    @SuppressWarnings("unchecked")
                    List<String> whitelist = (List<String>) value;
                    config.activeSkillTargetWhitelist = new ArrayList<>(whitelist);
                }
                case "activeSkillTargetBlacklist" -> {
                    @SuppressWarnings("unchecked")
                    List<String> blacklist = (List<String>) value;
                    config.activeSkillTargetBlacklist = new ArrayList<>(blacklist);
                }
            }
        } catch (Exception e) {
            // A cast failure happens before the assignment, so the field keeps its previous value
            // and the remaining keys still run.
            dream_sakura.LOGGER.error("Failed to apply config update for key: {}", key, e);
        }
    }
}
