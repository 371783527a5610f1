// Stand-in for Refined Storage's IStorageCache (plain working version for this project's build and tests).
package com.refinedmods.refinedstorage.api.storage.cache;

import com.refinedmods.refinedstorage.api.util.IStackList;

public interface IStorageCache<T> {
    IStackList<T> getList();
}
