/*
 * Server-to-client message carrying one entity's dream sakura power and two flags. On the client,
 * the power is always stored in the per-entity cache. When the UUID is the local player's, the
 * registered flag and the power are also stored in the local-player cache, which
 * getDreamSakuraHealth reads on the client.
 */
package com.core.dream_sakura.network;

import com.core.dream_sakura.client.ClientEntityDreamHealthCache;
import com.core.dream_sakura.client.ClientHealthCache;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

public class EntityDreamHealthSyncPacket {
    private final UUID uuid;
    private final float health;
    private final boolean registered;
    private final boolean halo;

    public EntityDreamHealthSyncPacket(UUID uuid, float health, boolean registered, boolean halo) {
        this.uuid = uuid;
        this.health = health;
        this.registered = registered;
        this.halo = halo;
    }

    /**
     * The write order is UUID, float, boolean, boolean, and decode must read in exactly this
     * order.
     */
    public static void encode(EntityDreamHealthSyncPacket msg, FriendlyByteBuf buffer) {
        buffer.m_130077_(msg.uuid);
        buffer.writeFloat(msg.health);
        buffer.writeBoolean(msg.registered);
        buffer.writeBoolean(msg.halo);
    }

    public static EntityDreamHealthSyncPacket decode(FriendlyByteBuf buffer) {
        // Java evaluates arguments left to right, so the two readBoolean calls fill registered and
        // then halo, in the order encode wrote them.
        return new EntityDreamHealthSyncPacket(buffer.m_130259_(), buffer.readFloat(),
                buffer.readBoolean(), buffer.readBoolean());
    }

    public static void handle(EntityDreamHealthSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The cache writes run on the client main thread, where the local player can be read.
        ctx.get().enqueueWork(() -> {
            ClientEntityDreamHealthCache.setHealth(msg.uuid, msg.health);
            Player self = Minecraft.m_91087_().f_91074_;
            // The local player can be null, for example before a level is joined. In that case
            // only the per-entity cache is updated.
            if (self != null && self.m_20148_().equals(msg.uuid)) {
                ClientHealthCache.set(msg.registered, msg.health);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
