// Stand-in for Beyond Dimensions' DimensionsNetMenu (plain working version for this project's build and tests).
package com.wintercogs.beyonddimensions.common.menu;

import com.wintercogs.beyonddimensions.api.storage.handler.impl.AbstractUnorderedStackHandler;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class DimensionsNetMenu extends AbstractContainerMenu {
    public AbstractUnorderedStackHandler storage;

    public DimensionsNetMenu(int id, AbstractUnorderedStackHandler storage) {
        super(null, id);
        this.storage = storage;
    }
}
