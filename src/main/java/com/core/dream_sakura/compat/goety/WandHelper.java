/*
 * Keeps a focus bag on the wand's tag as three entries: a flag that the bag exists, its slot count
 * and its saved contents. markHasBag sets the flag and the count, nine by default. getBagHandler
 * builds a new item handler from these on each call, and every change to that handler is written
 * back onto the same wand stack.
 */
package com.core.dream_sakura.compat.goety;

import com.Polarice3.Goety.api.items.magic.IFocus;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

public final class WandHelper {

    private WandHelper() {}

    private static final String TAG_HAS_BAG = "dream_sakura_has_bag";
    private static final String TAG_SLOTS = "dream_sakura_bag_slots";
    private static final String TAG_BAG = "dream_sakura_bag";

    public static boolean hasBag(ItemStack wand) {
        return wand.m_41782_() && wand.m_41783_().m_128471_(TAG_HAS_BAG);
    }

    public static int getBagSlots(ItemStack wand) {
        if (!wand.m_41782_()) return 0;
        return wand.m_41783_().m_128451_(TAG_SLOTS);
    }

    public static void markHasBag(ItemStack wand) {
        markHasBag(wand, 9);
    }

    public static void markHasBag(ItemStack wand, int slots) {
        CompoundTag tag = wand.m_41784_();
        tag.m_128379_(TAG_HAS_BAG, true);
        tag.m_128405_(TAG_SLOTS, slots);
    }

    public static IItemHandler getBagHandler(ItemStack wand) {
        int slots = getBagSlots(wand);
        // A missing or non-positive count falls back to nine, the same size markHasBag uses by
        // default.
        if (slots <= 0) slots = 9;

        ItemStackHandler handler = new ItemStackHandler(slots) {
            @Override
            protected void onContentsChanged(int slot) {
                // Saves the whole handler after any slot changes, so the stored contents follow
                // every edit made through this handler.
                save(wand, this);
            }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                // Only IFocus items may be inserted through this handler.
                return stack.m_41720_() instanceof IFocus;
            }
        };

        if (wand.m_41782_() && wand.m_41783_().m_128441_(TAG_BAG)) {
            handler.deserializeNBT(wand.m_41783_().m_128469_(TAG_BAG));
        }

        return handler;
    }

    public static void save(ItemStack wand, ItemStackHandler handler) {
        wand.m_41784_().m_128365_(TAG_BAG, handler.serializeNBT());
    }
}
