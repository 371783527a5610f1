// Stand-in for Refined Storage's GridContainerMenu (plain working version for this project's build and tests).
package com.refinedmods.refinedstorage.container;

import com.refinedmods.refinedstorage.api.network.grid.IGrid;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class GridContainerMenu extends AbstractContainerMenu {
    private final IGrid grid;

    public GridContainerMenu(int id, IGrid grid) {
        super(null, id);
        this.grid = grid;
    }

    public IGrid getGrid() {
        return grid;
    }
}
