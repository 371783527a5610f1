/*
 * Client-to-server request to open the bag of the sender's Goety wand. The server finds the wand
 * and checks that it has a bag. It then opens a WandBagMenu over the bag's item handler and writes
 * the wand stack into the open-screen data, so the client can build its side of the menu.
 */
package com.core.dream_sakura.network;

import com.Polarice3.Goety.utils.WandUtil;
import com.core.dream_sakura.compat.goety.WandHelper;
import com.core.dream_sakura.inventory.WandBagMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;

public class PacketOpenWandBag {

    public static void encode(PacketOpenWandBag msg, FriendlyByteBuf buffer) {
    }

    public static PacketOpenWandBag decode(FriendlyByteBuf buffer) {
        return new PacketOpenWandBag();
    }

    public static void handle(PacketOpenWandBag msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // The request is ignored when there is no sending player or when goety is not loaded,
            // so the Goety helpers are reached only with goety present.
            if (player == null || !ModList.get().isLoaded("goety")) {
                return;
            }
            ItemStack wand = WandUtil.findWand(player);
            // If no wand is found, or the wand has no bag, nothing is opened and the client is not
            // told.
            if (wand.m_41619_() || !WandHelper.hasBag(wand)) {
                return;
            }
            // The wand goes into the extra data; WandBagMenu.createClientSide reads it back.
            NetworkHooks.openScreen(player, new SimpleMenuProvider(
                    (id, inv, p) -> new WandBagMenu(id, inv, WandHelper.getBagHandler(wand), wand),
                    Component.m_237115_("container.dream_sakura.wand_bag")),
                    buf -> buf.m_130055_(wand));
        });
        ctx.get().setPacketHandled(true);
    }
}
