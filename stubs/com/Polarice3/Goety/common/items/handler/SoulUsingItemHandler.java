// Stand-in for Goety's SoulUsingItemHandler: the wand's focus slot, kept in the wand's tag (plain working version for this project's build and tests).
package com.Polarice3.Goety.common.items.handler;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class SoulUsingItemHandler {
    public static final String TAG = "Focus";
    private final ItemStack wand;

    private SoulUsingItemHandler(ItemStack wand) {
        this.wand = wand;
    }

    public static SoulUsingItemHandler get(ItemStack wand) {
        return new SoulUsingItemHandler(wand);
    }

    public ItemStack getSlot() {
        CompoundTag tag = wand.m_41783_();
        return tag != null && tag.m_128441_(TAG) ? ItemStack.m_41712_(tag.m_128469_(TAG)) : ItemStack.f_41583_;
    }

    public ItemStack extractItem() {
        ItemStack focus = getSlot();
        if (wand.m_41782_()) wand.m_41783_().m_128473_(TAG);
        return focus;
    }

    /** Returns what did not go in: the whole stack when the slot is taken. */
    public ItemStack insertItem(ItemStack focus) {
        if (focus.m_41619_()) return ItemStack.f_41583_;
        if (!getSlot().m_41619_()) return focus;
        wand.m_41784_().m_128365_(TAG, focus.m_41739_(new CompoundTag()));
        return ItemStack.f_41583_;
    }
}
