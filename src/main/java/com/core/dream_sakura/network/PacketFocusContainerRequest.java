/*
 * Client-to-server request with no payload. When the goety mod is loaded, the server scans the
 * sender with FocusContainerScanner.scan and sends the result back to that sender only, as a
 * PacketFocusContainerList.
 */
package com.core.dream_sakura.network;

import com.core.dream_sakura.compat.goety.FocusContainerScanner;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.NetworkEvent;

public class PacketFocusContainerRequest {

    /**
     * The body is empty and decode returns a new instance, so the message carries nothing beyond
     * its channel id.
     */
    public static void encode(PacketFocusContainerRequest msg, FriendlyByteBuf buffer) {
    }

    public static PacketFocusContainerRequest decode(FriendlyByteBuf buffer) {
        return new PacketFocusContainerRequest();
    }

    public static void handle(PacketFocusContainerRequest msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // With no sending player there is nobody to reply to, so the request is dropped.
            if (player == null) {
                return;
            }
            // Without goety the request is ignored and no reply is sent, so the client gets no
            // list.
            if (ModList.get().isLoaded("goety")) {
                PacketHandler.sendToPlayer(new PacketFocusContainerList(FocusContainerScanner.scan(player)), player);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
