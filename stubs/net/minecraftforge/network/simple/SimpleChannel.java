// Stand-in for Forge 1.20.1's SimpleChannel: every message is encoded with its index, decoded and handled;
// messages to players go through their connection, messages to the server come from the local client's player.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    private final ResourceLocation name;
    private final List<Message<?>> messages = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        registerMessage(index, type, encoder, decoder, handler, Optional.empty());
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                    Optional<NetworkDirection> direction) {
        // Forge allows indexes in any order, while this stub throws unless each index equals the
        // count registered so far, so 0, 1, 2 in turn.
        if (index != messages.size()) throw new IllegalArgumentException("Message index " + index + " out of order");
        messages.add(new Message<>(type, encoder, decoder, handler, direction));
    }

    /** Stand-in: the registered message classes, in index order. */
    public List<Class<?>> messageTypes() { return messages.stream().<Class<?>>map(Message::type).toList(); }

    public <M> void sendToServer(M message) { send(PacketDistributor.SERVER.noArg(), message); }

    /**
     * The message is handled at once on the calling thread, while Forge sends it over the
     * connection and handles it later on the receiving side.
     */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (target.players() == null) {
            var player = Minecraft.m_91087_().f_91074_;
            receive(encode(message, NetworkDirection.PLAY_TO_SERVER), player == null ? null : player.server);
            return;
        }
        for (ServerPlayer player : target.players()) {
            player.f_8906_.m_9829_(new ClientboundCustomPayloadPacket(name, encode(message, NetworkDirection.PLAY_TO_CLIENT)));
        }
    }

    @SuppressWarnings("unchecked")
    private <M> FriendlyByteBuf encode(M message, NetworkDirection direction) {
        for (int i = 0; i < messages.size(); i++) {
            Message<M> m = (Message<M>) messages.get(i);
            if (m.type == message.getClass()) {
                if (m.direction.isPresent() && m.direction.get() != direction)
                    throw new IllegalStateException(m.type.getSimpleName() + " may not be sent " + direction);
                FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
                // The index is written as a VarInt here, while Forge writes it as a single byte.
                buf.m_130130_(i);
                m.encoder.accept(message, buf);
                return buf;
            }
        }
        throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
    }

    /** Stand-in: decodes and handles one payload on the receiving side. */
    @SuppressWarnings("unchecked")
    public void receive(FriendlyByteBuf buf, ServerPlayer sender) {
        FriendlyByteBuf copy = new FriendlyByteBuf(buf.duplicate());
        Message<Object> m = (Message<Object>) messages.get(copy.m_130242_());
        Object message = m.decoder.apply(copy);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        m.handler.accept(message, () -> context);
    }
}
