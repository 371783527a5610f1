// Stand-in for Refined Storage's INetwork (plain working version for this project's build and tests).
package com.refinedmods.refinedstorage.api.network;

import com.refinedmods.refinedstorage.api.storage.cache.IStorageCache;
import com.refinedmods.refinedstorage.api.util.Action;
import net.minecraft.world.item.ItemStack;

public interface INetwork {
    boolean canRun();

    IStorageCache<ItemStack> getItemStorageCache();

    /** Returns what was taken (empty when nothing matched); PERFORM really removes it. */
    ItemStack extractItem(ItemStack stack, int size, Action action);
}
