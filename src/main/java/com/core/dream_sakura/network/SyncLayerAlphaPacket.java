/*
 * Server-to-client update of one player's layer alpha. The client looks that player up by UUID in
 * its current level and stores the value with DreamFinaleConfig.setLayerAlpha.
 */
package com.core.dream_sakura.network;

import com.core.dream_sakura.config.DreamFinaleConfig;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

public class SyncLayerAlphaPacket {
    private final UUID uuid;
    private final double alpha;

    public SyncLayerAlphaPacket(UUID uuid, double alpha) {
        this.uuid = uuid;
        this.alpha = alpha;
    }

    public static void encode(SyncLayerAlphaPacket msg, FriendlyByteBuf buffer) {
        buffer.m_130077_(msg.uuid);
        // The UUID is written before the alpha double, and decode reads them in the same order.
        buffer.writeDouble(msg.alpha);
    }

    public static SyncLayerAlphaPacket decode(FriendlyByteBuf buffer) {
        return new SyncLayerAlphaPacket(buffer.m_130259_(), buffer.readDouble());
    }

    public static void handle(SyncLayerAlphaPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            // With no client level loaded, the update is dropped.
            if (level == null) {
                return;
            }
            Player player = level.m_46003_(msg.uuid);
            // A player that the UUID lookup does not find in this client's level is skipped, and
            // their alpha is not stored.
            if (player != null) {
                DreamFinaleConfig.setLayerAlpha(player, msg.alpha);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
