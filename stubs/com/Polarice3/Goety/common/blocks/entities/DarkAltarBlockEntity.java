// Stand-in for Goety's DarkAltarBlockEntity (plain working version for this project's build and tests).
package com.Polarice3.Goety.common.blocks.entities;

import com.Polarice3.Goety.common.blocks.DarkAltarBlock;
import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.Polarice3.Goety.common.ritual.Ritual;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class DarkAltarBlockEntity extends PedestalBlockEntity {
    private RitualRecipe currentRitualRecipe;
    private int currentTime;

    public DarkAltarBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public RitualRecipe getCurrentRitualRecipe() {
        return currentRitualRecipe;
    }

    public boolean activate(Level world, BlockPos pos, Player player, InteractionHand hand, Direction face) {
        BlockState state = m_58900_();
        if (!state.m_61138_(DarkAltarBlock.LIT) || !state.m_61143_(DarkAltarBlock.LIT)) return false;
        if (currentRitualRecipe != null || !getItem().m_41619_()) return false;
        ItemStack held = player.m_21120_(hand);
        if (held.m_41619_()) return false;
        for (Recipe<?> r : world.m_7465_().m_44051_()) {
            if (r instanceof RitualRecipe recipe && recipe.getActivationItem().test(held)) {
                inventory.setStackInSlot(0, held.m_41620_(1));
                m_6596_();
                startRitual(player, recipe);
                return true;
            }
        }
        return false;
    }

    public void startRitual(Player player, RitualRecipe recipe) {
        currentRitualRecipe = recipe;
        currentTime = 0;
        markNetworkDirty();
    }

    /** On success the altar item is consumed, and one matching item per ingredient is taken from the pedestals. */
    public void stopRitual(boolean success) {
        if (success && currentRitualRecipe != null && m_58904_() != null) {
            for (Ingredient ingredient : currentRitualRecipe.m_7527_()) consumeFromPedestal(ingredient);
            inventory.setStackInSlot(0, ItemStack.f_41583_);
        }
        currentRitualRecipe = null;
        currentTime = 0;
        markNetworkDirty();
    }

    public void tick() {
        if (currentRitualRecipe == null) return;
        if (getItem().m_41619_()) {
            currentRitualRecipe = null;
            currentTime = 0;
            return;
        }
        if (++currentTime >= currentRitualRecipe.getDuration()) stopRitual(true);
    }

    private void consumeFromPedestal(Ingredient ingredient) {
        int r = Ritual.PEDESTAL_RANGE;
        BlockPos pos = m_58899_();
        for (BlockPos p : BlockPos.m_121940_(pos.m_7918_(-r, -r, -r), pos.m_7918_(r, r, r))) {
            BlockEntity be = m_58904_().m_7702_(p);
            if (be instanceof PedestalBlockEntity ped && !(be instanceof DarkAltarBlockEntity)
                    && !(be instanceof VoidShrineBlockEntity) && !ped.getItem().m_41619_()
                    && ingredient.test(ped.getItem())) {
                ped.inventory.extractItem(0, 1, false);
                ped.m_6596_();
                return;
            }
        }
    }
}
