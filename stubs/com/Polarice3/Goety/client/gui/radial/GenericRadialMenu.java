// Stand-in for Goety's GenericRadialMenu (plain working version for this project's build and tests).
package com.Polarice3.Goety.client.gui.radial;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class GenericRadialMenu {
    private final Screen owner;
    private final List<ItemStackRadialMenuItem> items = new ArrayList<>();

    public GenericRadialMenu(Screen owner) {
        this.owner = owner;
    }

    public void clear() {
        items.clear();
    }

    public void add(ItemStackRadialMenuItem item) {
        items.add(item);
    }

    public void addAll(Collection<ItemStackRadialMenuItem> all) {
        items.addAll(all);
    }

    public List<ItemStackRadialMenuItem> getItems() {
        return items;
    }

    public List<ItemStackRadialMenuItem> getVisibleItems() {
        return items.stream().filter(ItemStackRadialMenuItem::isVisible).toList();
    }

    /** Stand-in for a mouse click on the index-th visible item. */
    public boolean clickItem(int index) {
        List<ItemStackRadialMenuItem> visible = getVisibleItems();
        return index >= 0 && index < visible.size() && visible.get(index).onClick();
    }

    public void close() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ == owner) mc.m_91152_(null);
    }
}
