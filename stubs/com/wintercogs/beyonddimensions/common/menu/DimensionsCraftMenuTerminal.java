// Stand-in for Beyond Dimensions' DimensionsCraftMenuTerminal (plain working version for this project's build and tests).
package com.wintercogs.beyonddimensions.common.menu;

import com.wintercogs.beyonddimensions.api.storage.handler.impl.AbstractUnorderedStackHandler;

public class DimensionsCraftMenuTerminal extends DimensionsNetMenu {
    public DimensionsCraftMenuTerminal(int id, AbstractUnorderedStackHandler storage) {
        super(id, storage);
    }
}
