/*
 * Keeps a player connected while they wear the dream finale item in a Curios slot and have
 * positive dream sakura health, outside creative and spectator modes. Both the listener's
 * disconnect call and any outgoing disconnect packet are cancelled at their start while that
 * protection holds; every other packet is sent as usual. The check is recomputed on each call, so
 * removing the item or dropping to zero health brings back normal disconnects.
 */
package com.core.dream_sakura.mixin;

import com.core.dream_sakura.items.RegistryItem;
import com.core.dream_sakura.power.DreamSakuraHealthManager;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundDisconnectPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

@Mixin(ServerGamePacketListenerImpl.class)
public abstract class ServerGamePacketListenerImplMixin {

    /**
     * The player this connection belongs to; a null value is treated as unprotected by the check.
     */
    @Shadow public ServerPlayer f_9743_;

    /**
     * 检查玩家是否拥有梦阙梦终效果。
     *
     * 检测条件：
     * 1. 饰品栏（Curios）中有「梦阙梦终」
     * 2. 梦樱之力 > 0
     * 3. 非旁观模式
     * 4. 非创造模式
     */
    @Unique
    private static boolean dreamSakura$hasDreamFinaleProtection(Player player) {
        if (player == null) return false;
        if (player.m_7500_() || player.m_5833_()) return false;

        // 检查饰品栏
        AtomicBoolean hasCurio = new AtomicBoolean(false);
        Optional<ICuriosItemHandler> curiosHandler = CuriosApi.getCuriosInventory(player).resolve();
        // A lambda cannot assign a local variable, hence the AtomicBoolean; an absent Curios
        // inventory leaves it false.
        curiosHandler.ifPresent(handler -> handler.getCurios().forEach((String id, ICurioStacksHandler stacksHandler) -> {
            for (int i = 0; i < stacksHandler.getStacks().getSlots(); i++) {
                ItemStack stack = stacksHandler.getStacks().getStackInSlot(i);
                if (stack.m_41720_() == RegistryItem.DREAM_FINALE.get()) {
                    hasCurio.set(true);
                    // This return only ends the current slot group's lambda; the remaining groups
                    // are still scanned, which changes nothing once the flag is set.
                    return;
                }
            }
        }));
        // Health is only read for players already found wearing the item.
        if (!hasCurio.get()) return false;

        // 检查梦樱之力
        return DreamSakuraHealthManager.getDreamSakuraHealth(player) > 0.0F;
    }

    /** 拦截服务端踢人 */
    @Inject(method = "disconnect", at = @At("HEAD"),
            cancellable = true)
    private void dreamSakura$blockKick(Component reason, CallbackInfo ci) {
        if (dreamSakura$hasDreamFinaleProtection(this.f_9743_)) {
            ci.cancel();
        }
    }

    /** 拦截断开连接包 */
    @Inject(method = "send(Lnet/minecraft/network/protocol/Packet;)V", at = @At("HEAD"),
            cancellable = true)
    private void dreamSakura$blockDangerPackets(Packet<?> packet, CallbackInfo ci) {
        if (!dreamSakura$hasDreamFinaleProtection(this.f_9743_)) return;

        if (packet instanceof ClientboundDisconnectPacket) {
            ci.cancel();
        }
    }
}
