// Stand-in for Goety's VoidShrineBlock (plain working version for this project's build and tests).
package com.Polarice3.Goety.common.blocks;

import com.Polarice3.Goety.common.blocks.entities.VoidShrineBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class VoidShrineBlock extends Block implements EntityBlock {
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new VoidShrineBlockEntity(pos, state);
    }
}
