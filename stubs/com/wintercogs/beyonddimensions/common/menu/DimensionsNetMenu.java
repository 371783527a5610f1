// Stand-in for Beyond Dimensions' DimensionsNetMenu (plain working version for this project's build and tests).
package com.wintercogs.beyonddimensions.common.menu;

import com.wintercogs.beyonddimensions.api.storage.handler.impl.AbstractUnorderedStackHandler;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class DimensionsNetMenu extends AbstractContainerMenu {
    public AbstractUnorderedStackHandler storage;

    public DimensionsNetMenu(int id, AbstractUnorderedStackHandler storage) {
        super(null, id);
        this.storage = storage;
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
