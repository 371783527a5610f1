// Stand-in for Minecraft 1.20.1's Inventory: 36 items, 4 armour, 1 offhand.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * Splits a flat slot index across the item, armour and offhand lists in that order; m_6596_ only
 * counts calls here.
 */
public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_;
    public final NonNullList<ItemStack> f_35975_;
    public final NonNullList<ItemStack> f_35976_;
    public int f_35977_;
    public final Player f_35978_;
    /** Stand-in record: how often setChanged was called. */
    public int changes;

    public Inventory(Player player) {
        this(player, NonNullList.m_122780_(36, ItemStack.f_41583_), NonNullList.m_122780_(4, ItemStack.f_41583_),
                NonNullList.m_122780_(1, ItemStack.f_41583_));
    }

    /** Stand-in: an inventory over the same lists as another (the integrated client's copy of a player). */
    public Inventory(Player player, Inventory shared) { this(player, shared.f_35974_, shared.f_35975_, shared.f_35976_); }

    private Inventory(Player player, NonNullList<ItemStack> items, NonNullList<ItemStack> armor, NonNullList<ItemStack> offhand) {
        this.f_35978_ = player;
        this.f_35974_ = items;
        this.f_35975_ = armor;
        this.f_35976_ = offhand;
    }

    public ItemStack m_36056_() { return f_35974_.get(f_35977_); }

    @Override public int m_6643_() { return f_35974_.size() + f_35975_.size() + f_35976_.size(); }

    private List<ItemStack> listOf(int[] slot) {
        for (List<ItemStack> l : List.of(f_35974_, f_35975_, f_35976_)) {
            if (slot[0] < l.size()) return l;
            slot[0] -= l.size();
        }
        return null;
    }

    @Override public ItemStack m_8020_(int slot) {
        int[] s = {slot};
        List<ItemStack> l = listOf(s);
        return l == null ? ItemStack.f_41583_ : l.get(s[0]);
    }

    @Override public void m_6836_(int slot, ItemStack stack) {
        int[] s = {slot};
        List<ItemStack> l = listOf(s);
        if (l != null) l.set(s[0], stack);
    }

    @Override public void m_6596_() { changes++; }

    /** add: merges into matching stacks, then empty slots; true when all of it fitted. */
    public boolean m_36054_(ItemStack stack) {
        // Merging walks the item list from index 0 only, while the game's add tries the selected
        // slot and the offhand stack first.
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            ItemStack s = f_35974_.get(i);
            if (!s.m_41619_() && ItemStack.m_150942_(s, stack) && s.m_41613_() < s.m_41741_()) {
                int moved = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
                s.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) f_35974_.set(i, stack.m_41620_(stack.m_41741_()));
        }
        return stack.m_41619_();
    }
}
