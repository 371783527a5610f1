// Stand-in for Minecraft 1.20.1's client (Minecraft): level, player, screen and window of the one local client.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import com.mojang.blaze3d.platform.Window;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public final GameRenderer f_91063_ = new GameRenderer();
    public Screen f_91080_;
    private final Window window = new Window(854, 480);

    public static Minecraft m_91087_() { return INSTANCE; }

    public Window m_91268_() { return window; }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85441_(), window.m_85442_());
    }

    /** Stand-in: this client joins the integrated server as the given player. */
    public LocalPlayer join(ServerPlayer player) {
        f_91073_ = new ClientLevel((ServerLevel) player.m_9236_());
        f_91074_ = new LocalPlayer(f_91073_, player);
        return f_91074_;
    }

    /** Stand-in: back to the title screen (no level, no player, no screen). */
    public void reset() {
        f_91073_ = null;
        f_91074_ = null;
        f_91080_ = null;
    }
}
