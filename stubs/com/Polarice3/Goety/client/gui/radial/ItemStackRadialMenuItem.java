// Stand-in for Goety's ItemStackRadialMenuItem (plain working version for this project's build and tests).
package com.Polarice3.Goety.client.gui.radial;

import com.Polarice3.Goety.common.network.ModNetwork;
import com.Polarice3.Goety.common.network.client.CSwapFocusPacket;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.PacketDistributor;

public class ItemStackRadialMenuItem {
    private final GenericRadialMenu owner;
    private final int slot;
    private final ItemStack stack;
    private boolean visible = true;

    public ItemStackRadialMenuItem(GenericRadialMenu owner, int slot, ItemStack stack, Component tooltip) {
        this.owner = owner;
        this.slot = slot;
        this.stack = stack;
    }

    /** Goety's own click: ask the server to put the focus in inventory slot {@code slot} on the wand. */
    public boolean onClick() {
        ModNetwork.INSTANCE.send(PacketDistributor.SERVER.noArg(), new CSwapFocusPacket(slot));
        owner.close();
        return true;
    }

    public int getSlot() {
        return slot;
    }

    public ItemStack getStack() {
        return stack;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
