/*
 * Takes one item matching an ingredient out of the AE2 network behind the player's open terminal
 * and returns it as a stack. tryExtractIngredient checks in turn that AE2 is loaded, that a menu
 * is open, that resolveHost finds a terminal host and that the host has storage, returning null at
 * the first failure. It then lists the stored stacks and extracts one unit of the first matching
 * item key that actually yields something.
 */
package com.core.dream_sakura.compat.ae2;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.ITerminalHost;
import appeng.menu.AEBaseMenu;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.fml.ModList;

/**
 * Goety 模组与 AE2 存储系统的集成辅助类。
 *
 * - 当 AE2 已加载且玩家正打开终端菜单时，从 MEStorage 网络提取物品
 * - AE2 未加载、无网络连接或提取失败时返回 null
 */
public final class GoetyAe2Helper {

    private GoetyAe2Helper() {}

    /**
     * 尝试通过 AE2 网络提取一个满足指定成分的物品。
     *
     * @param player      服务端玩家
     * @param ingredient   要提取的成分（任意匹配的物品均可）
     * @return 提取到的物品堆叠，或 null（AE2 未加载/不支持的终端类型/无可用物品）
     */
    public static ItemStack tryExtractIngredient(ServerPlayer player, Ingredient ingredient) {
        if (!ModList.get().isLoaded("ae2")) return null;
        if (player.f_36096_ == null) return null; // 玩家未打开容器

        var host = resolveHost(player);
        if (host == null) return null; // 容器未实现 ITerminalHost

        var meStorage = host.getInventory();
        if (meStorage == null) return null;

        // 枚举网络中所有可用物品
        var stacks = new KeyCounter();
        // Fills the counter with what the storage reports as available; matching keys are then
        // tried in the counter's iteration order.
        meStorage.getAvailableStacks(stacks);
        var src = IActionSource.ofPlayer(player);

        for (var entry : stacks) {
            var key = entry.getKey();
            if (key instanceof AEItemKey itemKey && itemKey.matches(ingredient)) {
                // MODULATE performs the extraction instead of simulating it; if it returns 0, the
                // loop moves on to the next matching key.
                long extracted = meStorage.extract(itemKey, 1, Actionable.MODULATE, src);
                if (extracted > 0) {
                    // The returned stack is built from the key with count 1, matching the single
                    // unit extracted.
                    return itemKey.toStack(1);
                }
            }
        }
        return null;
    }

    private static ITerminalHost resolveHost(ServerPlayer player) {
        // The open menu is used directly if it is itself a host; otherwise an AE2 base menu's
        // target is tried, and anything else gives null.
        if (player.f_36096_ instanceof ITerminalHost host) return host;
        if (player.f_36096_ instanceof AEBaseMenu baseMenu
                && baseMenu.getTarget() instanceof ITerminalHost host) return host;
        return null;
    }
}
