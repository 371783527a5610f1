// Stand-in for Tom's Storage's StorageTerminalBlockEntity, with an in-memory item list (plain working version for this project's build and tests).
package com.tom.storagemod.tile;

import com.tom.storagemod.util.StoredItemStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class StorageTerminalBlockEntity extends BlockEntity {
    private final List<StoredItemStack> items = new ArrayList<>();

    public StorageTerminalBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    /** Stand-in: adds the whole stack to the connected storage. */
    public void pushStack(ItemStack stack) {
        if (!stack.m_41619_()) items.add(new StoredItemStack(stack.m_41777_(), stack.m_41613_()));
    }

    public List<StoredItemStack> getStacks() {
        return items;
    }

    /** Takes up to max of the same item, whatever its tag; null when there is none. */
    public StoredItemStack pullStackFuzzy(StoredItemStack request, long max) {
        for (int i = 0; i < items.size(); i++) {
            StoredItemStack s = items.get(i);
            if (s.getStack().m_41720_() != request.getStack().m_41720_() || max <= 0) continue;
            long taken = Math.min(max, s.getQuantity());
            if (taken == s.getQuantity()) items.remove(i);
            else items.set(i, new StoredItemStack(s.getStack(), s.getQuantity() - taken));
            return new StoredItemStack(s.getStack().m_255036_((int) Math.min(taken, Integer.MAX_VALUE)), taken);
        }
        return null;
    }
}
