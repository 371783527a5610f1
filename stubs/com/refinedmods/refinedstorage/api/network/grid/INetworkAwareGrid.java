// Stand-in for Refined Storage's INetworkAwareGrid (plain working version for this project's build and tests).
package com.refinedmods.refinedstorage.api.network.grid;

import com.refinedmods.refinedstorage.api.network.INetwork;
import javax.annotation.Nullable;

public interface INetworkAwareGrid extends IGrid {
    @Nullable
    INetwork getNetwork();
}
