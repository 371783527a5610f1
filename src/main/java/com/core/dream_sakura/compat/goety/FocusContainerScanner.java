/*
 * Finds Goety foci stored inside container items the player carries and swaps them with the focus
 * in the player's wand. It also swaps foci between the wand's equipped slot and the wand's bag.
 * scan walks the main inventory, armor, offhand and every Curios slot, reading each container
 * through its item-handler capability or, failing that, through its BlockEntityTag Items list. It
 * records each focus as a FocusEntry. swap takes those location fields back, resolves the
 * container again, exchanges the foci, marks inventory and menus changed, and sends the pick
 * sound.
 */
package com.core.dream_sakura.compat.goety;

import com.Polarice3.Goety.api.items.magic.IFocus;
import com.Polarice3.Goety.common.items.handler.SoulUsingItemHandler;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.WandUtil;
import com.core.dream_sakura.network.PacketHandler;
import com.core.dream_sakura.network.PacketWandFocusList;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * 法杖焦点所在容器的扫描与交换工具.
 */
public final class FocusContainerScanner {

    /**
     * NBT layout read for containers without an item handler: a compound under BlockEntityTag
     * holding an Items list, whose entries carry a Slot number.
     */
    private static final String BLOCK_ENTITY_TAG = "BlockEntityTag";
    private static final String ITEMS_TAG = "Items";
    private static final String SLOT_TAG = "Slot";

    /**
     * Registry ids of Goety's own focus bags; collectFocuses skips containers with these ids.
     */
    private static final Set<String> GOETY_BAGS =
            Set.of("goety:focus_bag", "goety:focus_pack");

    private FocusContainerScanner() {}

    /**
     * 扫描玩家背包、盔甲栏、副手与饰品栏中的容器物品，收集其中的焦点.
     * <p>
     * 容器内容通过 {@code IItemHandler} 能力或方块实体 NBT 读取；Goety 自带的焦点包会被跳过.
     */
    public static List<FocusEntry> scan(Player player) {
        List<FocusEntry> result = new ArrayList<>();
        Inventory inv = player.m_150109_();

        for (int i = 0; i < inv.f_35974_.size(); i++) {
            collectFocuses(inv.f_35974_.get(i), FocusSource.MAIN, i, "", result);
        }
        for (int i = 0; i < inv.f_35975_.size(); i++) {
            collectFocuses(inv.f_35975_.get(i), FocusSource.ARMOR, i, "", result);
        }
        for (int i = 0; i < inv.f_35976_.size(); i++) {
            collectFocuses(inv.f_35976_.get(i), FocusSource.OFFHAND, i, "", result);
        }
        // Curios slots are recorded with their index plus the curio id, which resolveContainer and
        // markChanged need to find the same stack again.
        CuriosApi.getCuriosInventory(player).ifPresent(handler ->
                handler.getCurios().forEach((id, stacksHandler) -> {
                    IDynamicStackHandler stacks = stacksHandler.getStacks();
                    for (int s = 0; s < stacks.getSlots(); s++) {
                        collectFocuses(stacks.getStackInSlot(s),
                                FocusSource.CURIO, s, id, result);
                    }
                }));
        return result;
    }

    /**
     * Nothing happens when no wand is found, the location no longer resolves to a container, or
     * applySwap rejects the sub-slot. The wand's focus is copied first because applySwap puts that
     * copy into the container. Only afterwards is the wand slot emptied and the taken focus
     * inserted.
     */
    public static void swap(ServerPlayer player, FocusSource source, int containerSlot,
                            String curioId, int subSlot) {
        ItemStack wand = WandUtil.findWand(player);
        if (wand.m_41619_()) return;

        ItemStack container = resolveContainer(player, source, containerSlot, curioId);
        if (container == null || container.m_41619_()) return;

        SoulUsingItemHandler wandHandler = SoulUsingItemHandler.get(wand);
        ItemStack oldWandFocus = wandHandler.getSlot().m_41777_();

        ItemStack newFocus = applySwap(player, container, subSlot, oldWandFocus);
        if (newFocus == null) return;

        wandHandler.extractItem();
        wandHandler.insertItem(newFocus);

        markChanged(player, source, containerSlot, curioId, container);

        player.f_8906_.m_9829_(new ClientboundSoundPacket(
                ModSounds.FOCUS_PICK.getHolder().get(), SoundSource.PLAYERS,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                1.0F, 1.0F, player.m_9236_().m_213780_().m_188505_()));
    }

    /**
     * A container with an item handler is read only through that handler, and its sub-slots are
     * handler indices. Otherwise the NBT Items list is read, and the sub-slot is each entry's Slot
     * value rather than its list position, which is what applySwap matches.
     */
    private static void collectFocuses(ItemStack container, FocusSource source, int containerSlot,
                                       String curioId, List<FocusEntry> out) {
        if (container.m_41619_()) return;
        if (GOETY_BAGS.contains(ForgeRegistries.ITEMS.getKey(container.m_41720_()).toString())) {
            return;
        }

        IItemHandler handler = itemHandlerOf(container);
        if (handler != null) {
            for (int s = 0; s < handler.getSlots(); s++) {
                ItemStack stack = handler.getStackInSlot(s);
                if (!stack.m_41619_() && stack.m_41720_() instanceof IFocus) {
                    out.add(new FocusEntry(source, containerSlot, curioId, s, stack.m_41777_()));
                }
            }
            return;
        }

        ListTag items = boxItems(container);
        if (items != null) {
            for (int k = 0; k < items.size(); k++) {
                CompoundTag entry = items.m_128728_(k);
                ItemStack stack = ItemStack.m_41712_(entry);
                if (!stack.m_41619_() && stack.m_41720_() instanceof IFocus) {
                    out.add(new FocusEntry(source, containerSlot, curioId, entry.m_128451_(SLOT_TAG), stack.m_41777_()));
                }
            }
        }
    }

    /**
     * Returns a copy of the focus taken out, or null with nothing changed when the sub-slot is out
     * of range, holds nothing or holds no focus. A modifiable handler gets the old wand focus in
     * place of the target. Otherwise the target is extracted and the old focus inserted, and
     * whatever the handler refuses goes back to the player.
     */
    private static ItemStack applySwap(Player player, ItemStack container, int subSlot,
                                       ItemStack oldWandFocus) {
        IItemHandler handler = itemHandlerOf(container);
        if (handler != null) {
            if (subSlot < 0 || subSlot >= handler.getSlots()) return null;
            ItemStack target = handler.getStackInSlot(subSlot);
            if (target.m_41619_() || !(target.m_41720_() instanceof IFocus)) return null;
            ItemStack newFocus = target.m_41777_();
            if (handler instanceof IItemHandlerModifiable modifiable) {
                modifiable.setStackInSlot(subSlot, oldWandFocus);
            } else {
                handler.extractItem(subSlot, target.m_41613_(), false);
                if (!oldWandFocus.m_41619_()) {
                    ItemStack remainder = handler.insertItem(subSlot, oldWandFocus, false);
                    if (!remainder.m_41619_()) giveBack(player, remainder);
                }
            }
            return newFocus;
        }

        // Finds the first entry whose Slot equals subSlot, removes it, and appends an entry for
        // the old wand focus with the same Slot. For example, Slots 0, 3, 5 with subSlot 3 become
        // 0, 5, 3. When the wand held nothing, that slot is left without an entry.
        ListTag items = boxItems(container);
        if (items == null) return null;

        int index = -1;
        ItemStack target = ItemStack.f_41583_;
        for (int k = 0; k < items.size(); k++) {
            CompoundTag entry = items.m_128728_(k);
            if (entry.m_128451_(SLOT_TAG) == subSlot) {
                target = ItemStack.m_41712_(entry);
                index = k;
                break;
            }
        }
        if (index < 0 || target.m_41619_() || !(target.m_41720_() instanceof IFocus)) return null;

        ItemStack newFocus = target.m_41777_();
        items.remove(index);
        if (!oldWandFocus.m_41619_()) {
            CompoundTag entry = new CompoundTag();
            entry.m_128344_(SLOT_TAG, (byte) subSlot);
            oldWandFocus.m_41739_(entry);
            items.add(entry);
        }
        // The edited list is stored back under Items in the container's BlockEntityTag compound.
        container.m_41698_(BLOCK_ENTITY_TAG).m_128365_(ITEMS_TAG, items);
        return newFocus;
    }

    /**
     * Main, armor and offhand give null only for an out-of-range index, so they can return a stack
     * that swap then rejects via m_41619_. Curios give null when the inventory or curio id is
     * absent, the index is out of range, or the stack fails the m_41619_ filter.
     */
    private static ItemStack resolveContainer(Player player, FocusSource source,
                                              int containerSlot, String curioId) {
        Inventory inv = player.m_150109_();
        return switch (source) {
            case MAIN -> inBounds(inv.f_35974_, containerSlot) ? inv.f_35974_.get(containerSlot) : null;
            case ARMOR -> inBounds(inv.f_35975_, containerSlot) ? inv.f_35975_.get(containerSlot) : null;
            case OFFHAND -> inBounds(inv.f_35976_, containerSlot) ? inv.f_35976_.get(containerSlot) : null;
            case CURIO -> CuriosApi.getCuriosInventory(player)
                    .map(handler -> handler.getCurios().get(curioId))
                    .map(stacksHandler -> {
                        IDynamicStackHandler stacks = stacksHandler.getStacks();
                        return containerSlot >= 0 && containerSlot < stacks.getSlots()
                                ? stacks.getStackInSlot(containerSlot) : ItemStack.f_41583_;
                    })
                    .filter(stack -> !stack.m_41619_())
                    .orElse(null);
        };
    }

    /**
     * For curio sources, the container stack is set back into its curio slot before m_6596_ is
     * called on the inventory. Then f_36095_ gets m_38946_, and so does f_36096_ only when it is a
     * different menu, so neither is called twice.
     */
    private static void markChanged(ServerPlayer player, FocusSource source, int containerSlot,
                                    String curioId, ItemStack container) {
        if (source == FocusSource.CURIO) {
            CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
                ICurioStacksHandler stacksHandler = handler.getCurios().get(curioId);
                if (stacksHandler != null) {
                    IDynamicStackHandler stacks = stacksHandler.getStacks();
                    if (containerSlot >= 0 && containerSlot < stacks.getSlots()) {
                        stacks.setStackInSlot(containerSlot, container);
                    }
                }
            });
        }
        player.m_150109_().m_6596_();
        player.f_36095_.m_38946_();
        if (player.f_36096_ != player.f_36095_) {
            player.f_36096_.m_38946_();
        }
    }

    /**
     * Null means the stack has no item handler capability; callers then fall back to the NBT path.
     */
    private static IItemHandler itemHandlerOf(ItemStack stack) {
        return stack.getCapability(ForgeCapabilities.ITEM_HANDLER).orElse(null);
    }

    /**
     * Null unless the tag has a compound under BlockEntityTag holding a list under Items; list
     * elements are read as compounds.
     */
    private static ListTag boxItems(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128425_(BLOCK_ENTITY_TAG, Tag.TAG_COMPOUND)) return null;
        CompoundTag blockEntity = tag.m_128469_(BLOCK_ENTITY_TAG);
        if (!blockEntity.m_128425_(ITEMS_TAG, Tag.TAG_LIST)) return null;
        return blockEntity.m_128437_(ITEMS_TAG, Tag.TAG_COMPOUND);
    }

    private static boolean inBounds(List<ItemStack> list, int index) {
        return index >= 0 && index < list.size();
    }

    /**
     * Index 0 stands for the equipped focus, and indices from 1 up are bag handler slots that hold
     * a focus. Bag slot 0 is never read. An empty list means no wand, no bag, or no foci.
     */
    public static List<WandFocusEntry> scanWand(Player player) {
        List<WandFocusEntry> result = new ArrayList<>();
        ItemStack wand = WandUtil.findWand(player);
        if (wand.m_41619_() || !WandHelper.hasBag(wand)) return result;

        SoulUsingItemHandler wandHandler = SoulUsingItemHandler.get(wand);

        ItemStack equipped = wandHandler.getSlot().m_41777_();
        if (!equipped.m_41619_() && equipped.m_41720_() instanceof IFocus) {
            result.add(new WandFocusEntry(0, equipped));
        }

        IItemHandler handler = WandHelper.getBagHandler(wand);
        for (int i = 1; i < handler.getSlots(); i++) {
            ItemStack stack = handler.getStackInSlot(i);
            if (!stack.m_41619_() && stack.m_41720_() instanceof IFocus) {
                result.add(new WandFocusEntry(i, stack.m_41777_()));
            }
        }
        return result;
    }

    /**
     * 法杖内焦点交换.
     */
    public static void swapWandFocus(ServerPlayer player, int wandSlot) {
        // Rejects the call when there is no wand or bag, or when wandSlot is outside the bag
        // handler's range; slot 0 means the equipped focus, as in scanWand.
        ItemStack wand = WandUtil.findWand(player);
        if (wand.m_41619_() || !WandHelper.hasBag(wand)) return;

        IItemHandler handler = WandHelper.getBagHandler(wand);
        if (wandSlot < 0 || wandSlot >= handler.getSlots()) return;

        SoulUsingItemHandler wandHandler = SoulUsingItemHandler.get(wand);
        ItemStack oldEquipped = wandHandler.getSlot().m_41777_();

        // Unequips: the equipped focus moves to the first empty bag slot from index 1, and nothing
        // changes when nothing is equipped or no slot is free. The bag write happens only for an
        // ItemStackHandler.
        if (wandSlot == 0) {
            if (oldEquipped.m_41619_()) return;
            int emptySlot = -1;
            for (int i = 1; i < handler.getSlots(); i++) {
                if (handler.getStackInSlot(i).m_41619_()) {
                    emptySlot = i;
                    break;
                }
            }
            if (emptySlot < 0) return;
            wandHandler.extractItem();
            if (handler instanceof ItemStackHandler stackHandler) {
                stackHandler.setStackInSlot(emptySlot, oldEquipped);
            }
        } else {
            // Equips the bag focus from a copy. Its slot then receives the previously equipped
            // focus, or an empty stack when nothing was equipped.
            ItemStack target = handler.getStackInSlot(wandSlot).m_41777_();
            if (target.m_41619_() || !(target.m_41720_() instanceof IFocus)) return;
            wandHandler.extractItem();
            wandHandler.insertItem(target.m_41777_());
            if (oldEquipped.m_41619_()) {
                if (handler instanceof ItemStackHandler stackHandler) {
                    stackHandler.setStackInSlot(wandSlot, ItemStack.f_41583_);
                }
            } else {
                if (handler instanceof ItemStackHandler stackHandler) {
                    stackHandler.setStackInSlot(wandSlot, oldEquipped);
                }
            }
        }

        player.m_150109_().m_6596_();
        player.f_36095_.m_38946_();
        if (player.f_36096_ != player.f_36095_) {
            player.f_36096_.m_38946_();
        }

        player.f_8906_.m_9829_(new ClientboundSoundPacket(
                ModSounds.FOCUS_PICK.getHolder().get(), SoundSource.PLAYERS,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                1.0F, 1.0F, player.m_9236_().m_213780_().m_188505_()));

        // Sends the client a fresh list from scanWand so its view matches the new layout.
        PacketHandler.sendToPlayer(new PacketWandFocusList(scanWand(player)), player);
    }

    private static void giveBack(Player player, ItemStack stack) {
        // Falls back to m_36176_ when m_36054_ on the inventory returns false.
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }
    }
}
