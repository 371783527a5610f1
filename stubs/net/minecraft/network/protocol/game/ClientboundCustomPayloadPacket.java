// Stand-in for Minecraft 1.20.1's ClientboundCustomPayloadPacket: a mod channel's message bytes.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;

public record ClientboundCustomPayloadPacket(ResourceLocation identifier, FriendlyByteBuf data) implements Packet<Object> {}
