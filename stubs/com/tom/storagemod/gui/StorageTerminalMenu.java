// Stand-in for Tom's Storage's StorageTerminalMenu (plain working version for this project's build and tests).
package com.tom.storagemod.gui;

import com.tom.storagemod.tile.StorageTerminalBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class StorageTerminalMenu extends AbstractContainerMenu {
    private final StorageTerminalBlockEntity te;

    public StorageTerminalMenu(int id, StorageTerminalBlockEntity te) {
        super(null, id);
        this.te = te;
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
