// Stand-in for Goety's RitualRecipe (plain working version for this project's build and tests).
package com.Polarice3.Goety.common.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;

public class RitualRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final String craftType;
    private final Ingredient activationItem;
    private final NonNullList<Ingredient> ingredients;
    private final int duration;

    public RitualRecipe(ResourceLocation id, String craftType, Ingredient activationItem,
                        NonNullList<Ingredient> ingredients, int duration) {
        this.id = id;
        this.craftType = craftType;
        this.activationItem = activationItem;
        this.ingredients = ingredients;
        this.duration = duration;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        return ingredients;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    public Ingredient getActivationItem() {
        return activationItem;
    }

    public String getCraftType() {
        return craftType;
    }

    public int getDuration() {
        return duration;
    }
}
