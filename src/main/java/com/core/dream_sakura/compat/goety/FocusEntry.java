package com.core.dream_sakura.compat.goety;

import net.minecraft.world.item.ItemStack;

/**
 * 容器中一个焦点及其所在位置的描述.
 */
public record FocusEntry(FocusSource source, int containerSlot, String curioId, int subSlot, ItemStack focus) {
}
