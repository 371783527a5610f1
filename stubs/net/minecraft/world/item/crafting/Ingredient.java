// Stand-in for Minecraft 1.20.1's Ingredient: a list of accepted items (tags of the stack are not compared).
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * Matches by item only, and an ingredient with no items matches only empty stacks, as in the game.
 */
public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(new ItemStack[0]);
    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) { this.items = items; }

    public static Ingredient m_43929_(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new));
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) return false;
        if (m_43947_()) return stack.m_41619_();
        for (ItemStack s : items) {
            if (stack.m_150930_(s.m_41720_())) return true;
        }
        return false;
    }

    public ItemStack[] m_43908_() { return items; }

    public boolean m_43947_() { return items.length == 0; }
}
