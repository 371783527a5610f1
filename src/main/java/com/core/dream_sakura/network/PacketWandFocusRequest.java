/*
 * Client-to-server request with no payload for the sender's wand foci. When goety is loaded, the
 * server scans the sender's wand with FocusContainerScanner.scanWand and replies to that player
 * with a PacketWandFocusList.
 */
package com.core.dream_sakura.network;

import com.core.dream_sakura.compat.goety.FocusContainerScanner;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.NetworkEvent;

public class PacketWandFocusRequest {

    public static void encode(PacketWandFocusRequest msg, FriendlyByteBuf buffer) {
    }

    public static PacketWandFocusRequest decode(FriendlyByteBuf buffer) {
        return new PacketWandFocusRequest();
    }

    public static void handle(PacketWandFocusRequest msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Without a sending player the request is dropped and no list is sent.
            if (player == null) {
                return;
            }
            // Without goety no reply is sent, so the client's wand focus cache is left as it was.
            if (ModList.get().isLoaded("goety")) {
                PacketHandler.sendToPlayer(new PacketWandFocusList(FocusContainerScanner.scanWand(player)), player);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
