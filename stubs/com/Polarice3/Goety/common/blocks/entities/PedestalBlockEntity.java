// Stand-in for Goety's PedestalBlockEntity (plain working version for this project's build and tests).
package com.Polarice3.Goety.common.blocks.entities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

public class PedestalBlockEntity extends BlockEntity {
    protected final ItemStackHandler inventory = new ItemStackHandler(1);
    public final LazyOptional<IItemHandler> itemStackHandler = LazyOptional.of(() -> inventory);
    private boolean locked;

    public PedestalBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    /** Stand-in convenience: the item on it. */
    public ItemStack getItem() {
        return inventory.getStackInSlot(0);
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** In Goety this syncs the block to clients; here it only marks the block entity changed. */
    public void markNetworkDirty() {
        m_6596_();
    }
}
