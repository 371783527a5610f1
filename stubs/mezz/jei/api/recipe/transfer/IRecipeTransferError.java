// Stand-in for JEI's IRecipeTransferError (plain working version for this project's build and tests).
package mezz.jei.api.recipe.transfer;

public interface IRecipeTransferError {
    enum Type { INTERNAL, USER_FACING, COSMETIC }

    Type getType();
}
