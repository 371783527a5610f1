/*
 * Reports whether the sophisticatedbackpacks mod is present and supplies its backpack container
 * menu class. The class is looked up by name, so this code does not reference that mod's classes
 * directly.
 */
package com.core.dream_sakura.compat.backpack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.fml.ModList;

/**
 * 精妙背包容器兼容门面.
 */
public final class BackpackMenuHelper {

    private BackpackMenuHelper() {}

    public static boolean isLoaded() {
        return ModList.get() != null && ModList.get().isLoaded("sophisticatedbackpacks");
    }

    /**
     * The list holds the backpack container class, or is empty when Class.forName cannot find it.
     */
    public static List<Class<? extends AbstractContainerMenu>> menuClasses() {
        List<Class<? extends AbstractContainerMenu>> list = new ArrayList<>();
        try {
            list.add(Class.forName(
                    "net.p3pp3rf1y.sophisticatedbackpacks.common.gui.BackpackContainer")
                    .asSubclass(AbstractContainerMenu.class));
        } catch (ClassNotFoundException ignored) {
        }
        return list;
    }
}
