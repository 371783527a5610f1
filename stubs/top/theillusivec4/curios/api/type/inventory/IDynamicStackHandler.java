// Stand-in for Curios' IDynamicStackHandler (plain working version for this project's build and tests).
package top.theillusivec4.curios.api.type.inventory;

import net.minecraftforge.items.IItemHandlerModifiable;

public interface IDynamicStackHandler extends IItemHandlerModifiable {
}
