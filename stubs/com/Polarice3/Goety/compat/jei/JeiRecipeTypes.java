// Stand-in for Goety's JeiRecipeTypes (plain working version for this project's build and tests).
package com.Polarice3.Goety.compat.jei;

import com.Polarice3.Goety.common.crafting.RitualRecipe;
import mezz.jei.api.recipe.RecipeType;

public class JeiRecipeTypes {
    public static final RecipeType<RitualRecipe> RITUAL = RecipeType.create("goety", "ritual", RitualRecipe.class);

    public static RecipeType<RitualRecipe> getRitual(String name) {
        return RecipeType.create("goety", "ritual_" + name, RitualRecipe.class);
    }
}
