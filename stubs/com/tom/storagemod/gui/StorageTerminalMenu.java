// Stand-in for Tom's Storage's StorageTerminalMenu (plain working version for this project's build and tests).
package com.tom.storagemod.gui;

import com.tom.storagemod.tile.StorageTerminalBlockEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class StorageTerminalMenu extends AbstractContainerMenu {
    private final StorageTerminalBlockEntity te;

    public StorageTerminalMenu(int id, StorageTerminalBlockEntity te) {
        super(null, id);
        this.te = te;
    }
}
