/*
 * Tracks whether the altar is running a magic ritual and tells nearby players when its effect
 * starts or stops. Starting a ritual whose craft type contains "magic" sets the flag and sends a
 * start packet; stopRitual, or a tick that finds no current recipe, clears the flag and sends a
 * stop packet. Clearing the flag before sending means each ritual yields one stop packet rather
 * than one per tick. All of it runs only on the server.
 */
package com.core.dream_sakura.mixin;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.core.dream_sakura.network.PacketHandler;
import com.core.dream_sakura.network.RitualEffectSyncPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = DarkAltarBlockEntity.class, remap = false)
public class DarkAltarBlockEntityMixin {

    /**
     * Set only in onStartRitual; both stop paths check it first, so non-magic rituals never send a
     * stop packet.
     */
    @Unique
    private boolean dreamSakura$isMagicRitual = false;

    /**
     * 判断配方是否为法力仪式：仪式类型中包含 "magic" 即视为法力仪式。
     */
    private static boolean isMagicRitual(String craftType) {
        // Plain case-sensitive substring test: a type with "magic" anywhere in it matches, "Magic"
        // does not, and null never does.
        return craftType != null && craftType.contains("magic");
    }

    // 法力仪式开始时，发送同步
    @Inject(
            method = "startRitual",
            at = @At("RETURN")
    )
    private void dream_sakura$onStartRitual(CallbackInfo ci) {
        DarkAltarBlockEntity self = (DarkAltarBlockEntity)(Object)this;
        if (self.m_58904_() == null || self.m_58904_().f_46443_) {
            return;
        }

        RitualRecipe recipe = self.getCurrentRitualRecipe();
        if (recipe != null && isMagicRitual(recipe.getCraftType())) {
            dreamSakura$isMagicRitual = true;
            broadcastPacket(self, true);
        } else {
            // A non-magic ritual also clears a flag left over from an earlier one, without sending
            // a stop packet.
            dreamSakura$isMagicRitual = false;
        }
    }

    // 停止仪式时重置
    @Inject(
            method = "stopRitual",
            at = @At("RETURN")
    )
    private void dream_sakura$onStopRitual(boolean success, CallbackInfo ci) {
        if (!dreamSakura$isMagicRitual) {
            return;
        }
        
        DarkAltarBlockEntity self = (DarkAltarBlockEntity)(Object)this;
        if (self.m_58904_() == null || self.m_58904_().f_46443_) {
            return;
        }
        
        dreamSakura$isMagicRitual = false;
        broadcastPacket(self, false);
    }

    // 仪式被中断时重置
    @Inject(
            method = "tick",
            at = @At("RETURN")
    )
    private void dream_sakura$onTick(CallbackInfo ci) {
        if (!dreamSakura$isMagicRitual) {
            return;
        }
        
        DarkAltarBlockEntity self = (DarkAltarBlockEntity)(Object)this;
        if (self.m_58904_() == null || self.m_58904_().f_46443_) {
            return;
        }
        
        // 检查仪式是否还在进行
        if (self.getCurrentRitualRecipe() == null) {
            dreamSakura$isMagicRitual = false;
            broadcastPacket(self, false);
        }
    }

    // 辅助方法：广播特效同步包
    @Unique
    private void broadcastPacket(DarkAltarBlockEntity self, boolean start) {
        BlockPos pos = self.m_58899_();
        RitualEffectSyncPacket packet = new RitualEffectSyncPacket(pos, start);
        for (ServerPlayer player : ((ServerLevel)self.m_58904_()).m_6907_()) {
            // Only players under the 64 * 64 = 4096 bound, measured to the altar's integer block
            // coordinates, receive the packet; every other player in the level is skipped.
            if (player.m_20275_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()) < 64 * 64) {
                PacketHandler.sendToPlayer(packet, player);
            }
        }
    }
}
