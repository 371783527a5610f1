// Stand-in for Goety's FocusRadialMenuScreen (plain working version for this project's build and tests).
package com.Polarice3.Goety.client.gui.screen.inventory;

import com.Polarice3.Goety.api.items.magic.IFocus;
import com.Polarice3.Goety.client.gui.radial.GenericRadialMenu;
import com.Polarice3.Goety.client.gui.radial.ItemStackRadialMenuItem;
import com.Polarice3.Goety.utils.WandUtil;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class FocusRadialMenuScreen extends Screen {
    private final List<ItemStackRadialMenuItem> cachedMenuItems = new ArrayList<>();
    private final GenericRadialMenu menu;
    private boolean needsRecheckStacks = true;

    public FocusRadialMenuScreen() {
        super(Component.m_237119_());
        this.menu = new GenericRadialMenu(this);
    }

    /** Stand-in getter for tests. */
    public GenericRadialMenu getMenu() {
        return menu;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        if (needsRecheckStacks) {
            cachedMenuItems.clear();
            if (WandUtil.hasFocusInInv(player)) {
                Inventory inv = player.m_150109_();
                for (int i = 0; i < inv.m_6643_(); i++) {
                    ItemStack stack = inv.m_8020_(i);
                    if (stack.m_41720_() instanceof IFocus) {
                        cachedMenuItems.add(new ItemStackRadialMenuItem(menu, i, stack, Component.m_237119_()));
                    }
                }
            }
            menu.clear();
            menu.addAll(cachedMenuItems);
            needsRecheckStacks = false;
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public void m_86600_() {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null || !WandUtil.hasFocusInInv(player)) m_7379_();
    }
}
