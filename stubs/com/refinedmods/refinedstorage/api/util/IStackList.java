// Stand-in for Refined Storage's IStackList (plain working version for this project's build and tests).
package com.refinedmods.refinedstorage.api.util;

import java.util.Collection;

public interface IStackList<T> {
    Collection<StackListEntry<T>> getStacks();
}
