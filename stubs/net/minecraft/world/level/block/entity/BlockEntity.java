// Stand-in for Minecraft 1.20.1's BlockEntity (no BlockEntityType here).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockPos pos;
    private BlockState state;
    protected Level f_58857_;
    /** Stand-in record: how often setChanged was called. */
    public int changes;

    public BlockEntity(BlockPos pos, BlockState state) {
        this.pos = pos.m_7949_();
        this.state = state;
    }

    public BlockPos m_58899_() { return pos; }
    public BlockState m_58900_() { return state; }
    public void m_155250_(BlockState state) { this.state = state; }
    public Level m_58904_() { return f_58857_; }
    public void m_142339_(Level level) { f_58857_ = level; }
    /**
     * Only counts here; the game's setChanged also marks the chunk for saving and updates
     * comparator output.
     */
    public void m_6596_() { changes++; }
}
