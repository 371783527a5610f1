// Stand-in for Goety's CBagKeyPacket (plain working version for this project's build and tests).
package com.Polarice3.Goety.common.network.client;

import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class CBagKeyPacket {
    /** Stand-in-only: how many bag-key packets the server received. */
    public static int received;

    public static void encode(CBagKeyPacket packet, FriendlyByteBuf buf) {
    }

    public static CBagKeyPacket decode(FriendlyByteBuf buf) {
        return new CBagKeyPacket();
    }

    // In Goety the server opens the player's own focus bag here; the stand-in only counts the request.
    public static void consume(CBagKeyPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> received++);
        ctx.get().setPacketHandled(true);
    }
}
