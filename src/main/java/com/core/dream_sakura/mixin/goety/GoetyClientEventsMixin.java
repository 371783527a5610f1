/*
 * Redirects two calls in Goety's client key handling so wands carrying a bag get their own
 * behaviour. The wand-circle check in handleKeys also passes for a bag wand or for any cached
 * container entry, in addition to Goety's own test. In KeyInputs, a CBagKeyPacket is replaced by
 * PacketOpenWandBag when the player's wand has a bag. Any other packet sent through that channel
 * call is forwarded unchanged.
 */
package com.core.dream_sakura.mixin.goety;

import com.Polarice3.Goety.client.events.ClientEvents;
import com.Polarice3.Goety.common.network.client.CBagKeyPacket;
import com.Polarice3.Goety.utils.TotemFinder;
import com.Polarice3.Goety.utils.WandUtil;
import com.core.dream_sakura.compat.goety.WandHelper;
import com.core.dream_sakura.compat.goety.client.FocusContainerClientCache;
import com.core.dream_sakura.network.PacketHandler;
import com.core.dream_sakura.network.PacketOpenWandBag;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(ClientEvents.class)
public class GoetyClientEventsMixin {
  @Redirect(method = "handleKeys", remap = false, at = @At(value = "INVOKE", target = "Lcom/Polarice3/Goety/utils/TotemFinder;canOpenWandCircle(Lnet/minecraft/world/entity/player/Player;)Z", remap = false))
  private static boolean dream_sakura$canOpenWandCircle(Player player) {
    // Returns true for a bag wand before Goety's test is consulted.
    ItemStack wand = WandUtil.findWand(player);
    if (!wand.m_41619_() && WandHelper.hasBag(wand)) {
      return true;
    }
    return TotemFinder.canOpenWandCircle(player) || FocusContainerClientCache.hasEntries();
  }

  @Redirect(method = "KeyInputs", remap = false, at = @At(value = "INVOKE", target = "Lnet/minecraftforge/network/simple/SimpleChannel;send(Lnet/minecraftforge/network/PacketDistributor$PacketTarget;Ljava/lang/Object;)V", remap = false))
  private static void dream_sakura$redirectBagKey(SimpleChannel channel,
      PacketDistributor.PacketTarget target, Object packet) {
    // Only the bag key packet is considered for replacement; everything else falls through to the
    // original send.
    if (packet instanceof CBagKeyPacket) {
      Player player = Minecraft.m_91087_().f_91074_;
      // Requires a client player, a wand that fails m_41619_, and a bag on that wand; findWand is
      // called once for each of the last two checks.
      if (player != null && !WandUtil.findWand(player).m_41619_()
          && WandHelper.hasBag(WandUtil.findWand(player))) {
        // Returning here means the CBagKeyPacket is never sent to Goety's channel.
        PacketHandler.sendToServer(new PacketOpenWandBag());
        return;
      }
    }
    // Same target and packet as the original call, so the normal behaviour is unchanged.
    channel.send(target, packet);
  }
}
