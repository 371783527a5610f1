/*
 * Holds the mod's single network channel and registers every message type on it with a fixed
 * direction. It also offers three send helpers: to the server, to one player, and to every client
 * tracking an entity. register must run before anything is sent; the dream_sakura constructor
 * calls it.
 */
package com.core.dream_sakura.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    /**
     * The protocol version is "1", and both accept predicates require exact equality. A client and
     * server whose version strings differ are refused on this channel.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("dream_sakura", "main"), () -> "1", "1"::equals, "1"::equals);

    public static void register() {
        // Each message is registered with one direction. toServer messages are handled only when
        // they arrive from a client, and toClient messages only when they arrive from the server.
        Optional<NetworkDirection> toServer = Optional.of(NetworkDirection.PLAY_TO_SERVER);
        Optional<NetworkDirection> toClient = Optional.of(NetworkDirection.PLAY_TO_CLIENT);
        // Ids come from this counter in call order, so inserting or moving a line shifts every
        // later id. With the list below, ConfigUpdatePacket is 0, RitualEffectSyncPacket is 9 and
        // SyncLayerAlphaPacket is 12.
        int id = 0;
        INSTANCE.registerMessage(id++, ConfigUpdatePacket.class, ConfigUpdatePacket::encode, ConfigUpdatePacket::decode, ConfigUpdatePacket::handle, toServer);
        INSTANCE.registerMessage(id++, PacketGoetyRitualFill.class, PacketGoetyRitualFill::encode, PacketGoetyRitualFill::decode, PacketGoetyRitualFill::handle, toServer);
        INSTANCE.registerMessage(id++, PacketFocusContainerRequest.class, PacketFocusContainerRequest::encode, PacketFocusContainerRequest::decode, PacketFocusContainerRequest::handle, toServer);
        INSTANCE.registerMessage(id++, PacketFocusContainerList.class, PacketFocusContainerList::encode, PacketFocusContainerList::decode, PacketFocusContainerList::handle, toClient);
        INSTANCE.registerMessage(id++, PacketFocusContainerSwap.class, PacketFocusContainerSwap::encode, PacketFocusContainerSwap::decode, PacketFocusContainerSwap::handle, toServer);
        INSTANCE.registerMessage(id++, PacketWandFocusRequest.class, PacketWandFocusRequest::encode, PacketWandFocusRequest::decode, PacketWandFocusRequest::handle, toServer);
        INSTANCE.registerMessage(id++, PacketWandFocusList.class, PacketWandFocusList::encode, PacketWandFocusList::decode, PacketWandFocusList::handle, toClient);
        INSTANCE.registerMessage(id++, PacketWandFocusSwap.class, PacketWandFocusSwap::encode, PacketWandFocusSwap::decode, PacketWandFocusSwap::handle, toServer);
        INSTANCE.registerMessage(id++, PacketOpenWandBag.class, PacketOpenWandBag::encode, PacketOpenWandBag::decode, PacketOpenWandBag::handle, toServer);
        INSTANCE.registerMessage(id++, RitualEffectSyncPacket.class, RitualEffectSyncPacket::encode, RitualEffectSyncPacket::decode, RitualEffectSyncPacket::handle, toClient);
        INSTANCE.registerMessage(id++, TitleSyncPacket.class, TitleSyncPacket::encode, TitleSyncPacket::decode, TitleSyncPacket::handle, toClient);
        INSTANCE.registerMessage(id++, EntityDreamHealthSyncPacket.class, EntityDreamHealthSyncPacket::encode, EntityDreamHealthSyncPacket::decode, EntityDreamHealthSyncPacket::handle, toClient);
        INSTANCE.registerMessage(id++, SyncLayerAlphaPacket.class, SyncLayerAlphaPacket::encode, SyncLayerAlphaPacket::decode, SyncLayerAlphaPacket::handle, toClient);
    }

    public static void sendToServer(Object msg) {
        INSTANCE.sendToServer(msg);
    }

    public static void sendToPlayer(Object msg, ServerPlayer player) {
        // PLAYER sends over this one player's connection only.
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    /**
     * TRACKING_ENTITY leaves out the entity itself. This is why refreshPlayerTitle also calls
     * sendToPlayer for the player.
     */
    public static void sendToClientsTrackingEntity(Object msg, Entity entity) {
        INSTANCE.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity), msg);
    }
}
