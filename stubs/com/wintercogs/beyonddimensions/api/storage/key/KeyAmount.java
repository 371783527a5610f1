// Stand-in for Beyond Dimensions' KeyAmount, item keys only (plain working version for this project's build and tests).
package com.wintercogs.beyonddimensions.api.storage.key;

import net.minecraft.world.item.ItemStack;

/** An item type (count ignored) and an amount. */
public record KeyAmount(ItemStack key, long amount) {
    public static final KeyAmount EMPTY = new KeyAmount(ItemStack.f_41583_, 0);

    public boolean isEmpty() {
        return key.m_41619_() || amount <= 0;
    }

    public Object toStack() {
        return isEmpty() ? ItemStack.f_41583_ : key.m_255036_((int) Math.min(amount, Integer.MAX_VALUE));
    }
}
