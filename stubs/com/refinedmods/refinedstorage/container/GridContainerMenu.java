// Stand-in for Refined Storage's GridContainerMenu (plain working version for this project's build and tests).
package com.refinedmods.refinedstorage.container;

import com.refinedmods.refinedstorage.api.network.grid.IGrid;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class GridContainerMenu extends AbstractContainerMenu {
    private final IGrid grid;

    public GridContainerMenu(int id, IGrid grid) {
        super(null, id);
        this.grid = grid;
    }

    public IGrid getGrid() {
        return grid;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }
}
