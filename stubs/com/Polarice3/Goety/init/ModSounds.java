// Stand-in for Goety's ModSounds (plain working version for this project's build and tests).
package com.Polarice3.Goety.init;

import java.util.function.Consumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "goety");
    public static final RegistryObject<SoundEvent> FOCUS_PICK = SOUNDS.register("focus_pick",
            () -> SoundEvent.m_262824_(new ResourceLocation("goety", "focus_pick")));

    // Goety is not constructed by the host here, so its sounds are registered at class init
    // through a bus that fires RegisterEvent as soon as the listener is added.
    static {
        SOUNDS.register(new IEventBus() {
            public void register(Object target) {}

            public <T extends Event> void addListener(EventPriority p, boolean rc, Class<T> type, Consumer<T> listener) {
                listener.accept(type.cast(new RegisterEvent()));
            }

            public boolean post(Event event) {
                return false;
            }
        });
    }
}
