/*
 * Registers the wand bag menu type under the dream_sakura namespace, and client menus of that type
 * are built through WandBagMenu.createClientSide.
 */
package com.core.dream_sakura.inventory;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "dream_sakura");

    /**
     * IForgeMenuType.create lets the client factory read the extra buffer data sent when the menu
     * opens, which createClientSide uses to get the wand stack back.
     */
    public static final RegistryObject<MenuType<WandBagMenu>> WAND_BAG =
            MENU_TYPES.register("wand_bag",
                    () -> IForgeMenuType.create(WandBagMenu::createClientSide));
}
