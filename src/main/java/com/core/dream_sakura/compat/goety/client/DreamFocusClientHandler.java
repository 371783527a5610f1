/*
 * At the end of each client tick, while Goety is loaded and a local player exists, counts ticks
 * and on every twentieth asks GoetyFocusClientBridge to refresh the focus caches for the held
 * wand.
 */
package com.core.dream_sakura.compat.goety.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dream_sakura", value = Dist.CLIENT)
public final class DreamFocusClientHandler {

    private DreamFocusClientHandler() {}

    private static final int INTERVAL = 20;
    private static int ticks = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!ModList.get().isLoaded("goety")) return;

        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        // Ticks without a player never reach this counter, so a request comes only after twenty
        // ticks with a player present.
        if (++ticks < INTERVAL) return;
        ticks = 0;

        GoetyFocusClientBridge.requestIfHoldingWand(player);
    }

}
