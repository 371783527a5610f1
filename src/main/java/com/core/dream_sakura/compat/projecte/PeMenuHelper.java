/*
 * Lets recipe filling draw on ProjectE. menuClasses names the two concrete ProjectE menu types to
 * cover, and isPeMenu tests a menu against the broader PEContainer base type. tryExtractIngredient
 * pays for one matching item out of the player's stored EMC instead of taking a real item. Only
 * tryExtractIngredient checks that ProjectE is loaded, and it returns null on every failure, so
 * callers read null as "not supplied".
 */
package com.core.dream_sakura.compat.projecte;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import moze_intel.projecte.api.ProjectEAPI;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.gameObjs.container.PEContainer;
import moze_intel.projecte.gameObjs.container.PEHandContainer;
import moze_intel.projecte.gameObjs.container.TransmutationContainer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.fml.ModList;

/**
 * 可选兼容：ProjectE 转换机/终端容器支持。
 * 当 ProjectE 未安装时，该类的方法会直接跳过处理。
 */
public final class PeMenuHelper {

    private PeMenuHelper() {}

    /**
     * 检查 ProjectE 是否已加载。
     *
     * @return true 如果 ProjectE 已加载，false 否则
     */
    public static boolean isLoaded() {
        // ModList.get() is null-checked before the projecte id is queried, and a missing ModList
        // reads as not loaded.
        return ModList.get() != null && ModList.get().isLoaded("projecte");
    }

    /**
     * 判断给定的 AbstractContainerMenu 是否为 ProjectE 的菜单。
     *
     * @param menu 要检查的容器菜单
     * @return true 如果是 ProjectE 的菜单，false 否则
     */
    public static boolean isPeMenu(AbstractContainerMenu menu) {
        return menu instanceof PEContainer;
    }

    /**
     * 获取需要做配方覆盖的 ProjectE 菜单类列表。
     *
     * @return 包含 TransmutationContainer 与 PEHandContainer 的类列表
     */
    public static List<Class<? extends AbstractContainerMenu>> menuClasses() {
        // A fresh mutable list is built on each call, so a caller may change it without affecting
        // later calls.
        List<Class<? extends AbstractContainerMenu>> list = new ArrayList<>();
        list.add(TransmutationContainer.class);
        list.add(PEHandContainer.class);
        return list;
    }

    /**
     * 尝试从 ProjectE 转换终端消耗指定的物品原材料。
     *
     * @param player 玩家
     * @param ingredient 需要匹配的原材料（Ingredient）
     * @return 消耗的物品堆，如果成功消耗了物品；否则返回 null
     */
    public static ItemStack tryExtractIngredient(ServerPlayer player, Ingredient ingredient) {
        if (!isLoaded()) return null;
        // Requires the player's f_36096_ to be a PEContainer, the base type, which is broader than
        // the two classes listed by menuClasses.
        if (!(player.f_36096_ instanceof PEContainer)) return null;

        // Knowledge comes from the ProjectE transmutation proxy; a null provider ends the attempt
        // with no EMC spent.
        IKnowledgeProvider knowledge = ProjectEAPI.getTransmutationProxy().getKnowledgeProviderFor(player.m_20148_());
        if (knowledge == null) return null;

        ItemStack best = null;
        // bestCost stays -1 until an option is accepted, and the check after the loop treats that
        // as failure.
        long bestCost = -1;

        // Options are scanned in the ingredient's own order, and the first one that is known, has
        // a positive EMC value and is affordable wins, even if a cheaper one comes later. For
        // example, with options A (value 0), B (unknown) and C (value 64) and 100 EMC stored, C is
        // picked.
        for (ItemStack option : ingredient.m_43908_()) {
            if (option.m_41619_()) continue;
            if (!knowledge.hasKnowledge(option)) continue;

            long cost = ProjectEAPI.getEMCProxy().getValue(option);
            // Items with an EMC value of zero or less are skipped, so nothing is handed out
            // without a cost.
            if (cost <= 0) continue;

            BigInteger currentEmc = knowledge.getEmc();
            if (currentEmc.compareTo(BigInteger.valueOf(cost)) >= 0) {
                best = option;
                bestCost = cost;
                break;
            }
        }

        if (best == null || bestCost <= 0) return null;

        // 扣除 EMC
        knowledge.setEmc(knowledge.getEmc().subtract(BigInteger.valueOf(bestCost)));
        // The new total is synced to the player after the subtraction; with 100 EMC and a cost of
        // 64, 36 remains.
        knowledge.syncEmc(player);

        // 返回包含 1 个物品的堆栈
        return best.m_255036_(1);
    }
}
