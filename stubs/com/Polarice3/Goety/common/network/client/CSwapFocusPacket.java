// Stand-in for Goety's focus-swap request packet (plain working version for this project's build and tests).
package com.Polarice3.Goety.common.network.client;

import com.Polarice3.Goety.api.items.magic.IFocus;
import com.Polarice3.Goety.common.items.handler.SoulUsingItemHandler;
import com.Polarice3.Goety.utils.WandUtil;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/** Puts the focus in the given inventory slot on the held wand; the wand's old focus takes its place. */
public class CSwapFocusPacket {
    public final int slot;

    public CSwapFocusPacket(int slot) {
        this.slot = slot;
    }

    public static void encode(CSwapFocusPacket packet, FriendlyByteBuf buf) {
        buf.m_130130_(packet.slot);
    }

    public static CSwapFocusPacket decode(FriendlyByteBuf buf) {
        return new CSwapFocusPacket(buf.m_130242_());
    }

    public static void consume(CSwapFocusPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            ItemStack wand = WandUtil.findWand(player);
            Inventory inv = player.m_150109_();
            if (wand.m_41619_() || packet.slot < 0 || packet.slot >= inv.m_6643_()) return;
            ItemStack focus = inv.m_8020_(packet.slot);
            if (!(focus.m_41720_() instanceof IFocus)) return;
            SoulUsingItemHandler handler = SoulUsingItemHandler.get(wand);
            ItemStack old = handler.extractItem();
            handler.insertItem(focus.m_41777_());
            inv.m_6836_(packet.slot, old);
        });
        ctx.get().setPacketHandled(true);
    }
}
