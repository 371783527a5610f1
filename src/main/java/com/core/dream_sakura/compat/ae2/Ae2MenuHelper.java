/*
 * Collects the AE2 crafting terminal menu classes and, when the ae2wtlib addon is loaded, adds
 * three addon menu classes found by name at run time. menuClasses builds a new list on each call;
 * the other methods are simple checks against the loaded mod list or a menu's type.
 */
package com.core.dream_sakura.compat.ae2;

import appeng.menu.AEBaseMenu;
import appeng.menu.me.items.CraftingTermMenu;
import appeng.menu.me.items.WirelessCraftingTermMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.fml.ModList;

/**
 * AE2 菜单工具类 - 检测并获取其他模组的终端菜单
 * 支持：ae2wtlib 等
 */
public final class Ae2MenuHelper {

    private Ae2MenuHelper() {
        // 工具类
    }

    /**
     * 检查 AE2 是否已加载
     */
    public static boolean isLoaded() {
        // Checks that the mod list exists before asking it, so this returns false instead of
        // calling isLoaded on null.
        return ModList.get() != null && ModList.get().isLoaded("ae2");
    }

    /**
     * 检查 AE2 WTLib 插件是否已加载
     */
    private static boolean isAddonLoaded() {
        return ModList.get() != null && ModList.get().isLoaded("ae2wtlib");
    }

    /**
     * 检查菜单是否是 AE2 菜单
     */
    public static boolean isAE2Menu(AbstractContainerMenu menu) {
        // instanceof is false for a null menu, so null yields false.
        return menu instanceof AEBaseMenu;
    }

    /**
     * 获取所有 AE2 菜单类的集合
     * @return 支持的菜单类列表
     */
    public static List<Class<? extends AbstractContainerMenu>> menuClasses() {
        // A new list is built on each call, so callers may change the result freely.
        var classes = new ArrayList<Class<? extends AbstractContainerMenu>>();

        // AE2 原版菜单类（始终支持）
        classes.add(CraftingTermMenu.class);
        classes.add(WirelessCraftingTermMenu.class);

        // 如果 ae2wtlib 插件已加载，添加其菜单类
        if (isAddonLoaded()) {
            // Addon classes are resolved only here, so they are never looked up when the addon is
            // absent.
            addonClasses(classes);
        }

        return classes;
    }

    /**
     * 添加 ae2wtlib 插件的菜单类
     */
    private static void addonClasses(List<Class<? extends AbstractContainerMenu>> list) {
        try {
            // All three lookups share one try: if the second class is missing, the first stays in
            // the list and the third is never tried.
            list.add(Class.forName("de.mari_023.ae2wtlib.wct.WCTMenu").asSubclass(AbstractContainerMenu.class));
            list.add(Class.forName("de.mari_023.ae2wtlib.wat.WATMenu").asSubclass(AbstractContainerMenu.class));
            list.add(Class.forName("de.mari_023.ae2wtlib.wet.WETMenu").asSubclass(AbstractContainerMenu.class));
        } catch (ClassNotFoundException ignored) {
            // 插件可能未加载或版本不匹配
        }
    }
}
