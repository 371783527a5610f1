/*
 * Applies a TitleSyncPacket on the client by writing its title fields into the matching player's
 * persistent data and then refreshing that player's display name. Nothing happens when there is no
 * client level, or when the entity id does not resolve to a Player.
 */
package com.core.dream_sakura.network;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class ClientTitleSyncHandler {
    private ClientTitleSyncHandler() {}
    
    public static void apply(TitleSyncPacket msg) {
        Minecraft mc = Minecraft.m_91087_();
        Level world = mc.f_91073_;
        if (world == null) return;
        
        Entity entity = world.m_6815_(msg.getEntityId());
        if (entity instanceof Player player) {
            CompoundTag nbt = player.getPersistentData();
            nbt.m_128359_("CustomTitle", msg.getTitle());
            nbt.m_128359_("CustomTitleColor", msg.getColor());
            nbt.m_128359_("HuanpiName", msg.getHuanpiName());
            // An empty nickname leaves any previously stored CustomNickname in place, while the
            // other three keys are always overwritten.
            if (!msg.getCustomNickname().isEmpty()) {
                nbt.m_128359_("CustomNickname", msg.getCustomNickname());
            }
            // Called after all writes, so the rebuilt name sees the new values.
            player.refreshDisplayName();
        }
    }
}
