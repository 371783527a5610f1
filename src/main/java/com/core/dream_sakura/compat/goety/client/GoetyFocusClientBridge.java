/*
 * Decides which focus list to ask the server for, based on the player's wand, and clears the other
 * cached list. With no wand found, both lists are cleared and nothing is sent. A wand with a bag
 * requests its stored focuses; any other wand requests the container focuses.
 */
package com.core.dream_sakura.compat.goety.client;

import com.Polarice3.Goety.utils.WandUtil;
import com.core.dream_sakura.compat.goety.WandHelper;
import com.core.dream_sakura.network.PacketFocusContainerRequest;
import com.core.dream_sakura.network.PacketHandler;
import com.core.dream_sakura.network.PacketWandFocusRequest;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class GoetyFocusClientBridge {

    private GoetyFocusClientBridge() {}

    public static void requestIfHoldingWand(Player player) {
        ItemStack wand = WandUtil.findWand(player);
        if (wand.m_41619_()) {
            // Clearing a list that is already empty leaves the cache version unchanged, because
            // the cache skips updates equal to its current list.
            FocusContainerClientCache.updateWand(List.of());
            FocusContainerClientCache.update(List.of());
            return;
        }

        if (WandHelper.hasBag(wand)) {
            FocusContainerClientCache.update(List.of());
            PacketHandler.sendToServer(new PacketWandFocusRequest());
        } else {
            FocusContainerClientCache.updateWand(List.of());
            PacketHandler.sendToServer(new PacketFocusContainerRequest());
        }
    }
}
