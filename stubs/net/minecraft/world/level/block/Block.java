// Stand-in for Minecraft 1.20.1's Block (plain working version for this project's build and tests).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Block implements ItemLike {
    private BlockState defaultState = new BlockState(this, java.util.Map.of());

    public BlockState m_49966_() { return defaultState; }

    protected final void m_49959_(BlockState state) { defaultState = state; }

    /** onRemove: the block at pos is being replaced by newState. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (!state.m_60713_(newState.m_60734_())) level.m_46747_(pos);
    }

    /**
     * Always air here, while the game gives the block's item if it has one.
     */
    @Override public Item m_5456_() { return net.minecraft.world.item.Items.f_41852_; }
}
