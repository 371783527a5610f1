/*
 * Server-side auto-activation for the dark altar: after each tick with no ritual running, it
 * checks at most once every 20 game ticks whether the altar holds an item, is lit and has a player
 * within the surrounding 3x3 chunks. If so it pulls one item out, briefly puts a copy in the
 * nearest such player's main hand, calls the altar's own activate as a click on the top face, then
 * restores the hand. A failed activation puts the item back when the slot is still empty. The
 * autoTriggering flag is raised only around that activate call.
 */
package com.core.dream_sakura.mixin;

import com.Polarice3.Goety.common.blocks.DarkAltarBlock;
import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 紫色暗月祭坛（DarkAltarBlockEntity）自动激活 Mixin。
 * <p>
 * 每秒检测一次：
 * <ol>
 *   <li>祭坛是否有物品</li>
 *   <li>祭坛是否点亮</li>
 *   <li>是否正在仪式中</li>
 *   <li>周围 3x3 区块范围内是否存在玩家</li>
 * </ol>
 * 满足以上条件时，自动从祭坛提取物品并模拟右键激活仪式。
 */
@Mixin(value = DarkAltarBlockEntity.class, remap = false)
public class DarkAltarAutoActivateMixin {

    /** 下次允许自动检测的游戏时间 */
    @Unique private long dreamSakura$nextAutoTick = 0L;
    /** 自动激活调用 activate 期间为 true */
    @Unique private boolean dreamSakura$autoTriggering = false;

    // ═══ 拦截 activate() —— 不影响自动激活 ══════════════════

    @Inject(
        method = "activate",
        at = @At("HEAD"),
        cancellable = true
    )
    private void dream_sakura$onActivate(
            Level world, BlockPos pos, Player player,
            InteractionHand hand, Direction face,
            CallbackInfoReturnable<Boolean> cir) {
        // 当前不做拦截
        if (dreamSakura$autoTriggering) {
            // 自动激活流程中调用 activate，让原版逻辑正常处理
            return;
        }
    }

    // ═══ 拦截 tick() 自动检测 ═══════════════════════════════

    @Inject(
        method = "tick",
        at = @At("RETURN")
    )
    private void dream_sakura$onTick(CallbackInfo ci) {
        DarkAltarBlockEntity self = (DarkAltarBlockEntity)(Object)this;
        if (self.m_58904_() != null && !self.m_58904_().f_46443_) {
            // Runs only when a level is present, it is not the client side, and no ritual recipe
            // is active.
            if (self.getCurrentRitualRecipe() == null) {
                tryAutoActivate(self);
            }
        }
    }

    // ═══ 自动激活 ═══════════════════════════════════════════

    @Unique
    private void tryAutoActivate(DarkAltarBlockEntity self) {
        Level level = self.m_58904_();
        if (level == null) return;

        // 1. 祭坛上必须有物品
        ItemStack altarItem = self.itemStackHandler
                .map(h -> h.getStackInSlot(0))
                .orElse(ItemStack.f_41583_);
        // The empty-slot check comes before the timer, so the 20-tick countdown is not used up
        // while nothing sits on the altar.
        if (altarItem.m_41619_()) return;

        // 2. 每 20 tick 检测一次
        long gameTime = level.m_46467_();
        if (gameTime < dreamSakura$nextAutoTick) return;
        // Example: a check at game time 1000 schedules the next at 1020, and calls in between
        // return above; since the field starts at 0, the first tick with an item checks at once.
        dreamSakura$nextAutoTick = gameTime + 20L;

        // 3. 祭坛必须点亮
        BlockState state = self.m_58900_();
        // The property is tested for presence before it is read, so a state without LIT is skipped
        // instead of failing.
        if (!state.m_61138_(DarkAltarBlock.LIT) || !state.m_61143_(DarkAltarBlock.LIT)) return;

        // 4. 周围 3x3 区块范围内必须存在玩家
        BlockPos altarPos = self.m_58899_();
        // Shifting by 4 gives the chunk coordinate, rounding toward negative infinity: x 40 is
        // chunk 2 and x -1 is chunk -1.
        int altarChunkX = altarPos.m_123341_() >> 4;
        int altarChunkZ = altarPos.m_123343_() >> 4;
        Player nearestPlayer = null;
        double nearestDist = Double.MAX_VALUE;
        for (Player player : level.m_6907_()) {
            if (player.m_5833_() || !player.m_6084_()) continue;
            BlockPos playerPos = player.m_20183_();
            int playerChunkX = playerPos.m_123341_() >> 4;
            int playerChunkZ = playerPos.m_123343_() >> 4;
            // Within one chunk on each axis: with the altar in chunk 2, players in chunks 1 to 3
            // count, while one at x 15 (chunk 0) does not.
            if (Math.abs(playerChunkX - altarChunkX) <= 1
                    && Math.abs(playerChunkZ - altarChunkZ) <= 1) {
                double dist = playerPos.m_123331_(altarPos);
                // The strict comparison keeps the first player found when two share the same
                // distance.
                if (dist < nearestDist) {
                    nearestDist = dist;
                    nearestPlayer = player;
                }
            }
        }
        if (nearestPlayer == null) return;

        // 5. 提取物品
        ItemStack extracted = self.itemStackHandler
                .map(h -> h.extractItem(0, 1, false))
                .orElse(ItemStack.f_41583_);
        // This extraction is real, not simulated, so from here on the item is out of the altar
        // until activate uses it or the failure branch returns it.
        if (extracted.m_41619_()) return;

        // 6. 保存原始主手物品，设置提取物品为主手
        ItemStack savedHand = nearestPlayer.m_21205_().m_41777_();
        // The hand is overwritten with a copy of the extracted stack; the original hand stack was
        // copied first so it can be restored afterwards.
        nearestPlayer.m_21008_(InteractionHand.MAIN_HAND, extracted.m_41777_());

        // 7. 模拟右键激活
        dreamSakura$autoTriggering = true;
        // The flag is set only around this call so the activate injection can tell the automatic
        // call apart from a player's click.
        boolean activated = self.activate(level, altarPos, nearestPlayer,
                InteractionHand.MAIN_HAND, Direction.UP);
        dreamSakura$autoTriggering = false;

        // 8. 恢复主手物品
        nearestPlayer.m_21008_(InteractionHand.MAIN_HAND, savedHand);

        if (!activated) {
            // 激活失败，归还物品
            self.itemStackHandler.ifPresent(handler -> {
                // The item is reinserted only into an empty slot 0, after which the block entity
                // is flagged through m_6596_ and markNetworkDirty.
                if (handler.getStackInSlot(0).m_41619_()) {
                    handler.insertItem(0, extracted, false);
                    self.m_6596_();
                    self.markNetworkDirty();
                }
            });
        }
    }
}
