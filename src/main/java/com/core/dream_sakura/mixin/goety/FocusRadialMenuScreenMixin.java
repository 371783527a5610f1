/*
 * Extends Goety's focus radial menu so it also lists foci held in the mod's containers, using
 * entries the client cached from server packets. On each render, the cache's version counter is
 * first compared with the last one seen; when it has changed, needsRecheckStacks is set. At the
 * menu's clear() call, one item per cached entry is then added to cachedMenuItems. When the wand
 * carries a bag, the list is rebuilt from wand entries and a click sends PacketWandFocusSwap.
 * Otherwise container entries are appended and a click sends PacketFocusContainerSwap. The
 * inventory-focus check in both tick and render is redirected so the menu counts as usable in
 * these cases.
 */
package com.core.dream_sakura.mixin.goety;

import com.Polarice3.Goety.client.gui.radial.GenericRadialMenu;
import com.Polarice3.Goety.client.gui.radial.ItemStackRadialMenuItem;
import com.Polarice3.Goety.client.gui.screen.inventory.FocusRadialMenuScreen;
import com.Polarice3.Goety.utils.WandUtil;
import com.core.dream_sakura.compat.goety.FocusEntry;
import com.core.dream_sakura.compat.goety.WandFocusEntry;
import com.core.dream_sakura.compat.goety.WandHelper;
import com.core.dream_sakura.compat.goety.client.FocusContainerClientCache;
import com.core.dream_sakura.network.PacketFocusContainerSwap;
import com.core.dream_sakura.network.PacketHandler;
import com.core.dream_sakura.network.PacketWandFocusSwap;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FocusRadialMenuScreen.class)
public abstract class FocusRadialMenuScreenMixin {
  @Shadow(remap = false)
  @Final
  private List<ItemStackRadialMenuItem> cachedMenuItems;

  @Shadow(remap = false)
  @Final
  private GenericRadialMenu menu;

  @Shadow(remap = false)
  private boolean needsRecheckStacks;

  /**
   * Starts at -1, so the first render requests a recheck unless the cache version is itself -1.
   */
  @Unique
  private int dream_sakura$lastVersion = -1;

  /**
   * Returns false when there is no client player; otherwise the found wand must fail m_41619_ and
   * pass WandHelper.hasBag.
   */
  @Unique
  private boolean dream_sakura$hasBagWand() {
    Player p = Minecraft.m_91087_().f_91074_;
    if (p == null)
      return false;
    ItemStack wand = WandUtil.findWand(p);
    return !wand.m_41619_() && WandHelper.hasBag(wand);
  }

  /**
   * Runs before anything else in render, so a cache update that arrived between frames is noticed
   * on the very next frame.
   */
  @Inject(method = "render", at = @At("HEAD"))
  private void dream_sakura$syncVersion(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks,
      CallbackInfo ci) {
    int version = FocusContainerClientCache.version();
    if (version != dream_sakura$lastVersion) {
      dream_sakura$lastVersion = version;
      this.needsRecheckStacks = true;
    }
  }

  /**
   * Fires just before each clear() call inside render, so it only acts on render passes that reach
   * that call. The menu is copied to a local so the anonymous items can capture it.
   */
  @Inject(method = "render", at = @At(value = "INVOKE", target = "Lcom/Polarice3/Goety/client/gui/radial/GenericRadialMenu;clear()V", remap = false))
  private void dream_sakura$addFocuses(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks,
      CallbackInfo ci) {
    GenericRadialMenu menuRef = this.menu;
    if (dream_sakura$hasBagWand()) {
      // Only this branch clears the list; the other branch appends to whatever the screen already
      // holds.
      this.cachedMenuItems.clear();
      for (WandFocusEntry entry : FocusContainerClientCache.wandEntries()) {
        ItemStack focus = entry.focus();
        // Copied per iteration, so each item's click sends its own wand slot.
        int idx = entry.slot();
        ItemStackRadialMenuItem item = new ItemStackRadialMenuItem(menuRef, idx, focus,
            Component.m_237115_("tooltip.goety.focusBag.empty")) {
          public boolean onClick() {
            PacketHandler.sendToServer(new PacketWandFocusSwap(idx));
            menuRef.close();
            return true;
          }
        };
        // An entry whose m_41613_ count is zero or below is still added but hidden.
        item.setVisible(focus.m_41613_() > 0);
        this.cachedMenuItems.add(item);
      }
    } else {
      for (FocusEntry entry : FocusContainerClientCache.entries()) {
        ItemStack focus = entry.focus();
        ItemStackRadialMenuItem item = new ItemStackRadialMenuItem(menuRef, entry.containerSlot(), focus,
            Component.m_237115_("tooltip.goety.focusBag.empty")) {
          public boolean onClick() {
            // All four location values from the entry go to the server, matching the fields
            // PacketFocusContainerSwap encodes.
            PacketHandler.sendToServer(new PacketFocusContainerSwap(entry.source(),
                entry.containerSlot(), entry.curioId(), entry.subSlot()));
            menuRef.close();
            return true;
          }
        };
        item.setVisible(focus.m_41613_() > 0);
        this.cachedMenuItems.add(item);
      }
    }
  }

  /**
   * Covers both tick and render. A bag wand returns true even with nothing cached. Otherwise it
   * returns Goety's own result, or true when any container entry is cached.
   */
  @Redirect(method = { "tick", "render" }, at = @At(value = "INVOKE", target = "Lcom/Polarice3/Goety/utils/WandUtil;hasFocusInInv(Lnet/minecraft/world/entity/player/Player;)Z", remap = false))
  private boolean dream_sakura$hasFocusInInv(Player player) {
    if (dream_sakura$hasBagWand()) {
      return true;
    }
    return WandUtil.hasFocusInInv(player) || FocusContainerClientCache.hasEntries();
  }
}
