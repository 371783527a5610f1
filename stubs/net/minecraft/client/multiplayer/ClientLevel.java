// Stand-in for Minecraft 1.20.1's ClientLevel: the client's view of an integrated server's level (shares its blocks).
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel server) {
        super(true, server.blocksView(), server.blockEntitiesView(), server.m_7465_());
    }

    @Override
    public List<Player> m_6907_() {
        return entities.stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList();
    }
}
