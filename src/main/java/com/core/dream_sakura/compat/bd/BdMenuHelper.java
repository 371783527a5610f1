/*
 * Bridges to the beyonddimensions terminal menus: a loaded check, a menu-type test, the list of
 * terminal menu classes, and a server-side routine that pulls one matching item out of the storage
 * behind the player's open terminal menu. Unlike the backpack helper, it references that mod's
 * classes directly.
 */
package com.core.dream_sakura.compat.bd;

import com.wintercogs.beyonddimensions.api.storage.handler.impl.AbstractUnorderedStackHandler;
import com.wintercogs.beyonddimensions.api.storage.key.KeyAmount;
import com.wintercogs.beyonddimensions.common.menu.DimensionsCraftMenuTerminal;
import com.wintercogs.beyonddimensions.common.menu.DimensionsNetMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.fml.ModList;

/**
 * BD 终端容器兼容门面.
 */
public final class BdMenuHelper {

    private BdMenuHelper() {}

    public static boolean isLoaded() {
        return ModList.get() != null && ModList.get().isLoaded("beyonddimensions");
    }

    public static boolean isBdTerminal(AbstractContainerMenu menu) {
        return menu instanceof DimensionsNetMenu;
    }

    public static List<Class<? extends AbstractContainerMenu>> menuClasses() {
        List<Class<? extends AbstractContainerMenu>> list = new ArrayList<>();
        list.add(DimensionsNetMenu.class);
        list.add(DimensionsCraftMenuTerminal.class);
        return list;
    }

    /**
     * Scans the storage of the open DimensionsNetMenu (f_36096_) slot by slot and extracts one
     * unit from the first slot whose item satisfies the ingredient. Returns a copy of what came
     * out, or null when the mod is absent, no such menu is open, the storage is null or nothing
     * matched.
     */
    public static ItemStack tryExtractIngredient(ServerPlayer player, Ingredient ingredient) {
        if (!isLoaded()) return null;
        if (!(player.f_36096_ instanceof DimensionsNetMenu menu)) return null;

        AbstractUnorderedStackHandler storage = menu.storage;
        if (storage == null) return null;

        for (int i = 0; i < storage.getSlots(); i++) {
            KeyAmount keyAmount = storage.getStackBySlot(i);
            if (keyAmount.isEmpty()) continue;
            Object rawStack = keyAmount.toStack();
            // Entries whose stack is not an ItemStack are skipped, so only item-backed entries
            // reach the ingredient test.
            if (!(rawStack instanceof ItemStack stored) || stored.m_41619_()) continue;
            if (!ingredient.test(stored)) continue;

            // Asks for an amount of 1; if that yields no item stack, the loop goes on to later
            // slots instead of returning.
            KeyAmount extracted = storage.extract(i, 1L, false);
            if (!extracted.isEmpty()) {
                Object extractedStack = extracted.toStack();
                if (extractedStack instanceof ItemStack result && !result.m_41619_()) {
                    return result.m_41777_();
                }
            }
        }
        return null;
    }
}
