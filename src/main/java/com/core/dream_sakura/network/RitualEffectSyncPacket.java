/*
 * Server-to-client notice that the ritual at a block position has started or stopped. The handler
 * calls DarkAltarRitualEffectHandler.onRitualStart or onRitualStop on the client main thread.
 * DarkAltarTest reads these payloads back to check which players were notified.
 */
package com.core.dream_sakura.network;

import com.core.dream_sakura.client.render.particle.DarkAltarRitualEffectHandler;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class RitualEffectSyncPacket {
    private final BlockPos pos;
    private final boolean start;

    public RitualEffectSyncPacket(BlockPos pos, boolean start) {
        this.pos = pos;
        this.start = start;
    }

    public static void encode(RitualEffectSyncPacket msg, FriendlyByteBuf buffer) {
        // The position is written before the flag. DarkAltarTest's got helper reads them in that
        // order to get at the flag.
        buffer.m_130064_(msg.pos);
        buffer.writeBoolean(msg.start);
    }

    public static RitualEffectSyncPacket decode(FriendlyByteBuf buffer) {
        return new RitualEffectSyncPacket(buffer.m_130135_(), buffer.readBoolean());
    }

    public static void handle(RitualEffectSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // start true means the ritual began and false means it stopped; a sequence of one
            // start and one stop reads as true, false.
            if (msg.start) {
                DarkAltarRitualEffectHandler.onRitualStart(msg.pos);
            } else {
                DarkAltarRitualEffectHandler.onRitualStop(msg.pos);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
