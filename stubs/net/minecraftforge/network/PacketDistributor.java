// Stand-in for Forge 1.20.1's PacketDistributor: the server, one player, or the players tracking an entity.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(v -> null);
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
    /** Players tracking an entity: here every other player of its level. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(entity ->
            entity.m_9236_().m_6907_().stream().filter(p -> p != entity && p instanceof ServerPlayer)
                    .map(p -> (ServerPlayer) p).toList());

    private final Function<T, List<ServerPlayer>> players;

    private PacketDistributor(Function<T, List<ServerPlayer>> players) { this.players = players; }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(players.apply(input.get())); }

    public PacketTarget noArg() { return new PacketTarget(players.apply(null)); }

    /** players is null for the server. */
    public record PacketTarget(List<ServerPlayer> players) {}
}
