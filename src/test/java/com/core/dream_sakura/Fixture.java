package com.core.dream_sakura;

import host.Host;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** The mod started once through the stand-in host, then a fresh world per test. */
public final class Fixture {
    private Fixture() {}

    /** A new level with one player, whose client (Minecraft's local player) is this JVM's. */
    public static ServerPlayer player(String name) {
        // Starting the host first means the level and player below are always built on a started
        // mod.
        Host.start();
        ServerPlayer player = new ServerPlayer(new ServerLevel(), name);
        // The client is reset before the join so no client state carries over from an earlier
        // test.
        Minecraft.m_91087_().reset();
        Minecraft.m_91087_().join(player);
        return player;
    }
}
