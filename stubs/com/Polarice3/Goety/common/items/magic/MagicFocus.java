// Stand-in for Goety's focus items (plain working version for this project's build and tests).
package com.Polarice3.Goety.common.items.magic;

import com.Polarice3.Goety.api.items.magic.IFocus;
import net.minecraft.world.item.Item;

public class MagicFocus extends Item implements IFocus {
    public MagicFocus() {
        super(new Item.Properties().m_41487_(1));
    }
}
