// Stand-in for Tom's Storage's StoredItemStack (plain working version for this project's build and tests).
package com.tom.storagemod.util;

import net.minecraft.world.item.ItemStack;

public class StoredItemStack {
    private final ItemStack stack;
    private final long quantity;

    public StoredItemStack(ItemStack stack, long quantity) {
        this.stack = stack;
        this.quantity = quantity;
    }

    public ItemStack getStack() {
        return stack;
    }

    public long getQuantity() {
        return quantity;
    }
}
