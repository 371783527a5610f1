/*
 * Server-to-client message with an entity id and four strings for its title display.
 * DreamSakuraHealthManager.refreshPlayerTitle fills the strings from the player's persistent data.
 * On the client main thread the message goes to ClientTitleSyncHandler.apply, which reads it
 * through the getters.
 */
package com.core.dream_sakura.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class TitleSyncPacket {
    /**
     * This is an int id, unlike the UUID that the other sync packets carry.
     */
    private final int entityId;
    private final String title;
    private final String color;
    private final String huanpiName;
    private final String customNickname;

    public TitleSyncPacket(int entityId, String title, String color, String huanpiName, String customNickname) {
        this.entityId = entityId;
        this.title = title;
        this.color = color;
        this.huanpiName = huanpiName;
        this.customNickname = customNickname;
    }

    public int getEntityId() { return entityId; }
    public String getTitle() { return title; }
    public String getColor() { return color; }
    public String getHuanpiName() { return huanpiName; }
    public String getCustomNickname() { return customNickname; }

    public static void encode(TitleSyncPacket msg, FriendlyByteBuf buffer) {
        // The strings are written in constructor order: title, color, huanpiName, customNickname.
        // decode reads them in that same order, so swapping two lines here would swap those fields
        // on the client.
        buffer.m_130130_(msg.entityId);
        buffer.m_130070_(msg.title);
        buffer.m_130070_(msg.color);
        buffer.m_130070_(msg.huanpiName);
        buffer.m_130070_(msg.customNickname);
    }

    public static TitleSyncPacket decode(FriendlyByteBuf buffer) {
        return new TitleSyncPacket(buffer.m_130242_(), buffer.m_130277_(), buffer.m_130277_(),
                buffer.m_130277_(), buffer.m_130277_());
    }

    public static void handle(TitleSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> ClientTitleSyncHandler.apply(msg));
        ctx.get().setPacketHandled(true);
    }
}
