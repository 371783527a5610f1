// Stand-in for JEI's runtime: plugin loading and the recipe transfer registry (plain working version for this project's build and tests).
package mezz.jei.library;

import java.util.ArrayList;
import java.util.List;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class JeiRuntime {
    private static Transfers transfers = new Transfers();

    private JeiRuntime() {
    }

    public static void loadPlugins(List<IModPlugin> plugins) {
        transfers = new Transfers();
        for (IModPlugin plugin : plugins) {
            // Only the recipe transfer hook is called here, while JEI's plugin loader also runs
            // the other IModPlugin registration phases.
            plugin.registerRecipeTransferHandlers(transfers);
        }
    }

    public static Transfers transfers() {
        return transfers;
    }

    /** A user-facing error whose tooltip a test can read. */
    public record UserError(Component message) implements IRecipeTransferError {
        @Override
        public Type getType() {
            return Type.USER_FACING;
        }
    }

    public static final class Transfers implements IRecipeTransferRegistration {
        private final List<IRecipeTransferHandler<?, ?>> handlers = new ArrayList<>();
        private final List<RecipeType<?>> types = new ArrayList<>();
        private final IRecipeTransferHandlerHelper helper = UserError::new;

        @Override
        public IRecipeTransferHandlerHelper getTransferHelper() {
            return helper;
        }

        @Override
        public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(IRecipeTransferHandler<C, R> handler,
                                                                                  RecipeType<R> recipeType) {
            handlers.add(handler);
            types.add(recipeType);
        }

        public List<IRecipeTransferHandler<?, ?>> handlers() {
            return handlers;
        }

        /** As JEI: the handler registered for exactly this menu class under this recipe type (the last one wins), or null. */
        public IRecipeTransferHandler<?, ?> getHandler(Class<?> menuClass, RecipeType<?> type) {
            IRecipeTransferHandler<?, ?> found = null;
            for (int i = 0; i < handlers.size(); i++) {
                if (handlers.get(i).getContainerClass() == menuClass && types.get(i).equals(type)) {
                    found = handlers.get(i);
                }
            }
            return found;
        }
    }
}
