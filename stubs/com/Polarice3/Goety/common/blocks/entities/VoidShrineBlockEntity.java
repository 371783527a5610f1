// Stand-in for Goety's VoidShrineBlockEntity (plain working version for this project's build and tests).
package com.Polarice3.Goety.common.blocks.entities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class VoidShrineBlockEntity extends PedestalBlockEntity {
    public VoidShrineBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }
}
