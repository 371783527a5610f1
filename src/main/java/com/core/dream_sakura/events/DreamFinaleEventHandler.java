/*
 * Walks a player's Curios inventory, covering every slot type and every slot within it, and
 * compares each stack's item with the registered Dream Finale item.
 */
package com.core.dream_sakura.events;

import com.core.dream_sakura.items.RegistryItem;

import net.minecraft.server.level.ServerPlayer;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class DreamFinaleEventHandler {

    private DreamFinaleEventHandler() {}

    /** True when the Dream Finale item sits in any of the player's curio slots. */
    public static boolean hasDreamFinale(ServerPlayer player) {
        // A player with no curios inventory gives an empty Optional, and orElse turns that into
        // false. anyMatch stops at the first slot type that holds the item.
        return CuriosApi.getCuriosInventory(player).map(handler ->
                handler.getCurios().values().stream().anyMatch(stacksHandler -> {
                    IDynamicStackHandler stacks = stacksHandler.getStacks();
                    for (int i = 0; i < stacks.getSlots(); i++) {
                        if (stacks.getStackInSlot(i).m_41720_() == RegistryItem.DREAM_FINALE.get()) return true;
                    }
                    return false;
                })).orElse(false);
    }
}
