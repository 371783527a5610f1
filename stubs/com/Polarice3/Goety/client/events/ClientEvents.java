// Stand-in for Goety's ClientEvents key handling (plain working version for this project's build and tests).
package com.Polarice3.Goety.client.events;

import com.Polarice3.Goety.client.gui.screen.inventory.FocusRadialMenuScreen;
import com.Polarice3.Goety.common.network.ModNetwork;
import com.Polarice3.Goety.common.network.client.CBagKeyPacket;
import com.Polarice3.Goety.utils.TotemFinder;
import com.Polarice3.Goety.utils.WandUtil;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.PacketDistributor;

public class ClientEvents {
    public static final int BAG_KEY = 66;         // GLFW 'B'
    public static final int WAND_CIRCLE_KEY = 71; // GLFW 'G'

    /** Stand-in for the key input event handler: {@code key} is the pressed key code. */
    public static void KeyInputs(int key) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null || WandUtil.findWand(player).m_41619_()) return;
        if (key == BAG_KEY) {
            ModNetwork.INSTANCE.send(PacketDistributor.SERVER.noArg(), new CBagKeyPacket());
        }
        handleKeys(player, key);
    }

    public static void handleKeys(Player player, int key) {
        if (key == WAND_CIRCLE_KEY && TotemFinder.canOpenWandCircle(player)) {
            Minecraft.m_91087_().m_91152_(new FocusRadialMenuScreen());
        }
    }
}
