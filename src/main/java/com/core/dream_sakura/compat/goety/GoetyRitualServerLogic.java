/*
 * Runs on the server when a fill request names a recipe id. fill resolves the recipe and repeats
 * the client's altar and pedestal planning against the live world. It then pulls one item per
 * ingredient through tryExtractAnywhere and inserts it into the planned pedestals before it
 * handles the altar's activation slot. Items can come from the player's own inventory, from
 * carried containers or from mod storage networks, so the inventory and open menus are resynced at
 * the end. Feedback reaches the player as translatable messages built by statusKey and message.
 */
package com.core.dream_sakura.compat.goety;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.blocks.entities.PedestalBlockEntity;
import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.core.dream_sakura.compat.ae2.GoetyAe2Helper;
import com.core.dream_sakura.compat.bd.BdMenuHelper;
import com.core.dream_sakura.compat.projecte.PeMenuHelper;
import com.core.dream_sakura.compat.rs.RsMenuHelper;
import com.core.dream_sakura.compat.toms.TomsMenuHelper;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.fml.ModList;

/**
 * Server-side auto-fill for the Goety ritual transfer feature. The preflight
 * (GoetyRitualHelper.plan) decides whether the attempt is possible; this class
 * places one item of each recipe ingredient into the empty pedestals (nearest
 * pedestal first) and the activation item into the altar.
 */
public final class GoetyRitualServerLogic {

    private GoetyRitualServerLogic() {}

    public static void fill(ServerPlayer player, ResourceLocation recipeId) {
        Level level = player.m_9236_();
        // An unknown id, or a recipe of another type, ends the request without any message to the
        // player.
        Recipe<?> raw = level.m_7465_().m_44043_(recipeId).orElse(null);
        if (!(raw instanceof RitualRecipe recipe)) return;

        // Planning is repeated here because the world may have changed since the client checked;
        // only a missing altar or an occupied pedestal stops the fill.
        GoetyRitualHelper.PlanResult plan = GoetyRitualHelper.plan(player, recipe);
        if (plan.status == GoetyRitualHelper.Status.NO_ALTAR
                || plan.status == GoetyRitualHelper.Status.OCCUPIED) {
            message(player, statusKey(plan.status));
            return;
        }
        // Remaining preflight failures degrade gracefully: whatever can be found is placed.

        Inventory inv = player.m_150109_();
        NonNullList<Ingredient> ingredients = recipe.m_7527_();

        // Ingredient i goes into pedestal i.
        for (int i = 0; i < ingredients.size() && i < plan.emptyPedestals.size(); i++) {
            // The loop stops at whichever list is shorter, so with 5 ingredients and 3 empty
            // pedestals the last two ingredients are never extracted. An ingredient that cannot be
            // found leaves its pedestal empty instead of shifting later ingredients forward: if
            // ingredient 1 is missing, pedestal 1 (the second nearest) stays empty and ingredient
            // 2 still goes to pedestal 2.
            ItemStack one = tryExtractAnywhere(player, inv, ingredients.get(i));
            if (one.m_41619_()) continue;

            PedestalBlockEntity pedestal = plan.emptyPedestals.get(i);
            pedestal.itemStackHandler.ifPresent(h -> h.insertItem(0, one, false));
            // Marks the pedestal as changed so its new contents are saved.
            pedestal.m_6596_();
        }

        // Activation item goes into the altar; a different item already lying
        // there is handed back to the player first.
        Ingredient activation = recipe.getActivationItem();
        if (!activation.m_43947_()) {
            BlockEntity be = level.m_7702_(plan.altar);
            if (be instanceof DarkAltarBlockEntity altar) {
                // Yields whether a new activation item must be placed. It is false when the slot
                // already holds a matching item, and true when the slot was empty or its
                // non-matching item has just been handed to the player and cleared. With no item
                // handler the result defaults to true, and the insert below then finds no handler
                // to use.
                boolean needNew = altar.itemStackHandler.map(h -> {
                    ItemStack existing = h.getStackInSlot(0);
                    if (existing.m_41619_()) return true;
                    if (activation.test(existing)) return false;
                    giveToPlayer(player, existing);
                    // Asking for the slot limit removes the whole stack in a single call.
                    h.extractItem(0, h.getSlotLimit(0), false);
                    return true;
                }).orElse(true);

                if (needNew) {
                    // The main hand is tried first and gives up one item from the held stack; only
                    // when it holds no match is the activation item searched for like an
                    // ingredient.
                    ItemStack fromHand = player.m_21120_(InteractionHand.MAIN_HAND);
                    ItemStack actStack = (!fromHand.m_41619_() && activation.test(fromHand))
                            ? fromHand.m_41620_(1)
                            : tryExtractAnywhere(player, inv, activation);
                    if (actStack != null && !actStack.m_41619_()) {
                        altar.itemStackHandler.ifPresent(h -> {
                            h.insertItem(0, actStack, false);
                            altar.m_6596_();
                            altar.markNetworkDirty();
                        });
                    }
                }
            }
        }

        // Marks the inventory changed and broadcasts the player's inventory menu and, if it is a
        // different menu, the open container menu, so the client sees items taken from slots,
        // containers and networks.
        inv.m_6596_();
        player.f_36095_.m_38946_();
        if (player.f_36096_ != player.f_36095_) {
            player.f_36096_.m_38946_();
        }
        // No player is excluded, so the filling player also hears the sound at the altar; the
        // success message follows even when nothing could be placed.
        level.m_5594_(null, plan.altar, SoundEvents.f_12013_, SoundSource.BLOCKS, 1.0f, 1.0f);
        message(player, "success");
    }

    private static void giveToPlayer(ServerPlayer player, ItemStack stack) {
        if (stack.m_41619_()) return;
        // Whatever the inventory cannot take is dropped into the world at the player.
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }
    }

    /** Pulls a single matching item from the player's inventory / containers / storage networks. */
    private static ItemStack tryExtractAnywhere(ServerPlayer player, Inventory inv,
                                                Ingredient ingredient) {
        // Search order: direct inventory slots, then inside carried containers, then each loaded
        // storage mod in the fixed order ae2, refinedstorage, toms_storage, beyonddimensions,
        // projecte. The first non-empty single item wins, and an empty stack means nothing was
        // found anywhere.
        GoetyRitualHelper.IngredientMatch match =
                GoetyRitualHelper.findIngredientDeep(inv, ingredient);
        if (match != null) {
            ItemStack s = GoetyRitualHelper.extractFromMatch(inv, match);
            if (!s.m_41619_()) return s;
        }

        // Fall back to the storage networks of loaded mods.
        // Each extractor is guarded by ModList before its Helper class body loads.
        if (ModList.get().isLoaded("ae2")) {
            // An exception from one integration is swallowed, so the search moves on to the next
            // mod instead of aborting the whole fill.
            try {
                ItemStack fromAe2 = GoetyAe2Helper.tryExtractIngredient(player, ingredient);
                if (fromAe2 != null && !fromAe2.m_41619_()) return fromAe2;
            } catch (Exception ignored) {
            }
        }
        if (ModList.get().isLoaded("refinedstorage")) {
            try {
                ItemStack fromRs = RsMenuHelper.tryExtractIngredient(player, ingredient);
                if (fromRs != null && !fromRs.m_41619_()) return fromRs;
            } catch (Exception ignored) {
            }
        }
        if (ModList.get().isLoaded("toms_storage")) {
            try {
                ItemStack fromToms = TomsMenuHelper.tryExtractIngredient(player, ingredient);
                if (fromToms != null && !fromToms.m_41619_()) return fromToms;
            } catch (Exception ignored) {
            }
        }
        if (ModList.get().isLoaded("beyonddimensions")) {
            try {
                ItemStack fromBd = BdMenuHelper.tryExtractIngredient(player, ingredient);
                if (fromBd != null && !fromBd.m_41619_()) return fromBd;
            } catch (Exception ignored) {
            }
        }
        if (ModList.get().isLoaded("projecte")) {
            try {
                ItemStack fromPe = PeMenuHelper.tryExtractIngredient(player, ingredient);
                if (fromPe != null && !fromPe.m_41619_()) return fromPe;
            } catch (Exception ignored) {
            }
        }

        return ItemStack.f_41583_;
    }

    /**
     * Maps a status to the suffix of its translation key; OK shares the success key.
     */
    private static String statusKey(GoetyRitualHelper.Status status) {
        return switch (status) {
            case NO_ALTAR -> "no_altar";
            case OCCUPIED -> "occupied";
            case NOT_ENOUGH_PEDESTALS -> "not_enough_pedestals";
            case MISSING_MATERIALS -> "missing_materials";
            case MISSING_ACTIVATION -> "missing_activation";
            case OK -> "success";
        };
    }

    private static void message(ServerPlayer player, String key) {
        // The true flag shows the text above the hotbar instead of in chat.
        player.m_5661_(
                Component.m_237115_("dream_sakura.goety_transfer." + key), true);
    }
}
