/*
 * At the start of hurt on a non-player, zeroes the victim's invulnerable timer when the damage has
 * a non-player attacker and the config switch is on. With the blacklist option on, each victim
 * counts hits per attacker UUID over a 10-tick window; an attacker reaching three hits joins that
 * victim's high-frequency set and from then on leaves the timer alone. Both collections are
 * instance fields on each victim and stay null until first needed.
 */
package com.core.dream_sakura.mixin;

import com.core.dream_sakura.config.DreamSakuraConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 非玩家实体受到非玩家攻击者伤害时，移除其无敌帧（invulnerableTime）。
 * <p>
 * 启用黑名单时，频率检测判定为高频的攻击者不再移除无敌帧。
 */
@Mixin(LivingEntity.class)
public class NoInvulnFrameMixin {

    /** 频率检测的滑动窗口长度（tick） */
    private static final int WINDOW_TICKS = 10;

    /** 频率检测：同一攻击者窗口期内出现 ≥ 此次数则加入高频攻击者名单 */
    private static final int FREQ_THRESHOLD = 3;

    // ── 攻击者命中记录（懒初始化，Mixin 字段以 dreamSakura$ 前缀避免冲突）──
    @Unique
    private Map<UUID, ArrayList<Integer>> dreamSakura$hitWindows;

    // ── 高频攻击者黑名单 ──
    @Unique
    private Set<UUID> dreamSakura$highFreqAttackers;

    /**
     * A HEAD injection means the zeroed timer is already in effect for the rest of this same hurt
     * call.
     */
    @Inject(method = "hurt", at = @At("HEAD"))
    private void dreamSakura$noInvulnFrame(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        if (!DreamSakuraConfig.getNoInvulnFrameEnabled()) return;

        LivingEntity self = (LivingEntity) (Object) this;

        // 不对 Player 生效
        if (self instanceof Player) return;

        Entity attacker = source.m_7639_();

        // 排除玩家攻击者（包括 FakePlayer）和空攻击源
        if (attacker == null || attacker instanceof Player) return;

        // 跳过无 UUID 的实体
        UUID attackerId = attacker.m_20148_();
        if (attackerId == null) return;

        // 检查黑名单是否启用（false → 对所有攻击者生效）
        if (!DreamSakuraConfig.getNoInvulnFrameBlacklistEnabled()) {
            // 黑名单禁用：直接移除无敌帧
            ((EntityInvulnerableTimeAccessor) self).dream_sakura$setInvulnerableTime(0);
            return;
        }

        // 已在高频名单中 → 不移除（让原版无敌时间限制攻击频率）
        if (dreamSakura$highFreqAttackers != null && dreamSakura$highFreqAttackers.contains(attackerId)) {
            return;
        }

        // ── 频率检测：统计同一攻击者在滑动窗口内的命中次数 ──
        int currentTick = self.f_19797_;

        if (dreamSakura$hitWindows == null) {
            dreamSakura$hitWindows = new HashMap<>();
        }

        ArrayList<Integer> ticks = dreamSakura$hitWindows.get(attackerId);
        if (ticks == null) {
            ticks = new ArrayList<>();
            dreamSakura$hitWindows.put(attackerId, ticks);
        }

        // 移除过期记录（距离 currentTick ≥ 10 tick 的旧记录）
        ticks.removeIf(t -> currentTick - t >= WINDOW_TICKS);

        // 记录本次命中
        ticks.add(currentTick);

        // 如果达到阈值，标记为高频攻击者
        if (ticks.size() >= FREQ_THRESHOLD) {
            // The hit that crosses the threshold still gets its timer zeroed below; only later
            // hits from this attacker return early.
            if (dreamSakura$highFreqAttackers == null) {
                dreamSakura$highFreqAttackers = new HashSet<>();
            }
            // No code here removes set entries, so the attacker stays marked for this victim.
            dreamSakura$highFreqAttackers.add(attackerId);
            // 清理该攻击者的命中窗口，释放内存
            dreamSakura$hitWindows.remove(attackerId);
        }

        // 记录超过 100 条时清理过期窗口
        if (dreamSakura$hitWindows.size() > 100) {
            // Only once more than 100 attackers are tracked does this drop windows that are empty
            // or whose newest hit is over 200 ticks old.
            dreamSakura$hitWindows.entrySet().removeIf(e ->
                    e.getValue().isEmpty() ||
                    currentTick - e.getValue().get(e.getValue().size() - 1) > 200
            );
        }

        // ── 移除无敌帧 ──
        ((EntityInvulnerableTimeAccessor) self).dream_sakura$setInvulnerableTime(0);
    }
}
