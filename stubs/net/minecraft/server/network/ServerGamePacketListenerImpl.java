// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl: a player's connection; packets are recorded, and
// those for the local client of the integrated server are delivered to it.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ClientboundDisconnectPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;

public class ServerGamePacketListenerImpl {
    public ServerPlayer f_9743_;
    /** Stand-in: every packet sent to this player, and whether the connection was closed. */
    public final List<Packet<?>> sent = new ArrayList<>();
    public boolean closed;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.f_9743_ = player; }

    public void m_9829_(Packet<?> packet) {
        if (closed) return;
        sent.add(packet);
        Minecraft mc = Minecraft.m_91087_();
        if (packet instanceof ClientboundCustomPayloadPacket payload && mc.f_91074_ != null && mc.f_91074_.server == f_9743_) {
            NetworkRegistry.deliverToClient(payload);
        }
    }

    public void m_9942_(Component reason) {
        m_9829_(new ClientboundDisconnectPacket(reason));
        closed = true;
    }
}
