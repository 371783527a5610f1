// Stand-in for AE2's AEBaseMenu (plain working version for this project's build and tests).
package appeng.menu;

import javax.annotation.Nullable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.inventory.MenuType;

public abstract class AEBaseMenu extends AbstractContainerMenu {
    private final Object target;

    protected AEBaseMenu(@Nullable MenuType<?> type, int id, Object target) {
        super(type, id);
        this.target = target;
    }

    public Object getTarget() {
        return target;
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
