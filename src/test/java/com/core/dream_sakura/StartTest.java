/*
 * Starts the mod through Host.start() and checks what start-up registers: the wand bag menu type
 * and its screen factory, the dream_finale item, the thirteen network messages on the
 * dream_sakura:main channel, fifteen shaders with a time uniform, and Mixin targets. The message
 * list is compared in order, because each payload's leading index is looked up by position in it.
 */
package com.core.dream_sakura;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.core.dream_sakura.client.render.shader.DreamSakuraShaders;
import com.core.dream_sakura.inventory.ModMenuTypes;
import com.core.dream_sakura.network.*;
import com.mojang.blaze3d.shaders.Uniform;

import java.lang.reflect.Field;
import java.util.List;

import host.Boot;
import host.Host;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void theModStartsAsForgeStartsIt() throws Exception {
        Host.start();

        assertSame(ModMenuTypes.WAND_BAG.get(), ForgeRegistries.MENU_TYPES.getValue(new ResourceLocation("dream_sakura", "wand_bag")));
        assertNotNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation("dream_sakura", "dream_finale")));
        assertTrue(MenuScreens.factories().containsKey(ModMenuTypes.WAND_BAG.get()));
        assertEquals(List.of(ConfigUpdatePacket.class, PacketGoetyRitualFill.class, PacketFocusContainerRequest.class,
                        PacketFocusContainerList.class, PacketFocusContainerSwap.class, PacketWandFocusRequest.class,
                        PacketWandFocusList.class, PacketWandFocusSwap.class, PacketOpenWandBag.class,
                        RitualEffectSyncPacket.class, TitleSyncPacket.class, EntityDreamHealthSyncPacket.class,
                        SyncLayerAlphaPacket.class),
                NetworkRegistry.channel(new ResourceLocation("dream_sakura", "main")).messageTypes());

        int shaders = 0;
        for (Field f : DreamSakuraShaders.class.getFields()) {
            // Only fields declared as ShaderInstance count; each must be loaded and have a time
            // uniform, and there must be exactly 15.
            if (f.getType() != ShaderInstance.class) continue;
            ShaderInstance shader = (ShaderInstance) f.get(null);
            assertNotNull(shader, f.getName());
            assertNotNull(shader.m_173356_("time"), f.getName());
            shaders++;
        }
        assertEquals(15, shaders);
        // One frame moves every shader's time (the per-frame listener is the mod's own).
        float before = ((Uniform) DreamSakuraShaders.nebulaShader.m_173356_("time")).values()[0];
        // One call with a partial tick of 1.0 must raise nebulaShader's time above its value
        // before the call.
        DreamSakuraShaders.updateAllShaders(1.0F);
        assertTrue(((Uniform) DreamSakuraShaders.nebulaShader.m_173356_("time")).values()[0] > before);

        for (String target : List.of("net.minecraft.world.entity.LivingEntity", "net.minecraft.world.entity.Entity",
                "net.minecraft.server.network.ServerGamePacketListenerImpl", "net.minecraft.client.player.LocalPlayer",
                "com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity", "com.Polarice3.Goety.common.blocks.DarkAltarBlock",
                "com.Polarice3.Goety.client.gui.screen.inventory.FocusRadialMenuScreen", "com.Polarice3.Goety.client.events.ClientEvents")) {
            // Each target is loaded with Class.forName and must then appear in
            // Boot.mixedTargets(); the list spans vanilla entity, network and client classes and
            // Goety blocks, screens and events.
            Class.forName(target);
            assertTrue(Boot.mixedTargets().contains(target), target);
        }
        // Boot.checkNoTargetLoadedEarly() must report nothing, even after this test has itself
        // loaded every target.
        assertEquals(List.of(), Boot.checkNoTargetLoadedEarly());
    }
}
