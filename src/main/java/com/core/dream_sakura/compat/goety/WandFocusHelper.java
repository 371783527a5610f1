/*
 * Stores up to nine focus stacks as a list under KEY on the wand's tag. Each entry is a compound
 * holding the written focus plus a Slot number kept equal to its list position. Every method that
 * changes the list stores it back under KEY afterwards. importFromBag moves focuses from a bag
 * item's item handler into the wand through addFocus, then removes the same number of focuses from
 * the bag.
 */
package com.core.dream_sakura.compat.goety;

import com.Polarice3.Goety.api.items.magic.IFocus;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

public final class WandFocusHelper {

    private WandFocusHelper() {}

    private static final String KEY = "dream_sakura_focuses";
    private static final String SLOT_TAG = "Slot";
    /**
     * Only addFocus enforces this limit; hasFreeSlot compares against it as well.
     */
    private static final int MAX_SLOTS = 9;

    public static List<ItemStack> getFocuses(ItemStack wand) {
        List<ItemStack> result = new ArrayList<>();
        if (!wand.m_41782_()) return result;
        ListTag list = wand.m_41783_().m_128437_(KEY, Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            ItemStack stack = ItemStack.m_41712_(entry);
            if (!stack.m_41619_() && stack.m_41720_() instanceof IFocus) {
                result.add(stack);
            }
        }
        return result;
    }

    public static boolean hasFocuses(ItemStack wand) {
        if (!wand.m_41782_()) return false;
        ListTag list = wand.m_41783_().m_128437_(KEY, Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            ItemStack stack = ItemStack.m_41712_(list.m_128728_(i));
            if (!stack.m_41619_() && stack.m_41720_() instanceof IFocus) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasFreeSlot(ItemStack wand) {
        return getUsedSlots(wand) < MAX_SLOTS;
    }

    /**
     * Counts raw list entries, so entries holding only a Slot number, such as the padding setFocus
     * adds, count as used even though they carry no focus.
     */
    public static int getUsedSlots(ItemStack wand) {
        if (!wand.m_41782_()) return 0;
        return wand.m_41783_().m_128437_(KEY, Tag.TAG_COMPOUND).size();
    }

    public static ItemStack getFocus(ItemStack wand, int index) {
        if (!wand.m_41782_()) return ItemStack.f_41583_;
        ListTag list = wand.m_41783_().m_128437_(KEY, Tag.TAG_COMPOUND);
        if (index < 0 || index >= list.size()) return ItemStack.f_41583_;
        return ItemStack.m_41712_(list.m_128728_(index));
    }

    public static void setFocus(ItemStack wand, int index, ItemStack focus) {
        ListTag list = wand.m_41784_().m_128437_(KEY, Tag.TAG_COMPOUND);
        // Pads the list until index exists, each pad holding only its Slot number: setting index 4
        // on a wand with two entries adds entries for slots 2, 3 and 4, then replaces slot 4 with
        // the focus.
        while (list.size() <= index) {
            CompoundTag empty = new CompoundTag();
            empty.m_128405_(SLOT_TAG, list.size());
            list.add(empty);
        }
        CompoundTag entry = new CompoundTag();
        entry.m_128405_(SLOT_TAG, index);
        // Writes the focus into a fresh compound that replaces the slot's entry, so nothing of an
        // earlier focus in that slot is kept.
        focus.m_41739_(entry);
        list.set(index, entry);
        wand.m_41783_().m_128365_(KEY, list);
    }

    public static int addFocus(ItemStack wand, ItemStack focus) {
        ListTag list = wand.m_41784_().m_128437_(KEY, Tag.TAG_COMPOUND);
        // A full list leaves the wand untouched and returns -1; otherwise the focus goes at the
        // end and its position is returned, so a wand with three entries receives the focus at
        // slot 3.
        if (list.size() >= MAX_SLOTS) return -1;
        int slot = list.size();
        CompoundTag entry = new CompoundTag();
        entry.m_128405_(SLOT_TAG, slot);
        focus.m_41739_(entry);
        list.add(entry);
        wand.m_41783_().m_128365_(KEY, list);
        return slot;
    }

    public static void removeFocus(ItemStack wand, int index) {
        if (!wand.m_41782_()) return;
        ListTag list = wand.m_41783_().m_128437_(KEY, Tag.TAG_COMPOUND);
        // An index outside the list changes nothing.
        if (index < 0 || index >= list.size()) return;
        list.remove(index);
        // Later entries shift down one place, so their Slot numbers are rewritten: removing index
        // 1 from four entries leaves the former slots 2 and 3 at positions 1 and 2, now tagged 1
        // and 2.
        for (int i = index; i < list.size(); i++) {
            list.m_128728_(i).m_128405_(SLOT_TAG, i);
        }
        wand.m_41783_().m_128365_(KEY, list);
    }

    public static List<ItemStack> drainAll(ItemStack wand) {
        // The focuses are read before the whole KEY entry is removed, so the caller gets every
        // entry getFocuses accepts while all other entries are dropped with the list.
        List<ItemStack> result = getFocuses(wand);
        if (wand.m_41782_()) {
            wand.m_41783_().m_128473_(KEY);
        }
        return result;
    }

    /**
     * Imports bag focuses in order and stops at the first one that does not fit. Only the imported
     * focuses are taken out of the bag; focuses that did not fit and other items stay in it.
     */
    public static int importFromBag(ItemStack wand, ItemStack bag) {
        int imported = 0;
        List<ItemStack> bagFocuses = scanBag(bag);

        // With seven entries on the wand and five focuses in the bag, the first two go to slots 7
        // and 8, the third gets -1 and ends the loop, and emptyBag then takes two focuses out of
        // the bag.
        for (ItemStack focus : bagFocuses) {
            int slot = addFocus(wand, focus);
            if (slot >= 0) {
                imported++;
            } else break;
        }

        emptyBag(bag, imported);
        return imported;
    }

    /**
     * Collects focuses in slot order, one entry per bag slot that holds one; a bag without an item
     * handler yields none.
     */
    private static List<ItemStack> scanBag(ItemStack bag) {
        List<ItemStack> result = new ArrayList<>();
        if (bag.m_41619_()) return result;

        IItemHandler handler = bag.getCapability(ForgeCapabilities.ITEM_HANDLER).orElse(null);
        if (handler != null) {
            for (int i = 0; i < handler.getSlots(); i++) {
                ItemStack stack = handler.getStackInSlot(i);
                if (!stack.m_41619_() && stack.m_41720_() instanceof IFocus) {
                    result.add(stack.m_41777_());
                }
            }
        }
        return result;
    }

    private static void emptyBag(ItemStack bag, int focuses) {
        IItemHandler handler = bag.getCapability(ForgeCapabilities.ITEM_HANDLER).orElse(null);
        if (handler != null) {
            // Takes out the first focuses, in the order scanBag read them.
            for (int i = 0; i < handler.getSlots() && focuses > 0; i++) {
                ItemStack stack = handler.getStackInSlot(i);
                if (stack.m_41619_() || !(stack.m_41720_() instanceof IFocus)) continue;
                // Each matching slot counts as one focus, as it did in scanBag, and is extracted
                // in the amount its m_41613_ call reports.
                handler.extractItem(i, stack.m_41613_(), false);
                focuses--;
            }
        }
    }
}
