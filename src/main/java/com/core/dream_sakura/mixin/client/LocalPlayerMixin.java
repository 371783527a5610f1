/*
 * Mixin into the client player's aiStep that sets the abilities flag f_35935_ back to true while
 * the player wears a DREAM_FINALE curio and still has positive dream-sakura health. One injection
 * runs after aiStep writes the Abilities flying field and stores the value f_35935_ then holds in
 * dreamSakura$flightIntent. A second injection runs at the head of aiStep, before that write, so
 * it reads the value recorded during the previous call. The restore therefore fires only when the
 * flag was true after the last write and has since become false. Both injections return early when
 * m_7500_ or m_5833_ is true.
 */
package com.core.dream_sakura.mixin.client;

import com.core.dream_sakura.items.RegistryItem;
import com.core.dream_sakura.power.DreamSakuraHealthManager;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

@Mixin(LocalPlayer.class)
public abstract class LocalPlayerMixin {
    
    /**
     * Per-player value that starts false and keeps f_35935_ as it stood right after the most
     * recent flying write inside aiStep.
     */
    @Unique
    private boolean dreamSakura$flightIntent;

    /**
     * Checks every slot of every curio type. The break only leaves the inner slot loop, so later
     * curio types are still scanned, but the flag never goes back to false. Returns false when no
     * curios inventory resolves. With the curio present it still returns false for dream-sakura
     * health of zero or below.
     */
    @Unique
    private static boolean dreamSakura$hasDreamFinaleProtection(Player player) {
        AtomicBoolean hasCurio = new AtomicBoolean(false);
        Optional<ICuriosItemHandler> curiosHandler = CuriosApi.getCuriosInventory(player).resolve();
        
        curiosHandler.ifPresent(handler -> {
            handler.getCurios().forEach((id, handlerData) -> {
                for (int i = 0; i < handlerData.getStacks().getSlots(); i++) {
                    ItemStack stack = handlerData.getStacks().getStackInSlot(i);
                    if (stack.m_41720_() == RegistryItem.DREAM_FINALE.get()) {
                        hasCurio.set(true);
                        break;
                    }
                }
            });
        });

        if (!hasCurio.get()) {
            return false;
        }

        return DreamSakuraHealthManager.getDreamSakuraHealth(player) > 0;
    }

    /**
     * Both f_35936_ and f_35935_ must be in the right state before the flag is set. If f_35936_ is
     * false or f_35935_ is already true, nothing changes, and a player without the protection is
     * never touched.
     */
    @Inject(method = "aiStep", at = @At("HEAD"))
    private void dreamSakura$restoreFlight(CallbackInfo ci) {
        LocalPlayer self = (LocalPlayer)(Object)this;
        if (self.m_7500_() || self.m_5833_()) return;
        if (!dreamSakura$hasDreamFinaleProtection(self)) return;
        if (dreamSakura$flightIntent 
                && self.m_150110_().f_35936_ 
                && !self.m_150110_().f_35935_) {
            self.m_150110_().f_35935_ = true;
        }
    }

    /**
     * Shift.AFTER makes the read see the value that was just stored. With no ordinal given, this
     * fires after every matching write in aiStep, so the last write of a call is the one that is
     * kept.
     */
    @Inject(method = "aiStep",
            at = @At(value = "FIELD",
                    target = "Lnet/minecraft/world/entity/player/Abilities;flying:Z",
                    opcode = Opcodes.PUTFIELD,
                    shift = At.Shift.AFTER))
    private void dreamSakura$captureIntent(CallbackInfo ci) {
        LocalPlayer self = (LocalPlayer)(Object)this;
        if (self.m_7500_() || self.m_5833_()) return;
        
        dreamSakura$flightIntent = self.m_150110_().f_35935_;
    }
}
