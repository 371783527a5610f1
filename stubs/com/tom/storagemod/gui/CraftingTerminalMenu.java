// Stand-in for Tom's Storage's CraftingTerminalMenu (plain working version for this project's build and tests).
package com.tom.storagemod.gui;

import com.tom.storagemod.tile.StorageTerminalBlockEntity;

public class CraftingTerminalMenu extends StorageTerminalMenu {
    public CraftingTerminalMenu(int id, StorageTerminalBlockEntity te) {
        super(id, te);
    }
}
