/*
 * Sets up the mod at load time. The constructor attaches the item and menu deferred registers to
 * the mod event bus, registers the common config and registers the network messages. Two nested
 * classes subscribe only on the client. The one on the mod bus registers shaders and binds the
 * wand-bag menu type to its screen. The one on the Forge bus updates shaders and draws pending
 * ritual effects in the render stage that follows the level.
 */
package com.core.dream_sakura;

import com.core.dream_sakura.client.gui.WandBagScreen;
import com.core.dream_sakura.client.render.particle.DarkAltarRitualEffectHandler;
import com.core.dream_sakura.client.render.shader.DreamSakuraShaders;
import com.core.dream_sakura.config.DreamSakuraConfig;
import com.core.dream_sakura.inventory.ModMenuTypes;
import com.core.dream_sakura.items.RegistryItem;
import com.core.dream_sakura.network.PacketHandler;

import java.io.IOException;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(dream_sakura.MODID)
public class dream_sakura {
    public static final String MODID = "dream_sakura";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public dream_sakura() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        RegistryItem.ITEMS.register(modBus);
        ModMenuTypes.MENU_TYPES.register(modBus);
        // DreamSakuraConfig's getters read this spec. The render-layer getter also copes with
        // being called before the spec has loaded.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, DreamSakuraConfig.SPEC);
        // The channel's message ids are fixed here by registration order, and the client and
        // server must agree on them.
        PacketHandler.register();
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onRegisterShaders(RegisterShadersEvent event) throws IOException {
            DreamSakuraShaders.registerShaders(event);
        }

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // Client setup events can run off the main thread, so enqueueWork defers the screen
            // binding to the main thread.
            event.enqueueWork(() -> MenuScreens.m_96206_(ModMenuTypes.WAND_BAG.get(), WandBagScreen::new));
        }
    }

    /**
     * No bus is named, so this class subscribes to the Forge event bus, where the render-level
     * events are posted.
     */
    @Mod.EventBusSubscriber(modid = MODID, value = Dist.CLIENT)
    public static class ClientForgeEvents {
        // LOW: runs after DarkAltarRitualEffectHandler's own listener has queued this frame's hexagrams.
        @SubscribeEvent(priority = EventPriority.LOW)
        public static void onRenderLevelStage(RenderLevelStageEvent event) {
            // The event fires once for each render stage in a frame. Only AFTER_LEVEL is handled,
            // so the work below runs once per frame.
            if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL) return;
            // Shader state is updated with this frame's partial tick before the pending ritual
            // effects are drawn.
            DreamSakuraShaders.updateAllShaders(event.getPartialTick());
            DarkAltarRitualEffectHandler.renderAllPending(event.getPartialTick(), event.getPoseStack());
        }
    }
}
