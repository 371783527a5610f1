// Stand-in for Minecraft 1.20.1's ServerPlayer: a player on the (integrated) server with its connection.
package net.minecraft.server.level;

import net.minecraft.network.protocol.game.ClientboundPlayerAbilitiesPacket;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name, null);
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    @Override
    public void m_6885_() { f_8906_.m_9829_(new ClientboundPlayerAbilitiesPacket(m_150110_())); }
}
