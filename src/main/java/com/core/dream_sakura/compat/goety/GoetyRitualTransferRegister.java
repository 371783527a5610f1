/*
 * Registers JEI recipe-transfer handlers for Goety ritual recipes on every menu a player might
 * have open. register collects menu classes: always the survival inventory and the creative item
 * picker, plus the menus supplied by each storage-mod helper whose mod is present. It then
 * collects the generic ritual recipe type and one per known ritual type. Every recipe type is
 * paired with every menu class, and each pair gets its own GoetyRitualTransferHandler sharing one
 * transfer helper.
 */
package com.core.dream_sakura.compat.goety;

import com.Polarice3.Goety.api.ritual.IRitualType;
import com.Polarice3.Goety.api.ritual.RitualType;
import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.Polarice3.Goety.compat.jei.JeiRecipeTypes;
import com.core.dream_sakura.compat.ae2.Ae2MenuHelper;
import com.core.dream_sakura.compat.backpack.BackpackMenuHelper;
import com.core.dream_sakura.compat.bd.BdMenuHelper;
import com.core.dream_sakura.compat.projecte.PeMenuHelper;
import com.core.dream_sakura.compat.rs.RsMenuHelper;
import com.core.dream_sakura.compat.toms.TomsMenuHelper;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraftforge.fml.ModList;

public final class GoetyRitualTransferRegister {

    private GoetyRitualTransferRegister() {}

    /**
     * Reads the transfer helper from the registration and adds handlers to it, so it must run
     * while JEI is taking transfer registrations; the return value is the number of handlers
     * added.
     */
    public static int register(IRecipeTransferRegistration registration) {
        IRecipeTransferHandlerHelper helper = registration.getTransferHelper();

        List<Class<? extends AbstractContainerMenu>> containers = new ArrayList<>();
        containers.add(InventoryMenu.class);
        containers.add(CreativeModeInventoryScreen.ItemPickerMenu.class);

        if (Ae2MenuHelper.isLoaded()) {
            containers.addAll(Ae2MenuHelper.menuClasses());
        }
        // Each optional mod is looked up by its mod id, and the lookup is skipped when
        // ModList.get() returns null, which leaves only the menus gathered so far; AE2 uses its
        // helper's own isLoaded check instead.
        if (ModList.get() != null && ModList.get().isLoaded("refinedstorage")) {
            containers.addAll(RsMenuHelper.menuClasses());
        }
        if (ModList.get() != null && ModList.get().isLoaded("toms_storage")) {
            containers.addAll(TomsMenuHelper.menuClasses());
        }
        if (ModList.get() != null && ModList.get().isLoaded("beyonddimensions")) {
            containers.addAll(BdMenuHelper.menuClasses());
        }
        if (ModList.get() != null && ModList.get().isLoaded("projecte")) {
            containers.addAll(PeMenuHelper.menuClasses());
        }
        if (ModList.get() != null && ModList.get().isLoaded("sophisticatedbackpacks")) {
            containers.addAll(BackpackMenuHelper.menuClasses());
        }

        List<RecipeType<RitualRecipe>> recipeTypes = new ArrayList<>();
        recipeTypes.add(JeiRecipeTypes.RITUAL);
        // One extra recipe type per registered ritual type, fetched by that type's name, on top of
        // the generic RITUAL type added above.
        for (IRitualType ritualType : RitualType.getAllRitualType()) {
            recipeTypes.add(JeiRecipeTypes.getRitual(ritualType.getName()));
        }

        // One count per recipe type and menu pair: with only the two base menus and three ritual
        // types there are four recipe types, so 4 × 2 = 8 handlers are registered and 8 is
        // returned.
        int count = 0;
        for (RecipeType<RitualRecipe> recipeType : recipeTypes) {
            for (Class<? extends AbstractContainerMenu> containerClass : containers) {
                registration.addRecipeTransferHandler(
                        new GoetyRitualTransferHandler(containerClass, recipeType, helper),
                        recipeType);
                count++;
            }
        }
        return count;
    }

}
