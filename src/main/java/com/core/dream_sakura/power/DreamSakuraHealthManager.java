package com.core.dream_sakura.power;

import com.core.dream_sakura.client.ClientHealthCache;
import com.core.dream_sakura.network.PacketHandler;
import com.core.dream_sakura.network.TitleSyncPacket;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class DreamSakuraHealthManager {
    private static final String HEALTH_KEY = "DreamSakuraHealth";

    private DreamSakuraHealthManager() {}

    /** On a client, the power last synced to it (persistent data is not sent to clients). */
    public static float getDreamSakuraHealth(Player player) {
        if (player.m_9236_().f_46443_) return ClientHealthCache.getCurrentHealth();
        // A player never given a value reads as 0.
        return player.getPersistentData().m_128457_(HEALTH_KEY);
    }

    /** Sends the player's title data (the keys ClientTitleSyncHandler writes) to them and to those tracking them. */
    public static void refreshPlayerTitle(ServerPlayer player) {
        CompoundTag nbt = player.getPersistentData();
        TitleSyncPacket packet = new TitleSyncPacket(player.m_19879_(),
                nbt.m_128461_("CustomTitle"), nbt.m_128461_("CustomTitleColor"),
                nbt.m_128461_("HuanpiName"), nbt.m_128461_("CustomNickname"));
        // Both sends are needed: the tracking target leaves out the player themselves.
        PacketHandler.sendToPlayer(packet, player);
        PacketHandler.sendToClientsTrackingEntity(packet, player);
    }
}
