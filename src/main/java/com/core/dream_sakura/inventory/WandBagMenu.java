/*
 * Menu over a wand's bag item handler. Handler slot 0 gets no menu slot, and the remaining slots
 * are laid out in rows of five above the player's inventory and hotbar. The client builds it from
 * a wand stack read from the open buffer, but both sides then prefer the handler of a bagged wand
 * found on the player. Shift-clicks and the two overridden hooks write the handler back to that
 * wand's NBT, and the menu stays valid only while such a wand can be found.
 */
package com.core.dream_sakura.inventory;

import com.Polarice3.Goety.utils.WandUtil;
import com.core.dream_sakura.compat.goety.WandHelper;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

public class WandBagMenu extends AbstractContainerMenu {

    /**
     * Size of the whole handler, counting slot 0, which never gets a menu slot.
     */
    public final int wandSlots; // 含面板
    private final Player player;
    /** 强引用：打开时锁定的 handler */
    private IItemHandler handler;

    // 构造（服务端打开时）
    public WandBagMenu(int id, Inventory playerInv, IItemHandler handler, ItemStack wandIgnored) {
        super(ModMenuTypes.WAND_BAG.get(), id);
        this.player = playerInv.f_35978_;
        this.handler = handler;
        // The passed handler is kept only as a fallback; rebuildHandler swaps in the player's own
        // bag handler when a bagged wand is found.
        this.handler = rebuildHandler();

        int slots = this.handler.getSlots();
        this.wandSlots = slots;

        // Bags of 21 or more slots use the taller layout: 20 storage slots make four rows of five
        // starting at y 37, with the inventory pushed down to y 145; smaller bags start at y 25
        // with the inventory at 84.
        boolean isPack = slots >= 21;

        int slotStartX = 44;
        int cols = 5;
        int storageCount = slots - 1;
        int rows = (storageCount + cols - 1) / cols;

        for (int i = 0; i < storageCount; i++) {
            int col = i % cols;
            int row = i / cols;
            int x = slotStartX + col * 18;
            int y = isPack ? (37 + row * 18) : (25 + row * 18);
            // Menu slot i maps to handler slot i + 1; e.g. i = 7 is column 2, row 1, so x = 44 + 2
            // * 18 = 80 and, in the tall layout, y = 37 + 18 = 55.
            this.m_38897_(new SlotItemHandler(this.handler, i + 1, x, y));
        }

        int invY = isPack ? 145 : 84;
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++)
                this.m_38897_(new Slot(playerInv, c + r * 9 + 9, 8 + c * 18, invY + r * 18));
        int hotbarY = isPack ? 203 : 142;
        for (int c = 0; c < 9; c++)
            this.m_38897_(new Slot(playerInv, c, 8 + c * 18, hotbarY));
    }

    // 客户端构造（MenuType.IContainerFactory）
    public static WandBagMenu createClientSide(int id, Inventory playerInv, FriendlyByteBuf buf) {
        // The opener must have written the wand stack into the buffer, since it is read before
        // anything else.
        ItemStack wand = buf.m_130267_();
        return new WandBagMenu(id, playerInv, WandHelper.getBagHandler(wand), wand);
    }

    /**
     * 重建 handler：能从玩家找到有袋的法杖时改用其 handler，否则保留现有的。
     */
    private IItemHandler rebuildHandler() {
        // 尝试从玩家再次取，仅当拿到有袋的法杖时才替换，避免无镜像等场景被清掉 handler
        ItemStack wand = WandUtil.findWand(player);
        // Only a non-empty wand that has a bag replaces the handler, so a missing or bagless wand
        // leaves the constructor's handler in place.
        if (!wand.m_41619_() && WandHelper.hasBag(wand)) {
            this.handler = WandHelper.getBagHandler(wand);
        }
        return this.handler;
    }

    // ---- 只保存，不 set ----

    @Override
    public void m_38946_() {
        // The bag is written back before the inherited behaviour runs.
        saveHandler();
        super.m_38946_();
    }

    @Override
    public void m_6877_(Player p) {
        saveHandler();
        super.m_6877_(p);
    }

    /**
     * 只调 save 写回 NBT，绝不 wand.set()。
     */
    private void saveHandler() {
        // Only ItemStackHandler instances can be saved; any other handler type is never written
        // back.
        if (this.handler instanceof ItemStackHandler stackHandler && player != null) {
            ItemStack wand = WandUtil.findWand(player);
            if (!wand.m_41619_() && WandHelper.hasBag(wand)) {
                // 仅当当前法杖有袋时写回
                WandHelper.save(wand, stackHandler);
            }
        }
    }

    @Override
    public ItemStack m_7648_(Player player, int slotIndex) {
        Slot slot = this.f_38839_.get(slotIndex);
        if (slot == null || !slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        // Storage slots were added first, so menu indices 0 to storageEnd - 1 are the bag and
        // everything from storageEnd on is player inventory and hotbar.
        int storageEnd = this.wandSlots - 1;
        if (slotIndex < storageEnd) {
            // Bag to player range [storageEnd, slot count); the else branch moves player items
            // into bag range [0, storageEnd).
            if (!this.m_38903_(stack, storageEnd, this.f_38839_.size(), true))
                return ItemStack.f_41583_;
        } else {
            if (!this.m_38903_(stack, 0, storageEnd, false))
                return ItemStack.f_41583_;
        }
        slot.m_6654_();
        saveHandler();
        // Always returns empty, whether or not the whole stack moved.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Validity is rechecked against the player's current wand, not the wand the menu was
        // opened with.
        ItemStack wand = WandUtil.findWand(player);
        return !wand.m_41619_() && WandHelper.hasBag(wand);
    }
}
