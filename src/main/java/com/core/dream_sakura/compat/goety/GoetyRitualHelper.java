package com.core.dream_sakura.compat.goety;

import com.Polarice3.Goety.common.blocks.DarkAltarBlock;
import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.blocks.entities.PedestalBlockEntity;
import com.Polarice3.Goety.common.blocks.entities.VoidShrineBlockEntity;
import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.Polarice3.Goety.common.ritual.Ritual;
import com.core.dream_sakura.compat.ae2.Ae2MenuHelper;
import com.core.dream_sakura.compat.bd.BdMenuHelper;
import com.core.dream_sakura.compat.projecte.PeMenuHelper;
import com.core.dream_sakura.compat.rs.RsMenuHelper;
import com.core.dream_sakura.compat.toms.TomsMenuHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.items.IItemHandler;

/**
 * Planning helper for {@link GoetyRitualTransferHandler} and
 * {@link GoetyRitualServerLogic}: finds the altar and its pedestals and checks
 * whether any ritual material is reachable.
 */
public final class GoetyRitualHelper {

    /** Half-size of the cube around the player that is searched for an altar. */
    public static final int ALTAR_SEARCH_HALF = 4;

    private GoetyRitualHelper() {}

    /**
     * Only OK, NO_ALTAR, OCCUPIED and MISSING_MATERIALS are produced by plan; NOT_ENOUGH_PEDESTALS
     * and MISSING_ACTIVATION still need a message key and a tooltip in every switch over this
     * enum.
     */
    public enum Status {
        OK,
        NO_ALTAR,
        OCCUPIED,
        NOT_ENOUGH_PEDESTALS,
        MISSING_MATERIALS,
        MISSING_ACTIVATION
    }

    /**
     * Outcome of the preflight. altar is null only for NO_ALTAR, and emptyPedestals is null for
     * NO_ALTAR and OCCUPIED, so callers read it through haveEmpty() or only after checking the
     * status.
     */
    public static final class PlanResult {
        public final Status status;
        public final BlockPos altar;
        /** Empty regular pedestals, nearest-to-altar first. */
        public final List<PedestalBlockEntity> emptyPedestals;
        /**
         * Number of recipe ingredients, which is the number of pedestals the recipe fills; it
         * stays 0 when the plan stops before reading the recipe.
         */
        public final int needCount;

        private PlanResult(Status status, BlockPos altar,
                           List<PedestalBlockEntity> emptyPedestals, int needCount) {
            this.status = status;
            this.altar = altar;
            this.emptyPedestals = emptyPedestals;
            this.needCount = needCount;
        }

        public boolean ok() { return status == Status.OK; }
        public int haveEmpty() { return emptyPedestals == null ? 0 : emptyPedestals.size(); }
    }

    /**
     * Checks run in a fixed order (altar, then occupied pedestals, then reachable materials) and
     * the first failure wins. This runs on the client from the transfer handler and again on the
     * server in fill, so it must give the same answer from the same world state.
     */
    public static PlanResult plan(Player player, RitualRecipe recipe) {
        Level level = player.m_9236_();
        BlockPos altar = findNearestAltar(level, player.m_20183_());
        if (altar == null) {
            return new PlanResult(Status.NO_ALTAR, null, null, 0);
        }

        // Includes locked pedestals, so a locked pedestal that holds an item still counts as
        // OCCUPIED in the loop below.
        List<PedestalBlockEntity> all = collectPedestals(level, altar);

        // Any pedestal that already holds an item aborts the plan.
        for (PedestalBlockEntity p : all) {
            if (isOccupied(p)) {
                return new PlanResult(Status.OCCUPIED, altar, null, 0);
            }
        }

        // Locked pedestals are left out here, so haveEmpty() can be lower than the number of
        // collected pedestals.
        List<PedestalBlockEntity> empties = new ArrayList<>();
        for (PedestalBlockEntity p : all) {
            if (isUsableEmpty(p)) empties.add(p);
        }
        // Sorted by squared distance to the altar; fill puts ingredient i on pedestal i, so the
        // first ingredient goes to the closest pedestal. Ties keep the scan order, because
        // List.sort is stable.
        empties.sort(Comparator.comparingDouble(p -> p.m_58899_().m_123331_(altar)));

        NonNullList<Ingredient> ingredients = recipe.m_7527_();
        int need = ingredients.size();

        // Materials are auto-extracted at runtime from the player's inventory,
        // containers and storage networks (see
        // GoetyRitualServerLogic.tryExtractAnywhere). The preflight only rejects
        // recipes where not a single ingredient is reachable.
        if (!hasAnyIngredient(player, recipe)) {
            // The empty pedestals are still returned so fill can place whatever it finds.
            return new PlanResult(Status.MISSING_MATERIALS, altar, empties, need);
        }

        return new PlanResult(Status.OK, altar, empties, need);
    }

    /**
     * Searches blocks within ±GoetyRitualHelper.ALTAR_SEARCH_HALF of {@code center}
     * and returns the altar nearest to it, or null when none is found.
     */
    public static BlockPos findNearestAltar(Level level, BlockPos center) {
        // Scans (2*4+1)^3 = 729 positions. Only a strictly closer altar replaces best, so of two
        // altars at equal distance the first one scanned wins.
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        for (BlockPos pos : BlockPos.m_121940_(
                center.m_7918_(-ALTAR_SEARCH_HALF, -ALTAR_SEARCH_HALF, -ALTAR_SEARCH_HALF),
                center.m_7918_(ALTAR_SEARCH_HALF, ALTAR_SEARCH_HALF, ALTAR_SEARCH_HALF))) {
            if (level.m_8055_(pos).m_60734_() instanceof DarkAltarBlock) {
                double d = pos.m_123331_(center);
                if (d < bestDist) {
                    bestDist = d;
                    // The scan reuses one mutable position, so the found position is stored as an
                    // immutable copy; without it, best would change as the loop went on.
                    best = pos.m_7949_();
                }
            }
        }
        return best;
    }

    /**
     * Collects all pedestals within {@code Ritual.PEDESTAL_RANGE} of the altar.
     * Dark altars and void shrines are pedestal block entities too and are skipped.
     */
    public static List<PedestalBlockEntity> collectPedestals(Level level, BlockPos altarPos) {
        // Covers a cube of side 2*PEDESTAL_RANGE+1 around the altar, not a sphere.
        List<PedestalBlockEntity> result = new ArrayList<>();
        int r = Ritual.PEDESTAL_RANGE;
        for (BlockPos pos : BlockPos.m_121940_(
                altarPos.m_7918_(-r, -r, -r), altarPos.m_7918_(r, r, r))) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof PedestalBlockEntity pedestal
                    && !(be instanceof DarkAltarBlockEntity)
                    && !(be instanceof VoidShrineBlockEntity)) {
                result.add(pedestal);
            }
        }
        return result;
    }

    /** Not locked and holds no item. */
    public static boolean isUsableEmpty(PedestalBlockEntity p) {
        // A pedestal without an item handler counts as not usable (orElse(false)).
        if (p.isLocked()) return false;
        return p.itemStackHandler
                .map(h -> h.getStackInSlot(0).m_41619_())
                .orElse(false);
    }

    /**
     * Ignores the lock. A pedestal without a handler counts as not occupied.
     */
    public static boolean isOccupied(PedestalBlockEntity p) {
        return p.itemStackHandler
                .map(h -> !h.getStackInSlot(0).m_41619_())
                .orElse(false);
    }

    // ---------------------------------------------------------------------
    // Inventory-side ingredient matching (two levels: direct slots, then
    // inside containers via IItemHandler caps or block-entity NBT).
    // ---------------------------------------------------------------------

    public record IngredientMatch(int directSlot, ItemStack container, int subSlot) {
        /**
         * The empty container marks a direct slot. A container stack that is itself empty is never
         * recorded, because empty inventory slots are skipped.
         */
        public boolean isDirect() { return container.m_41619_(); }
    }

    /**
     * Each stack is copied, so later changes to the copy leave the live inventory alone.
     */
    public static List<ItemStack> copyInventory(Inventory inv) {
        List<ItemStack> copy = new ArrayList<>(inv.m_6643_());
        for (int i = 0; i < inv.m_6643_(); i++) {
            copy.add(inv.m_8020_(i).m_41777_());
        }
        return copy;
    }

    /**
     * Returns the first non-empty slot the ingredient accepts, or -1 if there is none.
     */
    public static int findMatch(List<ItemStack> stacks, Ingredient ingredient) {
        for (int i = 0; i < stacks.size(); i++) {
            ItemStack s = stacks.get(i);
            if (!s.m_41619_() && ingredient.test(s)) return i;
        }
        return -1;
    }

    /** Returns the first match (direct slot, or slot inside a shulker/item-handler). */
    public static IngredientMatch findIngredientDeep(Inventory inv, Ingredient ingredient) {
        // Level 1: direct slots
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack s = inv.m_8020_(i);
            if (!s.m_41619_() && ingredient.test(s)) {
                // Direct slots are searched first, so a loose item is always used before one
                // inside a container.
                return new IngredientMatch(i, ItemStack.f_41583_, 0);
            }
        }
        // Level 2: inside containers
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack container = inv.m_8020_(i);
            if (container.m_41619_()) continue;

            IItemHandler handler = container
                    .getCapability(ForgeCapabilities.ITEM_HANDLER)
                    .orElse(null);
            if (handler != null) {
                for (int s = 0; s < handler.getSlots(); s++) {
                    // Handler slots are not checked for emptiness, unlike the other paths; the
                    // result depends on what the ingredient accepts for an empty stack.
                    if (ingredient.test(handler.getStackInSlot(s))) {
                        return new IngredientMatch(i, container, s);
                    }
                }
                // Once a container exposes an item handler, its NBT item list is never read, even
                // when no handler slot matched.
                continue;
            }

            ListTag items = boxItems(container);
            if (items != null) {
                for (int k = 0; k < items.size(); k++) {
                    CompoundTag entry = items.m_128728_(k);
                    ItemStack s = ItemStack.m_41712_(entry);
                    if (!s.m_41619_() && ingredient.test(s)) {
                        // subSlot is the entry's stored "Slot" value, not its index in the list;
                        // extractFromMatch looks the entry up by that value again.
                        return new IngredientMatch(i, container, entry.m_128451_("Slot"));
                    }
                }
            }
        }
        return null;
    }

    /** Extracts a single item; must only ever be called right after a successful findIngredientDeep. */
    public static ItemStack extractFromMatch(Inventory inv, IngredientMatch m) {
        // Takes exactly one item by splitting the live stack, so the inventory shrinks in place.
        if (m.isDirect()) {
            return inv.m_8020_(m.directSlot()).m_41620_(1);
        }
        ItemStack container = inv.m_8020_(m.directSlot());
        // If the container slot was emptied since the match was found, an empty stack is returned
        // instead of an error.
        if (container.m_41619_()) return ItemStack.f_41583_;

        IItemHandler handler = container
                .getCapability(ForgeCapabilities.ITEM_HANDLER)
                .orElse(null);
        if (handler != null) {
            return handler.extractItem(m.subSlot(), 1, false);
        }

        ListTag items = boxItems(container);
        if (items == null) return ItemStack.f_41583_;
        for (int k = 0; k < items.size(); k++) {
            CompoundTag entry = items.m_128728_(k);
            if (entry.m_128451_("Slot") == m.subSlot()) {
                ItemStack s = ItemStack.m_41712_(entry);
                ItemStack out = s.m_41620_(1);
                // When the last item is taken, the entry is removed completely so no empty entry
                // is left behind.
                if (s.m_41619_()) {
                    items.remove(k);
                } else {
                    CompoundTag updated = new CompoundTag();
                    // The slot index is written back as a byte, which keeps it in the same tag
                    // type the entry was read with.
                    updated.m_128344_("Slot", (byte) m.subSlot());
                    s.m_41739_(updated);
                    items.set(k, updated);
                }
                // The edited list is written back into the container's BlockEntityTag so the
                // change stays with the item stack.
                container.m_41698_("BlockEntityTag").m_128365_("Items", items);
                return out;
            }
        }
        return ItemStack.f_41583_;
    }

    /**
     * {@code true} once any ingredient — or the activation item — is reachable:
     * level 1 direct slots, level 2 inside containers, the activation item in the
     * main hand, or an open terminal menu of a supported storage mod.
     * Missing ingredients are resolved by the runtime auto-fill.
     */
    public static boolean hasAnyIngredient(Player player, RitualRecipe recipe) {
        // Checking one ingredient is enough to return true; the others are not needed.
        Inventory inv = player.m_150109_();
        for (Ingredient ingredient : recipe.m_7527_()) {
            if (findIngredientDeep(inv, ingredient) != null) return true;
        }
        Ingredient activation = recipe.getActivationItem();
        // With no activation item, only the ingredients above count, so the terminal checks are
        // skipped entirely.
        if (activation.m_43947_()) return false;
        if (findIngredientDeep(inv, activation) != null) return true;
        // The activation item may be held in the main hand instead of the bag.
        if (activation.test(player.m_21120_(InteractionHand.MAIN_HAND))) return true;

        // Items stored in a storage network are allowed through the preflight
        // while one of the supported terminals is open.
        if (ModList.get() != null) {
            // Each mod's helper is reached only after isLoaded, so that helper class is never
            // loaded when its mod is absent.
            if (ModList.get().isLoaded("ae2") && Ae2MenuHelper.isAE2Menu(player.f_36096_)) return true;
            if (ModList.get().isLoaded("refinedstorage") && RsMenuHelper.isRsGridMenu(player.f_36096_)) return true;
            if (ModList.get().isLoaded("toms_storage") && TomsMenuHelper.isTomsTerminal(player.f_36096_)) return true;
            if (ModList.get().isLoaded("beyonddimensions") && BdMenuHelper.isBdTerminal(player.f_36096_)) return true;
            if (ModList.get().isLoaded("projecte") && PeMenuHelper.isPeMenu(player.f_36096_)) return true;
        }
        return false;
    }

    /** Level-1 check on a live (non-cloned) inventory, for per-stack auto-fill. */
    public static int findMatchLive(Inventory inv, Ingredient ingredient) {
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack s = inv.m_8020_(i);
            if (!s.m_41619_() && ingredient.test(s)) return i;
        }
        return -1;
    }

    /**
     * Reads BlockEntityTag.Items as a list of compounds. Returns null if either level is missing
     * or has the wrong tag type.
     */
    private static ListTag boxItems(ItemStack container) {
        CompoundTag tag = container.m_41783_();
        if (tag == null || !tag.m_128425_("BlockEntityTag", Tag.TAG_COMPOUND)) return null;
        CompoundTag be = tag.m_128469_("BlockEntityTag");
        if (!be.m_128425_("Items", Tag.TAG_LIST)) return null;
        return be.m_128437_("Items", Tag.TAG_COMPOUND);
    }
}
