// Stand-in for Sophisticated Backpacks' BackpackContainer (the open backpack's menu; plain, for this project's build and tests).
package net.p3pp3rf1y.sophisticatedbackpacks.common.gui;

import net.minecraft.world.inventory.AbstractContainerMenu;

public class BackpackContainer extends AbstractContainerMenu {
    public BackpackContainer(int id) {
        super(null, id);
    }
}
