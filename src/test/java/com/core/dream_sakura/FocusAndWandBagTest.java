/*
 * Drives the wand focus features through a player whose wand sits in main inventory slot 0, with
 * spare focuses in carried containers, curio slots or the wand's own bag. Each test places items,
 * refreshes FocusContainerClientCache by client ticks or a request packet, opens the radial circle
 * or the bag screen, acts, then checks the server stacks, the cache and the packets sent to the
 * player. The helpers flatten cache entries into strings and spot the pick sound, so a whole state
 * is checked with one equality. A successful swap shows up in three places: the stacks, the
 * refreshed cache and a pick sound packet.
 */
package com.core.dream_sakura;

import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.client.events.ClientEvents;
import com.Polarice3.Goety.client.gui.screen.inventory.FocusRadialMenuScreen;
import com.Polarice3.Goety.common.items.handler.SoulUsingItemHandler;
import com.Polarice3.Goety.common.items.magic.FocusBagItem;
import com.Polarice3.Goety.common.network.client.CBagKeyPacket;
import com.Polarice3.Goety.init.ModItems;
import com.Polarice3.Goety.init.ModSounds;
import com.core.dream_sakura.client.gui.WandBagScreen;
import com.core.dream_sakura.compat.goety.*;
import com.core.dream_sakura.compat.goety.client.FocusContainerClientCache;
import com.core.dream_sakura.inventory.WandBagMenu;
import com.core.dream_sakura.network.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

class FocusAndWandBagTest {
    /**
     * Built with argument 3 and registered as test:box below; tests treat it as a focus container
     * kind of its own, apart from Goety's FOCUS_BAG.
     */
    static final Item BOX = new FocusBagItem(3);
    static final Item VEX = ModItems.VEXING_FOCUS, FANG = ModItems.FANG_FOCUS, SONIC = ModItems.SONIC_BOOM_FOCUS;

    static {
        // Runs once when the class loads, so BOX has a registry id before any test makes a stack
        // of it.
        ForgeRegistries.ITEMS.register(new ResourceLocation("test", "box"), BOX);
    }

    /**
     * Inserts the focus through the wand's SoulUsingItemHandler, or leaves the wand empty when
     * focus is null, and overwrites slot 0. It returns the very stack placed in the inventory, so
     * later reads through on(w) see what the server changed.
     */
    static ItemStack wand(Inventory inv, Item focus) {
        ItemStack w = new ItemStack(ModItems.DARK_WAND);
        if (focus != null) SoulUsingItemHandler.get(w).insertItem(new ItemStack(focus));
        inv.f_35974_.set(0, w);
        return w;
    }

    /**
     * Yields null when the stack has no item handler; callers cast the result to
     * IItemHandlerModifiable to set slots directly.
     */
    static IItemHandler h(ItemStack s) {
        return s.getCapability(ForgeCapabilities.ITEM_HANDLER).orElse(null);
    }

    static Item on(ItemStack w) {
        return SoulUsingItemHandler.get(w).getSlot().m_41720_();
    }

    /**
     * Stops early once anything has been sent to the player, so 20 is an upper bound and the test
     * waits only until the periodic refresh answers.
     */
    static void tick(ServerPlayer p, int n) {
        for (int i = 0; i < n && p.f_8906_.sent.isEmpty(); i++)
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * The key press must open a FocusRadialMenuScreen, or the cast fails; it is rendered once
     * before the test reads its menu.
     */
    static FocusRadialMenuScreen circle() {
        ClientEvents.KeyInputs(ClientEvents.WAND_CIRCLE_KEY);
        FocusRadialMenuScreen s = (FocusRadialMenuScreen) Minecraft.m_91087_().f_91080_;
        s.m_88315_(new GuiGraphics(), 0, 0, 0);
        return s;
    }

    /**
     * The curio id follows the container slot with no space, so an inventory entry reads "MAIN 5 1
     * goety:vexing_focus" (empty id) and a curio one "CURIO 0charm 1 goety:sonic_boom_focus".
     */
    static List<String> cache() {
        return FocusContainerClientCache.entries().stream()
                .map(e -> e.source() + " " + e.containerSlot() + e.curioId() + " " + e.subSlot() + " " + e.focus().m_41720_()).toList();
    }

    /**
     * Only the focus-pick sound counts, so other packets in the sent list cannot pass for a swap.
     */
    static boolean pick(Object pk) {
        return pk instanceof ClientboundSoundPacket s && s.sound().m_203334_() == ModSounds.FOCUS_PICK.get();
    }

    @Test
    void containerFocusesReachTheCircleAndSwapWithTheWand() {
        ServerPlayer p = Fixture.player("FocusContainers");
        Inventory inv = p.m_150109_();
        ItemStack w = wand(inv, FANG), box = new ItemStack(BOX);
        ((IItemHandlerModifiable) h(box)).setStackInSlot(1, new ItemStack(VEX));
        inv.f_35974_.set(5, box);
        // Emptying both lists first makes the assertion after the ticks depend only on what the
        // refresh brought back.
        FocusContainerClientCache.update(List.of());
        FocusContainerClientCache.updateWand(List.of());
        tick(p, 20);
        // Only box sub slot 1 at inventory slot 5 is listed; the FANG already on the wand is not a
        // container entry.
        assertEquals(List.of("MAIN 5 1 goety:vexing_focus"), cache());
        FocusRadialMenuScreen s = circle();
        // A screen tick while an entry exists must leave the circle open.
        s.m_86600_();
        assertSame(s, Minecraft.m_91087_().f_91080_);
        assertEquals(VEX, s.getMenu().getVisibleItems().get(0).getStack().m_41720_());
        // Clearing the sent list makes index 0 the packet caused by the click.
        p.f_8906_.sent.clear();
        assertTrue(s.getMenu().clickItem(0));
        assertEquals(VEX, on(w));
        assertEquals(FANG, h(box).getStackInSlot(1).m_41720_());
        assertTrue(pick(p.f_8906_.sent.get(0)));
        assertEquals(List.of("MAIN 5 1 goety:fang_focus"), cache());
        // A finished swap closes the circle.
        assertNull(Minecraft.m_91087_().f_91080_);
    }

    @Test
    void wandBagCircleAndMenu() {
        ServerPlayer p = Fixture.player("FocusWandBag");
        Inventory inv = p.m_150109_();
        ItemStack w = wand(inv, FANG);
        WandHelper.markHasBag(w);
        ((IItemHandlerModifiable) WandHelper.getBagHandler(w)).setStackInSlot(2, new ItemStack(VEX));
        // A stale MAIN entry that no inventory stack backs must be dropped by the refresh, leaving
        // the container list empty.
        FocusContainerClientCache.update(List.of(new FocusEntry(FocusSource.MAIN, 1, "", 0, new ItemStack(SONIC))));
        FocusContainerClientCache.updateWand(List.of());
        tick(p, 20);
        assertTrue(FocusContainerClientCache.entries().isEmpty());
        // Wand entry 0 is the equipped focus and 2 is the bag slot holding VEX, so the circle
        // lists FANG then VEX and, after the swap, entry 0 reports VEX.
        assertEquals(List.of(0, 2), FocusContainerClientCache.wandEntries().stream().map(WandFocusEntry::slot).toList());
        FocusRadialMenuScreen s = circle();
        assertEquals(List.of(FANG, VEX), s.getMenu().getItems().stream().map(i -> i.getStack().m_41720_()).toList());
        p.f_8906_.sent.clear();
        s.getMenu().clickItem(1);
        assertEquals(VEX, on(w));
        assertEquals(FANG, WandHelper.getBagHandler(w).getStackInSlot(2).m_41720_());
        assertTrue(pick(p.f_8906_.sent.get(0)));
        assertEquals(VEX, FocusContainerClientCache.wandEntries().get(0).focus().m_41720_());

        // Pressing the bag key with a bag-marked wand must not reach Goety's own bag packet; it
        // opens WandBagMenu instead, with the same container id on server and client.
        int goety = CBagKeyPacket.received;
        ClientEvents.KeyInputs(ClientEvents.BAG_KEY);
        assertEquals(goety, CBagKeyPacket.received);
        WandBagMenu m = (WandBagMenu) p.f_36096_;
        assertEquals(m.f_38840_, ((WandBagMenu) Minecraft.m_91087_().f_91074_.f_36096_).f_38840_);
        // The second layout value is 166 for this bag and 227 for the 21-slot bag later, so it
        // tracks bag size.
        assertEquals(166, ((WandBagScreen) Minecraft.m_91087_().f_91080_).layout()[1]);
        inv.f_35974_.set(9, new ItemStack(SONIC));
        inv.f_35974_.set(10, new ItemStack(Items.f_42415_));
        // The three quick moves must leave the diamond in inventory slot 10, FANG in slot 8 and
        // slot 9 empty; reopening then shows SONIC in the first bag slot and the second empty.
        m.m_7648_(p, 8);
        m.m_7648_(p, 9);
        m.m_7648_(p, 1);
        assertEquals(Items.f_42415_, inv.f_35974_.get(10).m_41720_());
        assertEquals(FANG, inv.f_35974_.get(8).m_41720_());
        assertTrue(inv.f_35974_.get(9).m_41619_());
        ClientEvents.KeyInputs(ClientEvents.BAG_KEY);
        m = (WandBagMenu) p.f_36096_;
        assertEquals(SONIC, m.m_38853_(0).m_7993_().m_41720_());
        assertTrue(m.m_38853_(1).m_7993_().m_41619_());
    }

    @Test
    void wandFocusHelperRules() {
        ItemStack w = new ItemStack(ModItems.DARK_WAND), f = new ItemStack(VEX);
        // Nine adds fill indices 0 to 8 in order, and a tenth returns -1, so a wand holds nine.
        for (int i = 0; i < 9; i++) assertEquals(i, WandFocusHelper.addFocus(w, new ItemStack(i == 1 ? FANG : VEX)));
        assertEquals(-1, WandFocusHelper.addFocus(w, f));
        // Removing index 0 shifts the rest down, so FANG moves to 0 and the last stored entry,
        // read as a list of compound tags (type 10), is renumbered to Slot 7.
        WandFocusHelper.removeFocus(w, 0);
        assertEquals(FANG, WandFocusHelper.getFocus(w, 0).m_41720_());
        assertEquals(7, w.m_41783_().m_128437_("dream_sakura_focuses", 10).m_128728_(7).m_128451_("Slot"));
        assertEquals(8, WandFocusHelper.drainAll(w).size());
        assertEquals(0, WandFocusHelper.getUsedSlots(w));
        ItemStack charged = new ItemStack(FANG);
        charged.m_41784_().m_128405_("Charge", 3);
        // setFocus at 7 on an empty wand makes the used count 8 from one focus; the second call
        // replaces the charged stack without keeping its tag.
        WandFocusHelper.setFocus(w, 7, charged);
        WandFocusHelper.setFocus(w, 7, f);
        assertEquals(8, WandFocusHelper.getUsedSlots(w));
        assertEquals(1, WandFocusHelper.getFocuses(w).size());
        assertEquals(VEX, WandFocusHelper.getFocus(w, 7).m_41720_());
        assertFalse(WandFocusHelper.getFocus(w, 7).m_41782_());
        ItemStack bag = new ItemStack(ModItems.FOCUS_BAG);
        for (int i = 0; i < 3; i++) ((IItemHandlerModifiable) h(bag)).setStackInSlot(i, new ItemStack(i == 0 ? SONIC : FANG));
        ((IItemHandlerModifiable) h(bag)).setStackInSlot(3, new ItemStack(Items.f_42415_));
        // Index 8 is the only free place below the nine limit, so only SONIC moves and bag slots 1
        // to 3 keep their stacks.
        assertEquals(1, WandFocusHelper.importFromBag(w, bag));
        assertEquals(SONIC, WandFocusHelper.getFocus(w, 8).m_41720_());
        assertTrue(h(bag).getStackInSlot(0).m_41619_());
        for (int i = 1; i < 4; i++) assertEquals(i < 3 ? FANG : Items.f_42415_, h(bag).getStackInSlot(i).m_41720_());
    }

    @Test
    void noWandClearsBothListsAndSendsNothing() {
        ServerPlayer p = Fixture.player("FocusNoWand");
        FocusContainerClientCache.update(List.of(new FocusEntry(FocusSource.MAIN, 1, "", 0, new ItemStack(VEX))));
        FocusContainerClientCache.updateWand(List.of(new WandFocusEntry(0, new ItemStack(VEX))));
        for (int i = 0; i < 20; i++) MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // With no wand in the inventory, the ticks clear both cached lists and send nothing to the
        // player.
        assertFalse(FocusContainerClientCache.hasEntries());
        assertTrue(p.f_8906_.sent.isEmpty());
    }

    @Test
    void swapInEachContainerKind() {
        ServerPlayer p = Fixture.player("FocusKinds");
        Inventory inv = p.m_150109_();
        ItemStack w = wand(inv, FANG), box = new ItemStack(BOX), shulker = new ItemStack(Items.f_42398_);
        ItemStack goety = new ItemStack(ModItems.FOCUS_BAG);
        ((IItemHandlerModifiable) h(goety)).setStackInSlot(0, new ItemStack(VEX));
        inv.f_35974_.set(4, goety);
        // The shulker's contents are a BlockEntityTag Items list whose entry carries a byte Slot
        // of 4, read back as sub slot 4.
        CompoundTag e = new ItemStack(VEX).m_41739_(new CompoundTag());
        e.m_128344_("Slot", (byte) 4);
        ListTag l = new ListTag();
        l.add(e);
        shulker.m_41698_("BlockEntityTag").m_128365_("Items", l);
        inv.f_35974_.set(3, shulker);
        ((IItemHandlerModifiable) h(box)).setStackInSlot(1, new ItemStack(SONIC));
        CuriosApi.getCuriosInventory(p).resolve().get().getCurios().get("charm").getStacks().setStackInSlot(0, box);
        PacketHandler.sendToServer(new PacketFocusContainerRequest());
        // A request packet refreshes the cache at once; the Goety bag at inventory slot 4 does not
        // appear, only the shulker and the curio box.
        assertEquals(List.of("MAIN 3 4 goety:vexing_focus", "CURIO 0charm 1 goety:sonic_boom_focus"), cache());
        PacketHandler.sendToServer(new PacketFocusContainerSwap(FocusSource.MAIN, 3, "", 4));
        assertEquals(VEX, on(w));
        // After both swaps the wand holds SONIC and the two containers hold the focuses it gave
        // up, as the cache then shows.
        PacketHandler.sendToServer(new PacketFocusContainerSwap(FocusSource.CURIO, 0, "charm", 1));
        assertEquals(SONIC, on(w));
        assertEquals(List.of("MAIN 3 4 goety:fang_focus", "CURIO 0charm 1 goety:vexing_focus"), cache());
        p.f_8906_.sent.clear();
        // Each of these names an empty or absent slot, up to main index 36 past the 36-slot list,
        // and must change nothing and play no pick sound.
        PacketHandler.sendToServer(new PacketFocusContainerSwap(FocusSource.MAIN, 3, "", 5));
        PacketHandler.sendToServer(new PacketFocusContainerSwap(FocusSource.CURIO, 0, "charm", 3));
        PacketHandler.sendToServer(new PacketFocusContainerSwap(FocusSource.CURIO, 2, "charm", 1));
        PacketHandler.sendToServer(new PacketFocusContainerSwap(FocusSource.MAIN, 36, "", 0));
        assertEquals(SONIC, on(w));
        assertFalse(p.f_8906_.sent.stream().anyMatch(FocusAndWandBagTest::pick));
    }

    @Test
    void wandBagUnequipFullBagAndPack() {
        ServerPlayer p = Fixture.player("FocusUnequip");
        Inventory inv = p.m_150109_();
        ItemStack w = wand(inv, VEX);
        WandHelper.markHasBag(w);
        ((IItemHandlerModifiable) WandHelper.getBagHandler(w)).setStackInSlot(1, new ItemStack(FANG));
        // Swapping entry 0 with room in the bag unequips: the wand empties and VEX goes to slot 2,
        // since slot 1 already holds FANG.
        PacketHandler.sendToServer(new PacketWandFocusSwap(0));
        assertTrue(SoulUsingItemHandler.get(w).getSlot().m_41619_());
        assertEquals(VEX, WandHelper.getBagHandler(w).getStackInSlot(2).m_41720_());
        assertEquals(List.of(1, 2), FocusContainerClientCache.wandEntries().stream().map(WandFocusEntry::slot).toList());
        SoulUsingItemHandler.get(w).insertItem(new ItemStack(SONIC));
        IItemHandlerModifiable bag = (IItemHandlerModifiable) WandHelper.getBagHandler(w);
        for (int i = 3; i < 9; i++) bag.setStackInSlot(i, new ItemStack(FANG));
        p.f_8906_.sent.clear();
        // With bag slots 1 to 8 full, entry 0 has nowhere to go, and 9 and -1 lie outside the
        // entries, so all three are ignored silently.
        PacketHandler.sendToServer(new PacketWandFocusSwap(0));
        PacketHandler.sendToServer(new PacketWandFocusSwap(9));
        PacketHandler.sendToServer(new PacketWandFocusSwap(-1));
        assertEquals(SONIC, on(w));
        assertTrue(p.f_8906_.sent.isEmpty());

        // An empty wand replaces the first one in slot 0, and its bag is marked with size 21.
        ItemStack pack = wand(inv, null);
        WandHelper.markHasBag(pack, 21);
        FocusContainerClientCache.update(List.of());
        FocusContainerClientCache.updateWand(List.of());
        assertNotNull(circle());
        ClientEvents.KeyInputs(ClientEvents.BAG_KEY);
        assertEquals(227, ((WandBagScreen) Minecraft.m_91087_().f_91080_).layout()[1]);
        // The menu has 20 slots beyond the 36 player slots, one fewer than the marked size.
        assertEquals(20, ((WandBagMenu) p.f_36096_).f_38839_.size() - 36);
    }
}
