// Stand-in for Goety's WandUtil (plain working version for this project's build and tests).
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.api.items.magic.IFocus;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class WandUtil {
    public static ItemStack findWand(Player player) {
        if (player.m_21205_().m_41720_() instanceof DarkWand) return player.m_21205_();
        if (player.m_21206_().m_41720_() instanceof DarkWand) return player.m_21206_();
        return ItemStack.f_41583_;
    }

    public static boolean hasFocusInInv(Player player) {
        Inventory inv = player.m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) {
            if (inv.m_8020_(i).m_41720_() instanceof IFocus) return true;
        }
        return false;
    }
}
