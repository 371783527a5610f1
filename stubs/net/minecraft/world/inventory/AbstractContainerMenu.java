// Stand-in for Minecraft 1.20.1's AbstractContainerMenu (plain working version for this project's build and tests).
package net.minecraft.world.inventory;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Keeps slots, id and type only, with no carried stack, listeners or data slots.
 */
public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    public final int f_38840_;
    @Nullable private final MenuType<?> menuType;
    /** Stand-in record: how often broadcastChanges ran. */
    public int broadcasts;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public Slot m_38853_(int index) { return f_38839_.get(index); }

    /**
     * Only counts here; the game's broadcastChanges sends changed slots to the menu's listeners.
     */
    public void m_38946_() { broadcasts++; }

    /**
     * Does nothing here, whereas the game's removed hands a carried stack back to the player.
     */
    public void m_6877_(Player player) {}

    /** quickMoveStack and stillValid: abstract in the game; here a plain menu moves nothing and stays open. */
    public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }

    public boolean m_6875_(Player player) { return true; }

    /** moveItemStackTo: merges into matching stacks, then into the first empty slot that takes it. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41753_()) {
            for (int i = reverse ? end - 1 : start; !stack.m_41619_() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                ItemStack in = slot.m_7993_();
                if (!in.m_41619_() && ItemStack.m_150942_(stack, in)) {
                    int max = slot.m_5866_(stack);
                    int total = in.m_41613_() + stack.m_41613_();
                    if (total <= max) {
                        stack.m_41764_(0);
                        in.m_41764_(total);
                        slot.m_6654_();
                        moved = true;
                    } else if (in.m_41613_() < max) {
                        stack.m_41774_(max - in.m_41613_());
                        in.m_41764_(max);
                        slot.m_6654_();
                        moved = true;
                    }
                }
            }
        }
        if (!stack.m_41619_()) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_5866_(stack))));
                    slot.m_6654_();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }
}
