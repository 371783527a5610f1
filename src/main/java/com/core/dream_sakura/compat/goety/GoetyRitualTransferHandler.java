/*
 * Connects ritual recipes to JEI's transfer button. Each time JEI asks, transferRecipe runs the
 * shared planner on the client and either returns an error tooltip or, when the player actually
 * clicks, sends the recipe id to the server. No items move here: the server repeats the planning
 * and does the placing, so the client check only decides whether the transfer is offered.
 */
package com.core.dream_sakura.compat.goety;

import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.core.dream_sakura.network.PacketGoetyRitualFill;
import com.core.dream_sakura.network.PacketHandler;

import java.util.Optional;

import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/**
 * Recipe transfer for Goety {@link RitualRecipe}s.
 *
 * <p>The JEI-reported {@code recipeSlots} are not used: the client only runs the
 * preflight ({@link GoetyRitualHelper#plan}) and the server places the items, so
 * the packet only carries the recipe id.
 */
public class GoetyRitualTransferHandler
        implements IRecipeTransferHandler<AbstractContainerMenu, RitualRecipe> {

    /**
     * The menu class JEI matches against to decide where this handler applies; the code that
     * registers the handler supplies it.
     */
    private final Class<? extends AbstractContainerMenu> containerClass;
    private final RecipeType<RitualRecipe> recipeType;
    private final IRecipeTransferHandlerHelper helper;

    public GoetyRitualTransferHandler(Class<? extends AbstractContainerMenu> containerClass,
                                      RecipeType<RitualRecipe> recipeType,
                                      IRecipeTransferHandlerHelper helper) {
        this.containerClass = containerClass;
        this.recipeType = recipeType;
        this.helper = helper;
    }

    @Override
    public Class<? extends AbstractContainerMenu> getContainerClass() {
        return containerClass;
    }

    @Override
    public Optional<MenuType<AbstractContainerMenu>> getMenuType() {
        return Optional.empty();
    }

    @Override
    public RecipeType<RitualRecipe> getRecipeType() {
        return recipeType;
    }

    @Override
    public IRecipeTransferError transferRecipe(AbstractContainerMenu container,
                                               RitualRecipe recipe,
                                               IRecipeSlotsView recipeSlots,
                                               Player player,
                                               boolean maxTransfer,
                                               boolean doTransfer) {
        // Runs on every JEI query, including the preview where doTransfer is false, so a failing
        // plan shows its status as a tooltip. maxTransfer and the open container are ignored.
        GoetyRitualHelper.PlanResult plan = GoetyRitualHelper.plan(player, recipe);
        if (!plan.ok()) {
            return helper.createUserErrorWithTooltip(errorComponent(plan));
        }
        if (doTransfer) {
            PacketHandler.sendToServer(new PacketGoetyRitualFill(recipe.m_6423_()));
        }
        // Null tells JEI the transfer is allowed or done.
        return null;
    }

    private static Component errorComponent(GoetyRitualHelper.PlanResult plan) {
        return switch (plan.status) {
            case NO_ALTAR -> Component.m_237115_("dream_sakura.goety_transfer.no_altar");
            case OCCUPIED -> Component.m_237115_("dream_sakura.goety_transfer.occupied");
            // Only this message takes arguments, the needed and the available pedestal counts;
            // with 4 ingredients and 2 empty pedestals it is filled with 4 and 2.
            case NOT_ENOUGH_PEDESTALS -> Component.m_237110_(
                    "dream_sakura.goety_transfer.not_enough_pedestals",
                    plan.needCount, plan.haveEmpty());
            case MISSING_MATERIALS -> Component.m_237115_(
                    "dream_sakura.goety_transfer.missing_materials");
            case MISSING_ACTIVATION -> Component.m_237115_(
                    "dream_sakura.goety_transfer.missing_activation");
            // transferRecipe only asks for failing plans, so this branch is there to make the
            // switch cover every status.
            case OK -> Component.m_237119_();
        };
    }
}
