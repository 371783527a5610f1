/*
 * Client-to-server request to swap the wand focus with the one at a given slot. The slot is the
 * only payload. When goety is loaded, the server carries out the swap through
 * FocusContainerScanner.swapWandFocus for the sender.
 */
package com.core.dream_sakura.network;

import com.core.dream_sakura.compat.goety.FocusContainerScanner;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.NetworkEvent;

public class PacketWandFocusSwap {
    private final int slot;

    public PacketWandFocusSwap(int slot) {
        // The slot is kept exactly as the client sent it; this class does no range check.
        this.slot = slot;
    }

    public static void encode(PacketWandFocusSwap msg, FriendlyByteBuf buffer) {
        buffer.m_130130_(msg.slot);
    }

    public static PacketWandFocusSwap decode(FriendlyByteBuf buffer) {
        // decode reads the slot in the same form encode wrote it.
        return new PacketWandFocusSwap(buffer.m_130242_());
    }

    public static void handle(PacketWandFocusSwap msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) {
                return;
            }
            // Without goety the swap request does nothing.
            if (ModList.get().isLoaded("goety")) {
                // swapWandFocus sends the updated wand list itself.
                FocusContainerScanner.swapWandFocus(player, msg.slot);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
