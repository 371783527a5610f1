// Stand-in for Forge 1.20.1's NetworkRegistry: channels by name, and delivery of their payloads to the client.
package net.minecraftforge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new HashMap<>();

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                 Predicate<String> clientAcceptedVersions,
                                                 Predicate<String> serverAcceptedVersions) {
        // Protocol versions are ignored here; Forge checks them when a connection is made.
        SimpleChannel channel = new SimpleChannel(name);
        CHANNELS.put(name, channel);
        return channel;
    }

    /** Stand-in: the channel registered under a name. */
    public static SimpleChannel channel(ResourceLocation name) { return CHANNELS.get(name); }

    /** Stand-in: the local client receives a channel payload from its connection. */
    public static void deliverToClient(ClientboundCustomPayloadPacket payload) {
        CHANNELS.get(payload.identifier()).receive(payload.data(), null);
    }
}
