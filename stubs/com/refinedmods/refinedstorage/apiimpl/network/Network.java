// Stand-in for Refined Storage's Network: a plain in-memory item network (plain working version for this project's build and tests).
package com.refinedmods.refinedstorage.apiimpl.network;

import com.refinedmods.refinedstorage.api.network.INetwork;
import com.refinedmods.refinedstorage.api.storage.cache.IStorageCache;
import com.refinedmods.refinedstorage.api.util.Action;
import com.refinedmods.refinedstorage.api.util.StackListEntry;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class Network implements INetwork {
    private final List<ItemStack> stored = new ArrayList<>();
    public boolean running = true;

    @Override
    public boolean canRun() {
        // Set through the public field here, not from the controller's energy and state as in
        // Refined Storage.
        return running;
    }

    @Override
    public IStorageCache<ItemStack> getItemStorageCache() {
        return () -> () -> stored.stream().map(StackListEntry::new).toList();
    }

    /** Stores the whole stack (counts beyond the stack size are fine); returns the remainder, always empty. */
    public ItemStack insertItem(ItemStack stack, int size, Action action) {
        if (action == Action.PERFORM && !stack.m_41619_() && size > 0) {
            for (ItemStack s : stored) {
                if (ItemStack.m_150942_(s, stack)) {
                    s.m_41769_(size);
                    return ItemStack.f_41583_;
                }
            }
            stored.add(stack.m_255036_(size));
        }
        return ItemStack.f_41583_;
    }

    @Override
    public ItemStack extractItem(ItemStack stack, int size, Action action) {
        for (ItemStack s : stored) {
            if (ItemStack.m_150942_(s, stack)) {
                int taken = Math.min(size, s.m_41613_());
                ItemStack result = s.m_255036_(taken);
                if (action == Action.PERFORM) {
                    s.m_41774_(taken);
                    if (s.m_41619_()) stored.remove(s);
                }
                return result;
            }
        }
        return ItemStack.f_41583_;
    }
}
