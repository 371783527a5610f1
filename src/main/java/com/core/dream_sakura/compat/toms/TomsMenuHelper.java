package com.core.dream_sakura.compat.toms;

import com.tom.storagemod.gui.CraftingTerminalMenu;
import com.tom.storagemod.gui.StorageTerminalMenu;
import com.tom.storagemod.tile.StorageTerminalBlockEntity;
import com.tom.storagemod.util.StoredItemStack;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModList;

/**
 * 可选兼容：Toms Storage 终端（仅物品）配方覆盖。
 * 终端的方块实体通过反射读取。
 */
public final class TomsMenuHelper {
    private TomsMenuHelper() {}

    /**
     * 检查 Toms Storage 模块是否已加载。
     *
     * @return 如果 Toms Storage 已被加载则返回 true，否则返回 false。
     */
    public static boolean isLoaded() {
        // A missing mod list is treated as Toms Storage not being installed.
        return ModList.get() != null && ModList.get().isLoaded("toms_storage");
    }

    /**
     * 判断给定的容器菜单是否为 Toms Storage 的合成终端菜单。
     *
     * @param menu 待检查的容器菜单。
     * @return 如果该菜单是 Toms Storage 合成终端菜单则返回 true，否则返回 false。
     */
    public static boolean isTomsTerminal(AbstractContainerMenu menu) {
        // Only the crafting terminal is accepted here, although menuClasses also lists
        // StorageTerminalMenu.
        return menu instanceof CraftingTerminalMenu;
    }

    /**
     * 获取可用于配方覆盖的终端菜单类列表。
     *
     * @return 终端菜单类的列表。
     */
    public static List<Class<? extends AbstractContainerMenu>> menuClasses() {
        List<Class<? extends AbstractContainerMenu>> list = new ArrayList<>();
        list.add(StorageTerminalMenu.class);
        list.add(CraftingTerminalMenu.class);
        return list;
    }

    /**
     * 尝试从 Toms Storage 网络中提取一个符合指定配方输入的物品。
     *
     * @param player 玩家。
     * @param ingredient 配方原料。
     * @return 取得的物品堆（ItemStack），如果未能提取则返回 null。
     */
    public static ItemStack tryExtractIngredient(ServerPlayer player, Ingredient ingredient) {
        if (!isLoaded()) return null;
        // A plain storage terminal is rejected, so extraction only happens from a crafting
        // terminal.
        if (!(player.f_36096_ instanceof CraftingTerminalMenu menu)) return null;

        StorageTerminalBlockEntity te = getTe(menu);
        if (te == null) return null;

        // The world must exist and not be client-side. Pulling items there would change no real
        // storage.
        Level level = te.m_58904_();
        if (level == null || level.f_46443_) return null;

        ItemStack[] items = ingredient.m_43908_();
        // An ingredient with no item options cannot be requested.
        if (items.length <= 0) return null;

        // Only the first item option is requested. Other options the ingredient accepts are never
        // tried.
        StoredItemStack request = new StoredItemStack(items[0], 1);
        StoredItemStack stored = te.pullStackFuzzy(request, 1);
        if (stored == null) return null;

        ItemStack result = stored.getStack();
        // The pulled stack is copied before it is returned. An empty result is reported as null.
        return result.m_41619_() ? null : result.m_41777_();
    }

    /**
     * 通过反射获取 StorageTerminalMenu 中的 te 字段。
     *
     * @param menu 容器菜单。
     * @return 存储终端方块实体，如果获取失败则返回 null。
     */
    private static StorageTerminalBlockEntity getTe(CraftingTerminalMenu menu) {
        try {
            // The field is looked up on StorageTerminalMenu, where "te" is declared;
            // getDeclaredField does not search subclasses, so this class must be used. The menu
            // passed in is a CraftingTerminalMenu instance.
            Field f = StorageTerminalMenu.class.getDeclaredField("te");
            f.setAccessible(true);
            return (StorageTerminalBlockEntity) f.get(menu);
        } catch (Exception ignored) {
            return null;
        }
    }
}
