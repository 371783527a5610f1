// Stand-in for Goety's focus bag / focus pack items (plain working version for this project's build and tests).
package com.Polarice3.Goety.common.items.magic;

import com.Polarice3.Goety.api.items.magic.IFocus;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

public class FocusBagItem extends Item {
    public static final String TAG = "inventory";
    public final int slots;

    public FocusBagItem(int slots) {
        super(new Item.Properties().m_41487_(1));
        this.slots = slots;
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) {
        ItemStackHandler handler = new ItemStackHandler(slots) {
            @Override
            protected void onContentsChanged(int slot) {
                stack.m_41784_().m_128365_(TAG, serializeNBT());
            }

            @Override
            public boolean isItemValid(int slot, ItemStack s) {
                return s.m_41720_() instanceof IFocus;
            }
        };
        if (stack.m_41782_() && stack.m_41783_().m_128441_(TAG)) {
            handler.deserializeNBT(stack.m_41783_().m_128469_(TAG));
        }
        LazyOptional<IItemHandler> opt = LazyOptional.of(() -> handler);
        return new ICapabilityProvider() {
            @Override
            public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
                return cap == ForgeCapabilities.ITEM_HANDLER ? opt.cast() : LazyOptional.empty();
            }
        };
    }
}
