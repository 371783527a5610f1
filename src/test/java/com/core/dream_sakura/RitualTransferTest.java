/*
 * Checks that a Goety ritual recipe is laid out for the player: the ingredients go onto the
 * pedestals nearest the altar and the activation item onto the altar. Both JEI's transfer handler
 * and a direct PacketGoetyRitualFill are exercised, and error keys are messaged to the player.
 * Items may come from the inventory, from carried containers, or from open storage terminals of
 * other mods. world builds the altar, the pedestals and the recipe; the other helpers read
 * pedestals, count inventory items and fetch the last message key. The loaded-mod set is
 * snapshotted before and restored after each test, because tests switch mods on and off.
 */
package com.core.dream_sakura;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.config.Actionable;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MemoryStorage;
import appeng.menu.me.items.CraftingTermMenu;
import appeng.menu.me.items.WirelessCraftingTermMenu;
import com.Polarice3.Goety.common.blocks.DarkAltarBlock;
import com.Polarice3.Goety.common.blocks.PedestalBlock;
import com.Polarice3.Goety.common.blocks.entities.PedestalBlockEntity;
import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.Polarice3.Goety.compat.jei.JeiRecipeTypes;
import com.Polarice3.Goety.init.ModItems;
import com.core.dream_sakura.compat.jei.DreamSakuraJeiPlugin;
import com.core.dream_sakura.network.PacketGoetyRitualFill;
import com.core.dream_sakura.network.PacketHandler;
import com.refinedmods.refinedstorage.api.network.grid.INetworkAwareGrid;
import com.refinedmods.refinedstorage.api.util.Action;
import com.refinedmods.refinedstorage.apiimpl.network.Network;
import com.refinedmods.refinedstorage.container.GridContainerMenu;
import com.tom.storagemod.gui.CraftingTerminalMenu;
import com.tom.storagemod.gui.StorageTerminalMenu;
import com.tom.storagemod.tile.StorageTerminalBlockEntity;
import com.wintercogs.beyonddimensions.api.storage.handler.impl.UnorderedStackHandler;
import com.wintercogs.beyonddimensions.common.menu.DimensionsCraftMenuTerminal;
import com.wintercogs.beyonddimensions.common.menu.DimensionsNetMenu;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.library.JeiRuntime;
import moze_intel.projecte.api.ProjectEAPI;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.gameObjs.container.PEHandContainer;
import moze_intel.projecte.gameObjs.container.TransmutationContainer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.items.IItemHandler;
import net.p3pp3rf1y.sophisticatedbackpacks.common.gui.BackpackContainer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RitualTransferTest {
    /**
     * D is the activation item (per world's comment); S serves as an ingredient and, with a
     * BlockEntityTag item list, as a carried container.
     */
    static final Item D = Items.f_42415_, I = Items.f_42416_, G = Items.f_42417_, S = Items.f_42398_;
    /**
     * Prefix of every status key checked: success, no_altar, occupied and missing_materials.
     */
    static final String K = "dream_sakura.goety_transfer.";
    Set<String> mods;

    @BeforeEach
    void keep() { mods = Set.copyOf(ModList.get().mods()); }

    @AfterEach
    void restore() { ModList.get().mods().retainAll(mods); ModList.get().mods().addAll(mods); }

    /** Pedestals at x -1, 3, 4 (scan order is not distance order), the altar at x 2 if asked; diamond activates ing. */
    static RitualRecipe world(ServerPlayer p, boolean altar, Item... ing) {
        var l = p.m_9236_();
        // Without the altar, the fill stops with no_altar.
        if (altar) l.m_46597_(new BlockPos(2, 0, 0), new DarkAltarBlock().m_49966_());
        for (int x : new int[] {-1, 3, 4}) l.m_46597_(new BlockPos(x, 0, 0), new PedestalBlock().m_49966_());
        NonNullList<Ingredient> in = NonNullList.m_122779_();
        for (Item i : ing) in.add(Ingredient.m_43929_(i));
        // The recipe id is dream_sakura:rt; it is added to the level's recipes, so the packet can
        // find it by that id.
        RitualRecipe r = new RitualRecipe(new ResourceLocation("dream_sakura", "rt"), "magic", Ingredient.m_43929_(D), in, 20);
        l.m_7465_().add(r);
        return r;
    }

    static PedestalBlockEntity ped(ServerPlayer p, int x) {
        return (PedestalBlockEntity) p.m_9236_().m_7702_(new BlockPos(x, 0, 0));
    }

    static Item at(ServerPlayer p, int x) { return ped(p, x).getItem().m_41720_(); }

    /**
     * Inserts for real (simulate false) into pedestal slot 0; at x 2 this reaches the altar's
     * item.
     */
    static void put(ServerPlayer p, int x, ItemStack s) { ped(p, x).itemStackHandler.orElse(null).insertItem(0, s, false); }

    static void send(ResourceLocation id) { PacketHandler.sendToServer(new PacketGoetyRitualFill(id)); }

    /**
     * Throws when no message was sent, so call it only after a fill that reports.
     */
    static String last(ServerPlayer p) { return p.messages.get(p.messages.size() - 1).key(); }

    /**
     * Sums stack sizes over every inventory slot, so split stacks count together.
     */
    static int n(ServerPlayer p, Item it) {
        int c = 0;
        for (int i = 0; i < p.m_150109_().m_6643_(); i++) if (p.m_150109_().m_8020_(i).m_41720_() == it) c += p.m_150109_().m_8020_(i).m_41613_();
        return c;
    }

    /** JEI's own handler for the inventory menu under the generic ritual tab, run as JEI runs it on the client. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static String jei(RitualRecipe r, boolean go) {
        LocalPlayer c = Minecraft.m_91087_().f_91074_;
        IRecipeTransferHandler h = JeiRuntime.transfers().getHandler(InventoryMenu.class, JeiRecipeTypes.RITUAL);
        // go false only checks: JEI then moves nothing and nothing is messaged. A null result
        // means success, else the error's key is returned.
        Object e = h.transferRecipe(c.f_36095_, r, null, c, false, go);
        return e == null ? null : ((JeiRuntime.UserError) e).message().key();
    }

    static int reg() {
        // Reloading the plugin rebuilds the handlers from the mods loaded right now.
        JeiRuntime.loadPlugins(List.of(new DreamSakuraJeiPlugin()));
        return JeiRuntime.transfers().handlers().size();
    }

    @Test
    void jeiTransferSendsTheFillToTheServer() {
        ServerPlayer p = Fixture.player("RtJei");
        RitualRecipe r = world(p, true, I);
        p.m_150109_().m_36054_(new ItemStack(I));
        p.m_150109_().m_36054_(new ItemStack(D));
        // The check pass leaves no message and the pedestal empty; only the go pass fills it.
        assertNull(jei(r, false));
        assertTrue(p.messages.isEmpty());
        assertTrue(ped(p, 3).getItem().m_41619_());
        assertNull(jei(r, true));
        assertEquals(I, at(p, 3));
        assertEquals(D, at(p, 2));
        assertEquals(K + "success", last(p));
    }

    @Test
    void fillPutsIngredientsOnTheNearestPedestalsInOrder() {
        ServerPlayer p = Fixture.player("RtFill");
        RitualRecipe r = world(p, true, I, G, S);
        Inventory v = p.m_150109_();
        v.f_35974_.set(0, new ItemStack(D));
        v.f_35974_.set(1, new ItemStack(S));
        v.f_35974_.set(2, new ItemStack(G, 2));
        v.f_35974_.set(3, new ItemStack(I));
        // The selected slot is 4, which holds two diamonds.
        v.f_35977_ = 4;
        v.f_35974_.set(4, new ItemStack(D, 2));
        send(r.m_6423_());
        // Distances from the altar at x 2 are 1, 2 and 3 for pedestals 3, 4 and -1, so I, G, S
        // land in that order.
        assertEquals(List.of(I, G, S), Stream.of(3, 4, -1).map(x -> at(p, x)).toList());
        assertEquals(List.of(0, 1, 0), Stream.of(I, G, S).map(i -> n(p, i)).toList());
        assertEquals(D, at(p, 2));
        assertEquals(1, ped(p, 2).getItem().m_41613_());
        // One diamond comes from the selected slot (2 to 1) while slot 0 keeps its own, and a
        // success sound plays.
        assertEquals(1, v.m_8020_(4).m_41613_());
        assertEquals(1, v.m_8020_(0).m_41613_());
        assertEquals(K + "success", last(p));
        assertTrue(p.m_9236_().sounds.contains(SoundEvents.f_12013_));
    }

    @Test
    void registrationFollowsTheLoadedModsAndIsLogged() {
        Fixture.player("RtReg");
        ModList m = ModList.get();
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            System.setErr(new PrintStream(out, true));
            // With no storage mods loaded, 8 handlers are registered and the count is printed to
            // standard error.
            assertEquals(8, reg());
            System.setErr(err);
            assertTrue(out.toString().contains("Registered 8 Goety ritual transfer handlers"), out.toString());
            Object[][] cases = {{"ae2", CraftingTermMenu.class, WirelessCraftingTermMenu.class},
                    {"refinedstorage", GridContainerMenu.class},
                    {"toms_storage", StorageTerminalMenu.class, CraftingTerminalMenu.class},
                    {"beyonddimensions", DimensionsNetMenu.class, DimensionsCraftMenuTerminal.class},
                    {"projecte", TransmutationContainer.class, PEHandContainer.class},
                    {"sophisticatedbackpacks", BackpackContainer.class}};
            for (Object[] c : cases) {
                m.setLoaded((String) c[0], true);
                // Each menu class adds 4 to the base 8: ae2 with two classes gives 4 × 4 = 16,
                // refinedstorage with one gives 12.
                assertEquals(4 * (1 + c.length), reg(), (String) c[0]);
                for (int i = 1; i < c.length; i++)
                    assertNotNull(JeiRuntime.transfers().getHandler((Class<?>) c[i], JeiRecipeTypes.getRitual("lich")));
                m.setLoaded((String) c[0], false);
            }
            m.setLoaded("ae2", true);
            m.setLoaded("ae2wtlib", true);
            // Adding ae2wtlib beside ae2 still gives 16; without goety nothing is registered.
            assertEquals(16, reg());
            m.setLoaded("ae2", false);
            m.setLoaded("goety", false);
            assertEquals(0, reg());
        } finally {
            System.setErr(err);
            restore();
            // Re-registering after the restore leaves the base handlers in place for later tests.
            reg();
        }
    }

    @Test
    void errorStatusesStopTheTransferAndTheFill() {
        ServerPlayer p = Fixture.player("RtErr");
        RitualRecipe r = world(p, false, I);
        // JEI reports no_altar without messaging; the fill packet then messages it and takes
        // nothing from the inventory.
        assertEquals(K + "no_altar", jei(r, true));
        assertTrue(p.messages.isEmpty());
        Inventory v = p.m_150109_();
        v.f_35974_.set(1, new ItemStack(I));
        v.f_35974_.set(2, new ItemStack(D));
        send(r.m_6423_());
        assertEquals(K + "no_altar", last(p));
        assertEquals(1, n(p, I));
        p.m_9236_().m_46597_(new BlockPos(2, 0, 0), new DarkAltarBlock().m_49966_());
        put(p, 4, new ItemStack(G));
        // A filled pedestal gives occupied from both paths, only the packet messages, and neither
        // altar nor pedestal 3 gets anything.
        assertEquals(K + "occupied", jei(r, true));
        assertEquals(1, p.messages.size());
        send(r.m_6423_());
        assertEquals(K + "occupied", last(p));
        assertEquals(List.of(1, 1), List.of(n(p, I), n(p, D)));
        assertTrue(ped(p, 3).getItem().m_41619_() && ped(p, 2).getItem().m_41619_());
        ped(p, 4).getItem().m_41764_(0);
        // An unknown recipe id sends no message and plays no sound.
        send(new ResourceLocation("dream_sakura", "nope"));
        assertEquals(2, p.messages.size());
        assertTrue(p.m_9236_().sounds.isEmpty());
        v.f_35974_.set(1, ItemStack.f_41583_);
        v.f_35974_.set(2, ItemStack.f_41583_);
        // With the inventory emptied, JEI reports missing_materials and messages nothing.
        assertEquals(K + "missing_materials", jei(r, true));
        assertEquals(2, p.messages.size());
    }

    @Test
    void fillTakesFromCarriedContainersAndHandsBackTheAltarItem() {
        ServerPlayer p = Fixture.player("RtBox");
        RitualRecipe r = world(p, true, ModItems.FANG_FOCUS, I, G);
        ItemStack bag = new ItemStack(ModItems.FOCUS_BAG);
        IItemHandler h = bag.getCapability(ForgeCapabilities.ITEM_HANDLER).orElse(null);
        h.insertItem(2, new ItemStack(ModItems.FANG_FOCUS), false);
        ListTag items = new ListTag();
        // Each entry gets byte Slot 3 plus the list size so far, so I×2 is at 3 and G at 4.
        for (ItemStack s : new ItemStack[] {new ItemStack(I, 2), new ItemStack(G)}) {
            CompoundTag e = s.m_41739_(new CompoundTag());
            e.m_128344_("Slot", (byte) (3 + items.size()));
            items.add(e);
        }
        ItemStack box = new ItemStack(S);
        box.m_41698_("BlockEntityTag").m_128365_("Items", items);
        Inventory v = p.m_150109_();
        v.f_35974_.set(0, bag);
        v.f_35974_.set(1, box);
        v.f_35974_.set(2, new ItemStack(D));
        // The altar starts holding VEX, which must be handed back to the inventory when the
        // diamond replaces it.
        put(p, 2, new ItemStack(ModItems.VEXING_FOCUS));
        send(r.m_6423_());
        assertEquals(List.of(ModItems.FANG_FOCUS, I, G), Stream.of(3, 4, -1).map(x -> at(p, x)).toList());
        assertTrue(h.getStackInSlot(2).m_41619_());
        ListTag left = box.m_41783_().m_128469_("BlockEntityTag").m_128437_("Items", 10);
        assertEquals(1, left.size());
        assertEquals(3, left.m_128728_(0).m_128451_("Slot"));
        ItemStack rest = ItemStack.m_41712_(left.m_128728_(0));
        assertEquals(List.of(I, 1), List.of(rest.m_41720_(), rest.m_41613_()));
        assertEquals(D, at(p, 2));
        assertEquals(List.of(0, 1), List.of(n(p, D), n(p, ModItems.VEXING_FOCUS)));
    }

    @Test
    void fillTakesFromEachOpenTerminalWhichLosesIt() {
        ServerPlayer p = Fixture.player("RtTerm");
        RitualRecipe r = world(p, true, I);
        for (String id : List.of("ae2", "refinedstorage", "toms_storage", "beyonddimensions", "projecte"))
            ModList.get().setLoaded(id, true);
        p.m_150109_().f_35974_.set(0, new ItemStack(D));
        ItemStack one = new ItemStack(I);
        MemoryStorage st = new MemoryStorage();
        // Each of the five storages holds exactly one I, so emptiness afterwards proves the fill
        // drew from each.
        st.insert(AEItemKey.of(one), 1, Actionable.MODULATE, null);
        Network net = new Network();
        net.insertItem(one, 1, Action.PERFORM);
        StorageTerminalBlockEntity te = new StorageTerminalBlockEntity(BlockPos.f_121853_, Blocks.f_50069_.m_49966_());
        te.m_142339_(p.m_9236_());
        te.pushStack(one);
        UnorderedStackHandler bd = new UnorderedStackHandler();
        bd.insert(one);
        ProjectEAPI.getEMCProxy().setValue(I, 256);
        IKnowledgeProvider k = ProjectEAPI.getTransmutationProxy().getKnowledgeProviderFor(p.m_20148_());
        k.addKnowledge(one);
        k.setEmc(BigInteger.valueOf(300));
        for (AbstractContainerMenu mu : new AbstractContainerMenu[] {new CraftingTermMenu(1, () -> st),
                new GridContainerMenu(1, (INetworkAwareGrid) () -> net), new CraftingTerminalMenu(1, te),
                new DimensionsNetMenu(1, bd), new TransmutationContainer(1)}) {
            // Each menu becomes the player's open container in turn, and pedestal 3 is cleared
            // between fills.
            p.f_36096_ = mu;
            send(r.m_6423_());
            assertEquals(I, at(p, 3), mu.getClass().getSimpleName());
            ped(p, 3).getItem().m_41764_(0);
        }
        KeyCounter kc = new KeyCounter();
        st.getAvailableStacks(kc);
        assertEquals(0, kc.get(AEItemKey.of(one)));
        assertTrue(net.getItemStorageCache().getList().getStacks().isEmpty());
        assertTrue(te.getStacks().isEmpty());
        assertEquals(0, bd.getSlots());
        assertEquals(BigInteger.valueOf(44), k.getEmc());
    }
}
