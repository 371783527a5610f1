// Stand-in for ProjectE's PEContainer (plain working version for this project's build and tests).
package moze_intel.projecte.gameObjs.container;

import javax.annotation.Nullable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.inventory.MenuType;

public abstract class PEContainer extends AbstractContainerMenu {
    protected PEContainer(@Nullable MenuType<?> type, int id) {
        super(type, id);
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
