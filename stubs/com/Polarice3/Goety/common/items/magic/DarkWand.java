// Stand-in for Goety's DarkWand (plain working version for this project's build and tests).
package com.Polarice3.Goety.common.items.magic;

import net.minecraft.world.item.Item;

public class DarkWand extends Item {
    public DarkWand() {
        super(new Item.Properties().m_41487_(1));
    }
}
