/*
 * Registers with JEI under the fixed id dream_sakura:jei_plugin. When JEI asks for recipe transfer
 * handlers, it adds the Goety ritual handlers only if the goety mod is loaded, and logs both the
 * loaded check and the number of handlers registered.
 */
package com.core.dream_sakura.compat.jei;

import com.core.dream_sakura.compat.goety.GoetyRitualTransferRegister;
import com.core.dream_sakura.dream_sakura;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;

/**
 * Dream Sakura 的 JEI 插件。
 * 用于添加对 Goety 仪式转移等功能的支持。
 */
@JeiPlugin
public class DreamSakuraJeiPlugin implements IModPlugin {
    private static final ResourceLocation PLUGIN_UID = new ResourceLocation("dream_sakura", "jei_plugin");

    @Override
    public ResourceLocation getPluginUid() {
        return PLUGIN_UID;
    }

    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
        boolean goetyLoaded = ModList.get().isLoaded("goety");
        dream_sakura.LOGGER.info("[JEI] DreamSakuraJeiPlugin.registerRecipeTransferHandlers called, goety loaded = {}", goetyLoaded);
        // The Goety register call sits behind this check, so without goety no handlers are added
        // and only the first log line appears.
        if (goetyLoaded) {
            int count = GoetyRitualTransferRegister.register(registration);
            dream_sakura.LOGGER.info("[JEI] Registered {} Goety ritual transfer handlers", count);
        }
    }
}
