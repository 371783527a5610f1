/*
 * Pairs a focus stack with its slot index on the wand.
 */
package com.core.dream_sakura.compat.goety;

import net.minecraft.world.item.ItemStack;

public record WandFocusEntry(int slot, ItemStack focus) {}
