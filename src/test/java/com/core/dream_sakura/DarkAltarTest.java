/*
 * Tests the Dark Altar ritual effect from both sides. On the server side it checks which rituals
 * send start and stop notices, who receives them, and how lit altars start rituals on their own.
 * On the client side it checks fade-in, fade-out and what is drawn each frame. Helpers build
 * altars and recipes in a level, read the flags of the ritual packets sent to a player, and drive
 * client ticks, render frames and server ticks. The effect handler's state is static, so tests
 * that read it first call DarkAltarRitualEffectHandler.clear().
 */
package com.core.dream_sakura;

import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.common.blocks.DarkAltarBlock;
import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.core.dream_sakura.client.render.particle.DarkAltarRitualEffectHandler;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.items.ItemStackHandler;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class DarkAltarTest {
    /**
     * Two altar positions four blocks apart along x, so two altars can exist in the same test.
     */
    static final BlockPos A = new BlockPos(1, 2, 3), B = new BlockPos(5, 2, 3);

    /**
     * Places a Dark Altar at pos with the given LIT state and puts s into slot 0 of its item
     * handler. An empty stack gives an altar that holds nothing.
     */
    static DarkAltarBlockEntity altar(ServerLevel l, BlockPos pos, boolean lit, ItemStack s) {
        l.m_46597_(pos, new DarkAltarBlock().m_49966_().m_61124_(DarkAltarBlock.LIT, lit));
        DarkAltarBlockEntity be = (DarkAltarBlockEntity) l.m_7702_(pos);
        be.itemStackHandler.ifPresent(h -> ((ItemStackHandler) h).setStackInSlot(0, s));
        return be;
    }

    /**
     * Adds a ritual recipe whose id path and type string both equal type, with Items.f_42415_ as
     * its first ingredient. In these tests the "magic" type produces effect notices and
     * "necroturgy" produces none.
     */
    static RitualRecipe recipe(ServerLevel l, String type) {
        RitualRecipe r = new RitualRecipe(new ResourceLocation("test", type), type, Ingredient.m_43929_(Items.f_42415_),
                NonNullList.m_122783_(Ingredient.f_43901_), 100);
        l.m_7465_().add(r);
        return r;
    }

    /**
     * Reads every packet sent to q as a custom payload. It skips the leading value and the block
     * position, then reads the start flag that RitualEffectSyncPacket writes. One start and one
     * stop give [true, false]. Any other packet type sent to q would fail the cast.
     */
    static List<Boolean> got(ServerPlayer q) {
        return q.f_8906_.sent.stream().map(k -> {
            FriendlyByteBuf b = new FriendlyByteBuf(((ClientboundCustomPayloadPacket) k).data().duplicate());
            b.m_130242_();
            b.m_130135_();
            return b.readBoolean();
        }).toList();
    }

    /**
     * Posts n END-phase client tick events, which is how these tests advance the client effect's
     * timers.
     */
    static void ticks(int n) {
        for (int i = 0; i < n; i++) MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * Posts one AFTER_LEVEL render event with partial tick 0. This runs
     * ClientForgeEvents.onRenderLevelStage and the handler's own listener.
     */
    static void frame() {
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_LEVEL, new PoseStack(), new Matrix4f(), 0f, new Camera()));
    }

    /**
     * Reads a private static field of the handler by reflection, such as the sphere's indices
     * array or the pendingHexagrams list.
     */
    static Object get(String name) throws Exception {
        Field f = DarkAltarRitualEffectHandler.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    /**
     * Runs n server level ticks, for example 20 to cover one auto-activation retry.
     */
    static void tick(ServerLevel l, int n) {
        for (int i = 0; i < n; i++) l.tick();
    }

    @Test
    void rightClickedMagicRitualShowsDomain() throws Exception {
        ServerPlayer p = Fixture.player("AltarEffect");
        ServerLevel l = (ServerLevel) p.m_9236_();
        DarkAltarRitualEffectHandler.clear();
        recipe(l, "magic");
        DarkAltarBlockEntity be = altar(l, A, true, ItemStack.f_41583_);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42415_));
        assertTrue(be.activate(l, A, p, InteractionHand.MAIN_HAND, Direction.UP));
        assertEquals(A, DarkAltarRitualEffectHandler.getAnyActivePos());
        ticks(12);
        // The counters are read just before the frame, so the checks below see only what this one
        // frame drew.
        int d = BufferUploader.draws, v = BufferUploader.vertices;
        frame();
        // the domain sphere, then the queued hexagram (36 vertices) from the mod's per-frame listener
        assertEquals(d + 2, BufferUploader.draws);
        // Example: an indices array of length N gives N + 36 vertices, one for each sphere index
        // plus the hexagram.
        assertEquals(((int[]) get("indices")).length + 36, BufferUploader.vertices - v);
        // The hexagram queue is emptied once drawn, so the same hexagram is not drawn again on the
        // next frame.
        assertTrue(((List<?>) get("pendingHexagrams")).isEmpty());
    }

    @Test
    void domainSphereIsClosed() throws Exception {
        ServerPlayer p = Fixture.player("AltarSphere");
        ServerLevel l = (ServerLevel) p.m_9236_();
        DarkAltarRitualEffectHandler.clear();
        altar(l, A, true, ItemStack.f_41583_).startRitual(p, recipe(l, "magic"));
        ticks(1);
        frame();
        int[] ix = (int[]) get("indices");
        Map<Long, Integer> e = new HashMap<>();
        for (int i = 0; i < ix.length; i += 3)
            for (int k = 0; k < 3; k++) {
                int a = ix[i + k], b = ix[i + (k + 1) % 3];
                // The key puts the smaller index in the high 32 bits and the larger in the low 32.
                // Edge (7,3) and edge (3,7) therefore both map to 3<<32|7 and are counted
                // together.
                e.merge((long) Math.min(a, b) << 32 | Math.max(a, b), 1, Integer::sum);
            }
        assertTrue(e.values().stream().allMatch(n -> n == 2));
    }

    @Test
    void serverSendsStartAndStopToPlayersWithin64() {
        ServerPlayer p = Fixture.player("AltarServer");
        ServerLevel l = (ServerLevel) p.m_9236_();
        ServerPlayer near = new ServerPlayer(l, "AltarNear"), far = new ServerPlayer(l, "AltarFar");
        near.m_6034_(0, 0, 60);
        far.m_6034_(70, 0, 0);
        DarkAltarBlockEntity be = altar(l, A, true, ItemStack.f_41583_);
        RitualRecipe magic = recipe(l, "magic");
        // A necroturgy ritual sends no notices, so near receives nothing at this point.
        be.startRitual(p, recipe(l, "necroturgy"));
        be.stopRitual(false);
        assertEquals(List.of(), got(near));
        be.startRitual(p, magic);
        be.stopRitual(false);
        // Each start sends true and each stop sends false.
        assertEquals(List.of(true, false), got(near));
        // the altar holds no item, so the ritual is gone at the next tick
        be.startRitual(p, magic);
        l.tick();
        assertNull(be.getCurrentRitualRecipe());
        assertEquals(List.of(true, false, true, false), got(near));
        be.startRitual(p, magic);
        // Replacing the altar block ends the running ritual and sends a stop.
        l.m_46597_(A, Blocks.f_50069_.m_49966_());
        assertEquals(List.of(true, false, true, false, true, false), got(near));
        // The starting player receives the same sequence as near, and far, beyond 64 blocks,
        // receives nothing.
        assertEquals(got(near), got(p));
        assertEquals(List.of(), got(far));
    }

    @Test
    void clientFadesInGlowsAndFadesOut() {
        ServerPlayer p = Fixture.player("AltarClient");
        ServerLevel l = (ServerLevel) p.m_9236_();
        DarkAltarRitualEffectHandler.clear();
        DarkAltarBlockEntity be = altar(l, A, true, ItemStack.f_41583_);
        be.startRitual(p, recipe(l, "magic"));
        // The live particle list is held by reference, so later checks see particles added to it.
        List<?> parts = Minecraft.m_91087_().f_91073_.particles;
        ticks(12);
        assertTrue(parts.isEmpty());
        ticks(1);
        assertFalse(parts.isEmpty());
        be.stopRitual(false);
        ticks(48);
        assertEquals(A, DarkAltarRitualEffectHandler.getAnyActivePos());
        ticks(4);
        assertNull(DarkAltarRitualEffectHandler.getAnyActivePos());
    }

    @Test
    void clientEndsEffectWithoutStop() {
        ServerPlayer p = Fixture.player("AltarUnlit");
        ServerLevel l = (ServerLevel) p.m_9236_();
        DarkAltarRitualEffectHandler.clear();
        DarkAltarBlockEntity be = altar(l, B, true, ItemStack.f_41583_);
        RitualRecipe r = recipe(l, "magic");
        be.startRitual(p, r);
        ticks(5);
        // Unlighting the altar sends no stop, so got(p) still holds only the start.
        l.m_46597_(B, be.m_58900_().m_61124_(DarkAltarBlock.LIT, false));
        assertEquals(List.of(true), got(p));
        ticks(48);
        assertEquals(B, DarkAltarRitualEffectHandler.getAnyActivePos());
        ticks(4);
        assertNull(DarkAltarRitualEffectHandler.getAnyActivePos());
        be.startRitual(p, r);
        assertEquals(B, DarkAltarRitualEffectHandler.getAnyActivePos());
        // After the reset, one client tick is enough to clear the active effect.
        Minecraft.m_91087_().reset();
        ticks(1);
        assertNull(DarkAltarRitualEffectHandler.getAnyActivePos());
    }

    @Test
    void altarAutoActivatesForNearPlayer() {
        ServerPlayer p = Fixture.player("AltarAuto");
        ServerLevel l = (ServerLevel) p.m_9236_();
        RitualRecipe r = recipe(l, "magic");
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42398_, 3));
        DarkAltarBlockEntity be = altar(l, A, true, new ItemStack(Items.f_42415_));
        l.tick();
        assertSame(r, be.getCurrentRitualRecipe());
        assertSame(Items.f_42415_, be.getItem().m_41720_());
        assertSame(Items.f_42398_, p.m_21205_().m_41720_());
        assertEquals(3, p.m_21205_().m_41613_());
    }

    @Test
    void autoActivationPicksNearestRetriesEvery20Ticks() {
        ServerPlayer p = Fixture.player("AltarNearest");
        ServerLevel l = (ServerLevel) p.m_9236_();
        ServerPlayer q = new ServerPlayer(l, "AltarNearer");
        // q stands at (4,2,3), three blocks from A along x, so q is the player chosen for the
        // attempt.
        q.m_6034_(4, 2, 3);
        ItemStack ps = new ItemStack(Items.f_42398_), qs = new ItemStack(Items.f_42398_, 5);
        p.m_21008_(InteractionHand.MAIN_HAND, ps);
        q.m_21008_(InteractionHand.MAIN_HAND, qs);
        recipe(l, "magic");
        DarkAltarBlockEntity be = altar(l, A, true, new ItemStack(Items.f_42416_));
        // changes counts updates to the altar. It must rise even though no ritual starts.
        int c = be.changes;
        l.tick();
        // no ritual takes iron: it went to q's hand (swapped back as a copy) and returned to the altar
        assertNull(be.getCurrentRitualRecipe());
        assertSame(Items.f_42416_, be.getItem().m_41720_());
        assertTrue(be.changes > c);
        assertSame(ps, p.m_21205_());
        // q gets back a copy with the same count of 5, not its original stack object, while p's
        // stack is never touched.
        assertNotSame(qs, q.m_21205_());
        assertEquals(5, q.m_21205_().m_41613_());
        be.itemStackHandler.ifPresent(h -> ((ItemStackHandler) h).setStackInSlot(0, new ItemStack(Items.f_42415_)));
        // The first attempt was on the previous tick. The next 19 ticks start nothing, and the
        // 20th tick after that first attempt starts the ritual.
        tick(l, 19);
        assertNull(be.getCurrentRitualRecipe());
        l.tick();
        assertNotNull(be.getCurrentRitualRecipe());
    }

    @Test
    void autoActivationSkipsIneligibleAltarsAndPlayers() {
        ServerPlayer p = Fixture.player("AltarSkip");
        ServerLevel l = (ServerLevel) p.m_9236_();
        RitualRecipe r = recipe(l, "magic");
        DarkAltarBlockEntity ok = altar(l, A, true, new ItemStack(Items.f_42415_)),
                empty = altar(l, B, true, ItemStack.f_41583_),
                unlit = altar(l, new BlockPos(7, 2, 3), false, new ItemStack(Items.f_42415_)),
                busy = altar(l, new BlockPos(9, 2, 3), true, new ItemStack(Items.f_42415_)),
                lone = altar(l, new BlockPos(40, 2, 3), true, new ItemStack(Items.f_42415_));
        busy.startRitual(p, r);
        // The sum of the change counters of the four altars that must stay untouched.
        int c = empty.changes + unlit.changes + busy.changes + lone.changes;
        p.gameMode = GameType.SPECTATOR;
        l.tick();
        assertNull(ok.getCurrentRitualRecipe());
        p.gameMode = GameType.SURVIVAL;
        // After m_21153_(0), a full 20-tick retry still starts nothing. After m_21153_(20), the
        // next 20 ticks start the ritual on ok.
        p.m_21153_(0);
        tick(l, 20);
        assertNull(ok.getCurrentRitualRecipe());
        p.m_21153_(20);
        tick(l, 20);
        assertSame(r, ok.getCurrentRitualRecipe());
        for (DarkAltarBlockEntity b : List.of(empty, unlit, lone)) assertNull(b.getCurrentRitualRecipe());
        // The sums before and after are equal, so the skipped altars were never even tried.
        assertEquals(c, empty.changes + unlit.changes + busy.changes + lone.changes);
    }
}
