// Stand-in for AE2's AEBaseMenu (plain working version for this project's build and tests).
package appeng.menu;

import javax.annotation.Nullable;
import net.minecraft.world.inventory.AbstractContainerMenu;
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
}
