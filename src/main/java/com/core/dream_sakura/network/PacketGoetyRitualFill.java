/*
 * Client-to-server request naming one recipe by ResourceLocation. On the server thread it runs
 * GoetyRitualServerLogic.fill for the sender, but only when the goety mod is loaded. This class
 * sends no reply packet.
 */
package com.core.dream_sakura.network;

import com.core.dream_sakura.compat.goety.GoetyRitualServerLogic;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.NetworkEvent;

public class PacketGoetyRitualFill {
  private final ResourceLocation recipeId;

  public PacketGoetyRitualFill(ResourceLocation recipeId) {
    this.recipeId = recipeId;
  }

  public static void encode(PacketGoetyRitualFill msg, FriendlyByteBuf buffer) {
    buffer.m_130085_(msg.recipeId);
  }

  public static PacketGoetyRitualFill decode(FriendlyByteBuf buffer) {
    // Reads the single ResourceLocation that encode wrote.
    return new PacketGoetyRitualFill(buffer.m_130281_());
  }

  public static void handle(PacketGoetyRitualFill msg, Supplier<NetworkEvent.Context> ctx) {
    ctx.get().enqueueWork(() -> {
      ServerPlayer player = ctx.get().getSender();
      if (player == null) {
        return;
      }
      if (ModList.get().isLoaded("goety")) {
        GoetyRitualServerLogic.fill(player, msg.recipeId);
      }
    });
    // Marked handled as soon as the work is queued, even when the queued work later returns early.
    ctx.get().setPacketHandled(true);
  }
}
