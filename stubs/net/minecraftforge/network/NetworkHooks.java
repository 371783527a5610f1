// Stand-in for Forge 1.20.1's NetworkHooks.openScreen: the server menu opens, and the local client (when it plays
// this player) builds its menu from the extra data and opens the screen registered for the menu type.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
    private static int containerCounter;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.f_36096_ != player.f_36095_) player.m_6915_();
        // One static counter serves all players here, while Minecraft cycles from 1 to 100 per
        // player.
        int id = containerCounter = containerCounter % 100 + 1;
        FriendlyByteBuf extra = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extra);
        // Forge returns without opening anything when the provider gives null, while this stub
        // stores the null menu.
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        player.f_36096_ = menu;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer client = mc.f_91074_;
        if (client == null || client.server != player) return;
        MenuType<?> type = menu.m_6772_();
        AbstractContainerMenu clientMenu = type.create(id, client.m_150109_(), new FriendlyByteBuf(extra));
        MenuScreens.ScreenConstructor factory = MenuScreens.factories().get(type);
        client.f_36096_ = clientMenu;
        if (factory != null) mc.m_91152_((Screen) factory.m_96214_(clientMenu, client.m_150109_(), provider.m_5446_()));
    }
}
