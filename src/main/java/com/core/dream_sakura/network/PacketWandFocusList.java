/*
 * Server-to-client reply listing the foci on the player's wand, each as a slot number and an item
 * stack. The handler passes the decoded list to FocusContainerClientCache.updateWand on the client
 * main thread. PacketWandFocusRequest sends it.
 */
package com.core.dream_sakura.network;

import com.core.dream_sakura.compat.goety.WandFocusEntry;
import com.core.dream_sakura.compat.goety.client.FocusContainerClientCache;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class PacketWandFocusList {
    private final List<WandFocusEntry> entries;

    public PacketWandFocusList(List<WandFocusEntry> entries) {
        this.entries = entries;
    }

    /**
     * The layout is the entry count followed by a slot and a stack for each entry. decode relies
     * on that count to know how many pairs to read.
     */
    public static void encode(PacketWandFocusList msg, FriendlyByteBuf buffer) {
        buffer.m_130130_(msg.entries.size());
        for (WandFocusEntry entry : msg.entries) {
            buffer.m_130130_(entry.slot());
            buffer.m_130055_(entry.focus());
        }
    }

    public static PacketWandFocusList decode(FriendlyByteBuf buffer) {
        int size = buffer.m_130242_();
        // The list is sized from the count read off the wire. A count of 0 decodes to an empty
        // list.
        List<WandFocusEntry> entries = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            entries.add(new WandFocusEntry(buffer.m_130242_(), buffer.m_130267_()));
        }
        return new PacketWandFocusList(entries);
    }

    public static void handle(PacketWandFocusList msg, Supplier<NetworkEvent.Context> ctx) {
        // The decoded list itself is handed over, not a copy.
        ctx.get().enqueueWork(() -> FocusContainerClientCache.updateWand(msg.entries));
        ctx.get().setPacketHandled(true);
    }
}
