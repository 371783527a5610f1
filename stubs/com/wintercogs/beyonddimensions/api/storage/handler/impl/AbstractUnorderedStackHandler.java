// Stand-in for Beyond Dimensions' AbstractUnorderedStackHandler, a plain in-memory item store (plain working version for this project's build and tests).
package com.wintercogs.beyonddimensions.api.storage.handler.impl;

import com.wintercogs.beyonddimensions.api.storage.key.KeyAmount;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractUnorderedStackHandler {
    private final List<KeyAmount> slots = new ArrayList<>();

    public int getSlots() {
        return slots.size();
    }

    public KeyAmount getStackBySlot(int slot) {
        return slot >= 0 && slot < slots.size() ? slots.get(slot) : KeyAmount.EMPTY;
    }

    /** Stand-in: stores the whole stack, merged with the same item and tag. */
    public void insert(ItemStack stack) {
        if (stack.m_41619_()) return;
        for (int i = 0; i < slots.size(); i++) {
            if (ItemStack.m_150942_(slots.get(i).key(), stack)) {
                slots.set(i, new KeyAmount(slots.get(i).key(), slots.get(i).amount() + stack.m_41613_()));
                return;
            }
        }
        slots.add(new KeyAmount(stack.m_255036_(1), stack.m_41613_()));
    }

    public KeyAmount extract(int slot, long count, boolean simulate) {
        KeyAmount have = getStackBySlot(slot);
        long taken = Math.min(count, have.amount());
        if (have.isEmpty() || taken <= 0) return KeyAmount.EMPTY;
        if (!simulate) {
            if (taken == have.amount()) slots.remove(slot);
            else slots.set(slot, new KeyAmount(have.key(), have.amount() - taken));
        }
        return new KeyAmount(have.key(), taken);
    }
}
