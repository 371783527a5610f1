/*
 * Declares the item deferred register, which the dream_sakura constructor attaches to the mod bus,
 * and the Dream Finale item. DREAM_FINALE.get() works only after registration has run.
 */
package com.core.dream_sakura.items;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RegistryItem {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "dream_sakura");

    public static final RegistryObject<Item> DREAM_FINALE =
            ITEMS.register("dream_finale", () -> new Item(new Item.Properties().m_41487_(1)));
}
