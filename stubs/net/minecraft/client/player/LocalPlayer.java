// Stand-in for Minecraft 1.20.1's LocalPlayer: the client's copy of a player of the integrated server.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    /** Stand-in: the server's player this client plays, and the double-jump request aiStep acts on. */
    public final ServerPlayer server;
    public boolean toggleFlight;

    public LocalPlayer(ClientLevel level, ServerPlayer server) {
        super(level, "", server.m_150109_());
        this.server = server;
        this.id = server.m_19879_();
        this.uuid = server.m_20148_();
        this.gameMode = server.gameMode;
        m_6034_(server.m_20185_(), server.m_20186_(), server.m_20189_());
    }

    /** aiStep: a double jump toggles flight when the player may fly. */
    public void m_8107_() {
        Abilities abilities = m_150110_();
        if (toggleFlight) {
            toggleFlight = false;
            if (abilities.f_35936_) {
                abilities.f_35935_ = !abilities.f_35935_;
                m_6885_();
            }
        }
    }

    @Override
    public void m_6915_() {
        // This calls the server player directly, where Minecraft sends a close packet instead.
        server.m_6915_();
        super.m_6915_();
        Minecraft.m_91087_().f_91080_ = null;
    }
}
