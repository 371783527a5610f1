/*
 * Sends a stop-effect packet to players near a dark altar when it is removed and replaced by a
 * different block, so clients stop drawing its ritual effects. It runs only on the server.
 */
package com.core.dream_sakura.mixin;

import com.Polarice3.Goety.common.blocks.DarkAltarBlock;
import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.core.dream_sakura.network.PacketHandler;
import com.core.dream_sakura.network.RitualEffectSyncPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = DarkAltarBlock.class, remap = false)
public class DarkAltarBlockMixin {

    /**
     * Injected at the head of onRemove, before the rest of it runs, so level.m_7702_ can still
     * return the altar's block entity.
     */
    @Inject(
            method = "onRemove",
            at = @At("HEAD")
    )
    private void dream_sakura$onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving, CallbackInfo ci) {
        // 仅在服务端执行
        if (level.f_46443_) return;

        // 如果方块类型没有变
        if (state.m_60713_(newState.m_60734_())) return;

        BlockEntity be = level.m_7702_(pos);
        // No ritual check is made, so any altar block entity triggers the packet; the 64 * 64
        // bound matches broadcastPacket in DarkAltarBlockEntityMixin.
        if (be instanceof DarkAltarBlockEntity) {
            // 发送停止特效的同步包
            RitualEffectSyncPacket packet = new RitualEffectSyncPacket(pos, false);
            for (ServerPlayer player : ((ServerLevel)level).m_6907_()) {
                if (player.m_20275_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()) < 64 * 64) {
                    PacketHandler.sendToPlayer(packet, player);
                }
            }
        }
    }
}
