/*
 * Client-to-server request to swap a focus at a container location given by source, container
 * slot, curio id and sub-slot; the radial menu sends it when an item is clicked. The server runs
 * FocusContainerScanner.swap, rescans, and sends a fresh PacketFocusContainerList back, which
 * updates the client cache and makes the menu rebuild. Nothing is done when there is no sender or
 * when the goety mod is not loaded.
 */
package com.core.dream_sakura.network;

import com.core.dream_sakura.compat.goety.FocusContainerScanner;
import com.core.dream_sakura.compat.goety.FocusSource;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.NetworkEvent;

public class PacketFocusContainerSwap {
    private final FocusSource source;
    private final int containerSlot;
    private final String curioId;
    private final int subSlot;

    public PacketFocusContainerSwap(FocusSource source, int containerSlot, String curioId, int subSlot) {
        this.source = source;
        this.containerSlot = containerSlot;
        this.curioId = curioId;
        this.subSlot = subSlot;
    }

    public static void encode(PacketFocusContainerSwap msg, FriendlyByteBuf buffer) {
        // The write order must match decode; Java evaluates constructor arguments left to right,
        // so the reads there happen in this same sequence.
        buffer.m_130068_(msg.source);
        buffer.m_130130_(msg.containerSlot);
        buffer.m_130070_(msg.curioId);
        buffer.m_130130_(msg.subSlot);
    }

    public static PacketFocusContainerSwap decode(FriendlyByteBuf buffer) {
        return new PacketFocusContainerSwap(
                buffer.m_130066_(FocusSource.class),
                buffer.m_130242_(),
                buffer.m_130277_(),
                buffer.m_130242_());
    }

    public static void handle(PacketFocusContainerSwap msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) {
                return;
            }
            // Without goety loaded, the packet is accepted and ignored.
            if (ModList.get().isLoaded("goety")) {
                FocusContainerScanner.swap(player, msg.source, msg.containerSlot, msg.curioId, msg.subSlot);
                // A rescan is sent after every swap call, whatever the swap did, so the client
                // always gets the current list.
                PacketHandler.sendToPlayer(new PacketFocusContainerList(FocusContainerScanner.scan(player)), player);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
