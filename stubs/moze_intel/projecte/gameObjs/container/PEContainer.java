// Stand-in for ProjectE's PEContainer (plain working version for this project's build and tests).
package moze_intel.projecte.gameObjs.container;

import javax.annotation.Nullable;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public abstract class PEContainer extends AbstractContainerMenu {
    protected PEContainer(@Nullable MenuType<?> type, int id) {
        super(type, id);
    }
}
