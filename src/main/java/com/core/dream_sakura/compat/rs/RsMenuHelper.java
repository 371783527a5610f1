/*
 * Supplies recipe ingredients from a Refined Storage grid the player has open. menuClasses lists
 * GridContainerMenu as the menu type to cover. tryExtractIngredient steps through several checks
 * in turn: mod loaded, menu type, network-aware grid and a running network. It returns null at the
 * first failed check, and otherwise takes one matching item out of the network.
 */
package com.core.dream_sakura.compat.rs;

import com.refinedmods.refinedstorage.api.network.INetwork;
import com.refinedmods.refinedstorage.api.network.grid.INetworkAwareGrid;
import com.refinedmods.refinedstorage.api.util.Action;
import com.refinedmods.refinedstorage.api.util.StackListEntry;
import com.refinedmods.refinedstorage.container.GridContainerMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.fml.ModList;

/**
 * 可选兼容：Refined Storage 终端（仅物品网络）配方覆盖。
 */
public final class RsMenuHelper {
    private RsMenuHelper() {}

    /**
     * 检查 Refined Storage 模块是否已加载。
     *
     * @return 如果 Refined Storage 已被加载则返回 true，否则返回 false。
     */
    public static boolean isLoaded() {
        // A null ModList is treated the same as Refined Storage not being loaded.
        return ModList.get() != null && ModList.get().isLoaded("refinedstorage");
    }

    /**
     * 判断给定的容器菜单是否为 Refined Storage 的网格终端菜单。
     *
     * @param menu 待检查的容器菜单。
     * @return 如果该菜单是 RS 网格终端菜单则返回 true，否则返回 false。
     */
    public static boolean isRsGridMenu(AbstractContainerMenu menu) {
        return menu instanceof GridContainerMenu;
    }

    /**
     * 获取可用于配方覆盖的终端菜单类列表。
     *
     * @return 终端菜单类的列表。
     */
    public static List<Class<? extends AbstractContainerMenu>> menuClasses() {
        // A new list is returned on each call, so callers may modify it.
        List<Class<? extends AbstractContainerMenu>> list = new ArrayList<>();
        list.add(GridContainerMenu.class);
        return list;
    }

    /**
     * 尝试从 Refined Storage 网络中提取一个符合指定配方输入的物品。
     *
     * @param player 玩家。
     * @param ingredient 配方原料。
     * @return 取得的物品堆（ItemStack），如果未能提取则返回 null。
     */
    public static ItemStack tryExtractIngredient(ServerPlayer player, Ingredient ingredient) {
        if (!isLoaded()) return null;
        // The cast on the next line depends on this check that f_36096_ is a GridContainerMenu.
        if (!isRsGridMenu(player.f_36096_)) return null;

        GridContainerMenu menu = (GridContainerMenu) player.f_36096_;
        // A grid that is not an INetworkAwareGrid has no network to draw from, so it yields null.
        if (!(menu.getGrid() instanceof INetworkAwareGrid grid)) return null;
        INetwork network = grid.getNetwork();
        // A missing network, or one whose canRun() is false, is treated as having nothing to give.
        if (network == null || !network.canRun()) return null;

        // 从缓存中寻找第一个匹配的物品
        for (StackListEntry<ItemStack> entry : network.getItemStorageCache().getList().getStacks()) {
            ItemStack stack = entry.getStack();
            // Only the first cached stack that passes ingredient.test is used. The result of
            // extractItem is returned as is, so a failed extraction on that stack ends the search
            // without trying later matches.
            if (!stack.m_41619_() && ingredient.test(stack)) {
                // 尝试提取一个
                return network.extractItem(stack, 1, Action.PERFORM);
            }
        }
        // Reached when no cached stack matches the ingredient.
        return null;
    }
}
