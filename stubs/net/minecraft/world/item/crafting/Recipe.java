// Stand-in for Minecraft 1.20.1's Recipe: only the members the mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;

public interface Recipe<C extends Container> {
    default NonNullList<Ingredient> m_7527_() { return NonNullList.m_122779_(); }

    ResourceLocation m_6423_();
}
