/*
 * Holds the latest focus entries sent to the client in two lists: focuses found in containers and
 * focuses stored in the wand. Each update replaces its list only when the new list differs from
 * the current one and then raises version, so readers can compare version numbers to notice a
 * change without comparing the lists.
 */
package com.core.dream_sakura.compat.goety.client;

import com.core.dream_sakura.compat.goety.FocusEntry;
import com.core.dream_sakura.compat.goety.WandFocusEntry;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class FocusContainerClientCache {

    private FocusContainerClientCache() {}

    private static volatile List<FocusEntry> entries = List.of();
    private static volatile List<WandFocusEntry> wandEntries = List.of();
    /**
     * Shared by both lists, so a change to either one raises it.
     */
    private static volatile int version = 0;

    public static void update(List<FocusEntry> newEntries) {
        if (sameAs(newEntries)) return;
        // Stores an unmodifiable copy, so later edits to the caller's list do not reach the cache.
        entries = List.copyOf(newEntries);
        version++;
    }

    public static void updateWand(List<WandFocusEntry> newEntries) {
        if (sameWandAs(newEntries)) return;
        wandEntries = List.copyOf(newEntries);
        version++;
    }

    public static List<FocusEntry> entries() {
        return entries;
    }

    public static List<WandFocusEntry> wandEntries() {
        return wandEntries;
    }

    public static boolean hasWandEntries() {
        return !wandEntries.isEmpty();
    }

    public static boolean hasEntries() {
        return !entries.isEmpty() || !wandEntries.isEmpty();
    }

    public static int version() {
        return version;
    }

    /**
     * Entries match only at the same position with equal source, container slot, curio id,
     * sub-slot and count, plus a true ItemStack.m_150942_ result for the two focus stacks; the
     * same entries in a different order count as a change.
     */
    private static boolean sameAs(List<FocusEntry> other) {
        List<FocusEntry> current = entries;
        if (current.size() != other.size()) return false;
        for (int i = 0; i < current.size(); i++) {
            FocusEntry a = current.get(i);
            FocusEntry b = other.get(i);
            if (a.source() != b.source() || a.containerSlot() != b.containerSlot()
                    || !a.curioId().equals(b.curioId()) || a.subSlot() != b.subSlot()) return false;
            if (!ItemStack.m_150942_(a.focus(), b.focus()) || a.focus().m_41613_() != b.focus().m_41613_()) return false;
        }
        return true;
    }

    private static boolean sameWandAs(List<WandFocusEntry> other) {
        List<WandFocusEntry> current = wandEntries;
        if (current.size() != other.size()) return false;
        for (int i = 0; i < current.size(); i++) {
            WandFocusEntry a = current.get(i);
            WandFocusEntry b = other.get(i);
            if (a.slot() != b.slot()) return false;
            if (!ItemStack.m_150942_(a.focus(), b.focus()) || a.focus().m_41613_() != b.focus().m_41613_()) return false;
        }
        return true;
    }
}
