// Stand-in for AE2's AEItemKey (plain working version for this project's build and tests).
package appeng.api.stacks;

import java.util.Objects;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public final class AEItemKey extends AEKey {
    private final Item item;
    @Nullable
    private final CompoundTag tag;

    private AEItemKey(Item item, @Nullable CompoundTag tag) {
        this.item = item;
        this.tag = tag;
    }

    /** Null for an empty stack, as AE2. */
    @Nullable
    public static AEItemKey of(ItemStack stack) {
        if (stack.m_41619_()) return null;
        return new AEItemKey(stack.m_41720_(), stack.m_41782_() ? stack.m_41783_().m_6426_() : null);
    }

    public Item getItem() {
        return item;
    }

    public boolean matches(Ingredient ingredient) {
        return ingredient.test(toStack(1));
    }

    public ItemStack toStack(int count) {
        ItemStack stack = new ItemStack(item, count);
        if (tag != null) stack.m_41751_(tag.m_6426_());
        return stack;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AEItemKey k && k.item == item && Objects.equals(k.tag, tag);
    }

    @Override
    public int hashCode() {
        return Objects.hash(item, tag);
    }

    @Override
    public String toString() {
        return "AEItemKey[" + item + (tag == null ? "" : " " + tag) + "]";
    }
}
