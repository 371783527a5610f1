// Stand-in for JEI's IRecipeTransferHandlerHelper (plain working version for this project's build and tests).
package mezz.jei.api.recipe.transfer;

import net.minecraft.network.chat.Component;

public interface IRecipeTransferHandlerHelper {
    IRecipeTransferError createUserErrorWithTooltip(Component message);
}
