// Stand-in for Goety's ModItems (plain working version for this project's build and tests).
package com.Polarice3.Goety.init;

import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.Polarice3.Goety.common.items.magic.FocusBagItem;
import com.Polarice3.Goety.common.items.magic.MagicFocus;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public class ModItems {
    public static final Item DARK_WAND = register("dark_wand", new DarkWand());
    public static final Item VEXING_FOCUS = register("vexing_focus", new MagicFocus());
    public static final Item FANG_FOCUS = register("fang_focus", new MagicFocus());
    public static final Item SONIC_BOOM_FOCUS = register("sonic_boom_focus", new MagicFocus());
    public static final Item FOCUS_BAG = register("focus_bag", new FocusBagItem(9));
    public static final Item FOCUS_PACK = register("focus_pack", new FocusBagItem(21));

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("goety", name), item);
        return item;
    }
}
