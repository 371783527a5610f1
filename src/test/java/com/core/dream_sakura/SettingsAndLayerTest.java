/*
 * Tests the mod's player settings and render layer against Fixture's player and the Minecraft
 * client singleton: ConfigUpdatePacket messages applied to a player, the clamping and list copying
 * in DreamFinaleConfig, TitleSyncPacket handling on the client, the ECA entity layer's enable,
 * alpha and render rules, and the per-frame shader uniforms and render types. Helpers put
 * DREAM_FINALE in the first charm slot through Curios and turn sent custom payload packets back
 * into their registered message classes. Most tests assert right after a send, so they rely on
 * each packet being handled before the send call returns.
 */
package com.core.dream_sakura;

import static org.junit.jupiter.api.Assertions.*;

import com.core.dream_sakura.client.ClientEntityDreamHealthCache;
import com.core.dream_sakura.client.ClientHealthCache;
import com.core.dream_sakura.client.render.DreamSakuraRenderTypes;
import com.core.dream_sakura.client.render.shader.DreamSakuraShaders;
import com.core.dream_sakura.compat.eca.DreamFinaleEntityExtension;
import com.core.dream_sakura.config.DreamFinaleConfig;
import com.core.dream_sakura.config.DreamSakuraConfig;
import com.core.dream_sakura.config.PlayerConfigData;
import com.core.dream_sakura.items.RegistryItem;
import com.core.dream_sakura.network.*;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.PoseStack;
import java.lang.reflect.Field;
import java.util.*;
import net.eca.util.entity_extension.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

class SettingsAndLayerTest {
    /**
     * Puts DREAM_FINALE into slot 0 of the charm curio; the resolve().get() chain throws if the
     * player has no Curios inventory, and a missing charm entry fails on the null map lookup.
     */
    private static void finale(ServerPlayer p) {
        CuriosApi.getCuriosInventory(p).resolve().get().getCurios().get("charm").getStacks()
                .setStackInSlot(0, new ItemStack(RegistryItem.DREAM_FINALE.get()));
    }

    /**
     * Reads from a duplicate so the packet's own buffer keeps its reader index, which lets the
     * same packet be decoded more than once; anything other than ClientboundCustomPayloadPacket
     * fails the cast.
     */
    private static FriendlyByteBuf buf(Object k) {
        return new FriendlyByteBuf(((ClientboundCustomPayloadPacket) k).data().duplicate());
    }

    /**
     * Skips non-payload packets and keeps the sent order, using the first value read by m_130242_
     * as an index into PacketHandler's messageTypes.
     */
    private static List<Class<?>> got(ServerPlayer p) {
        return p.f_8906_.sent.stream().filter(k -> k instanceof ClientboundCustomPayloadPacket)
                .<Class<?>>map(k -> PacketHandler.INSTANCE.messageTypes().get(buf(k).m_130242_()))
                .toList();
    }

    @Test
    void holderSettingsSentByTheClientApply() {
        ServerPlayer p = Fixture.player("SetHolder");
        // Before finale(p) the update changes nothing: dropMultiplier stays 1, the
        // dream_sakura_config check on persistent data is false, and the sent list is fully empty,
        // so not even an abilities sync goes out.
        PacketHandler.sendToServer(new ConfigUpdatePacket(Map.of("dropMultiplier", 9L, "flySpeed", 0.7)));
        assertEquals(1, DreamFinaleConfig.getDropMultiplier(p));
        assertFalse(p.getPersistentData().m_128441_("dream_sakura_config"));
        assertEquals(List.of(), p.f_8906_.sent);

        finale(p);
        // The same map after equipping: the Long 9 becomes the drop multiplier, and flySpeed 0.7
        // reaches both the config and the value read through p.m_150110_().m_35942_(), which is
        // why an abilities packet must follow.
        PacketHandler.sendToServer(new ConfigUpdatePacket(Map.of("dropMultiplier", 9L, "flySpeed", 0.7)));
        assertEquals(9, DreamFinaleConfig.getDropMultiplier(p));
        assertEquals(0.7, DreamFinaleConfig.getFlySpeed(p));
        // This compares floats, so the stored double 0.7 must narrow exactly to 0.7f.
        assertEquals(0.7f, p.m_150110_().m_35942_());
        assertTrue(p.f_8906_.sent.stream().anyMatch(k -> k instanceof ClientboundPlayerAbilitiesPacket));
    }

    @Test
    void everyKeyOfEveryKindIsAppliedAndSynced() {
        ServerPlayer p = Fixture.player("SetEveryKey");
        // b is a second player on the same level whose sent list shows the syncs other players
        // receive.
        ServerPlayer b = new ServerPlayer((ServerLevel) p.m_9236_(), "SetWatcher");
        LocalPlayer me = Minecraft.m_91087_().f_91074_;
        finale(p);
        // A health of 12 and a title set in advance give the syncs non-default values, so the
        // client caches can be told apart from their reset state.
        p.getPersistentData().m_128350_("DreamSakuraHealth", 12f);
        p.getPersistentData().m_128359_("CustomTitle", "Ruler");
        // Resets the client health cache to unregistered with 0, so the later isRegistered and 12f
        // checks prove this update synced it again.
        ClientHealthCache.set(false, 0);
        Map<String, Object> m = new HashMap<>();
        // Numbers arrive as a mix of Long and Integer to show each long field accepts either boxed
        // type; the values 2 through 7 all differ, so two swapped fields would fail the array
        // check.
        m.put("miningSpeedMultiplier", 2L);
        m.put("miningIntervalMs", 3);
        m.put("dropMultiplier", 4L);
        m.put("homingRange", 5L);
        m.put("damageMultiplier", 6);
        m.put("arrowCount", 7L);
        m.put("layerAlpha", 0.6);
        for (String k : List.of("enableAutoShoot", "enableHoming", "enableCleanup", "enableMidClickPickBlock",
                "enableInventoryClone", "enableHaloRender")) m.put(k, true);
        m.put("huanpiTargetName", "Huan");
        m.put("activeSkillTargetMode", "boss");
        m.put("activeSkillTargetWhitelist", List.of("w1", "w2"));
        m.put("activeSkillTargetBlacklist", List.of("b1"));
        PacketHandler.sendToServer(new ConfigUpdatePacket(m));

        PlayerConfigData c = PlayerConfigData.get(p);
        assertArrayEquals(new long[] {2, 3, 4, 5, 6, 7}, new long[] {c.miningSpeedMultiplier, c.miningIntervalMs,
                c.dropMultiplier, c.homingRange, c.damageMultiplier, c.arrowCount});
        assertEquals(0.6, c.layerAlpha);
        assertTrue(c.enableAutoShoot && c.enableHoming && c.enableCleanup && c.enableMidClickPickBlock
                && c.enableInventoryClone && c.enableHaloRender);
        assertEquals("Huan", c.huanpiTargetName);
        assertEquals("boss", c.activeSkillTargetMode);
        assertEquals(List.of("w1", "w2"), c.activeSkillTargetWhitelist);
        assertEquals(List.of("b1"), c.activeSkillTargetBlacklist);

        // The client player gets the title in its persistent data and exactly one display name
        // refresh.
        assertEquals("Ruler", me.getPersistentData().m_128461_("CustomTitle"));
        assertEquals(1, me.displayNameRefreshes);
        assertTrue(ClientEntityDreamHealthCache.hasPositiveDreamHealth(p.m_20148_()));
        assertTrue(ClientHealthCache.isRegistered());
        assertEquals(12f, ClientHealthCache.getCurrentHealth());
        // b gets exactly these three payloads in this order, so the layer alpha sync comes third.
        assertEquals(List.of(TitleSyncPacket.class, EntityDreamHealthSyncPacket.class, SyncLayerAlphaPacket.class), got(b));
        // Index 2 reads b's raw sent list, so this depends on b having been sent nothing but these
        // three payloads.
        FriendlyByteBuf a = buf(b.f_8906_.sent.get(2));
        // Discards the leading index value, then expects p's m_20148_() id followed by 0.6 as a
        // double.
        a.m_130242_();
        assertEquals(p.m_20148_(), a.m_130259_());
        assertEquals(0.6, a.readDouble());
    }

    @Test
    void finaleConfigClampsAndCopies() {
        ServerPlayer p = Fixture.player("SetClamps");
        // 0.3 is the layer alpha before anything is set.
        assertEquals(0.3, DreamFinaleConfig.getLayerAlpha(p));
        // Out-of-range inputs and the clamped results checked below: fly speed 0.01 rises to 0.1,
        // 5,000,000,000 for mining speed and damage falls to 2147483647, an interval of 0 stays 0,
        // drop, range and arrow values at or below 0 rise to 1, and alpha 1.5 falls to 1.0.
        DreamFinaleConfig.setFlySpeed(p, 0.01);
        DreamFinaleConfig.setMiningSpeedMultiplier(p, 5_000_000_000L);
        DreamFinaleConfig.setMiningIntervalMs(p, 0);
        DreamFinaleConfig.setDropMultiplier(p, 0);
        DreamFinaleConfig.setBowHomingRange(p, -4);
        DreamFinaleConfig.setBowDamageMultiplier(p, 5_000_000_000L);
        DreamFinaleConfig.setBowArrowCount(p, 0);
        DreamFinaleConfig.setLayerAlpha(p, 1.5);
        assertEquals(0.1, DreamFinaleConfig.getFlySpeed(p));
        assertEquals(2147483647L, DreamFinaleConfig.getMiningSpeedMultiplier(p));
        assertEquals(0, DreamFinaleConfig.getMiningIntervalMs(p));
        assertEquals(1, DreamFinaleConfig.getDropMultiplier(p));
        assertEquals(1, DreamFinaleConfig.getBowHomingRange(p));
        assertEquals(2147483647L, DreamFinaleConfig.getBowDamageMultiplier(p));
        assertEquals(1, DreamFinaleConfig.getBowArrowCount(p));
        assertEquals(1.0, DreamFinaleConfig.getLayerAlpha(p));
        // Negative interval and alpha test the lower bounds, which are 0 for both rather than the
        // 1 used for counts.
        DreamFinaleConfig.setMiningIntervalMs(p, -3);
        DreamFinaleConfig.setLayerAlpha(p, -1);
        assertEquals(0, DreamFinaleConfig.getMiningIntervalMs(p));
        assertEquals(0.0, DreamFinaleConfig.getLayerAlpha(p));

        DreamFinaleConfig.setBowAutoShootEnabled(p, true);
        DreamFinaleConfig.setBowHomingEnabled(p, true);
        DreamFinaleConfig.setBowCleanupEnabled(p, true);
        DreamFinaleConfig.setMidClickPickBlockEnabled(p, true);
        DreamFinaleConfig.setInventoryCloneEnabled(p, true);
        DreamFinaleConfig.setHaloRenderEnabled(p, true);
        assertTrue(DreamFinaleConfig.isBowAutoShootEnabled(p) && DreamFinaleConfig.isBowHomingEnabled(p)
                && DreamFinaleConfig.isBowCleanupEnabled(p) && DreamFinaleConfig.isMidClickPickBlockEnabled(p)
                && DreamFinaleConfig.isInventoryCloneEnabled(p) && DreamFinaleConfig.isHaloRenderEnabled(p));
        DreamFinaleConfig.setHuanpiTargetName(p, "H");
        DreamFinaleConfig.setCustomNickname(p, "N");
        DreamFinaleConfig.setActiveSkillTargetMode(p, "M");
        assertEquals(List.of("H", "N", "M"), List.of(DreamFinaleConfig.getHuanpiTargetName(p),
                DreamFinaleConfig.getCustomNickname(p), DreamFinaleConfig.getActiveSkillTargetMode(p)));

        // Changing the list that was passed in, or the list a getter returned, must not change the
        // stored setting, so both set and get copy.
        List<String> w = new ArrayList<>(List.of("a")), k = new ArrayList<>(List.of("b"));
        DreamFinaleConfig.setActiveSkillTargetWhitelist(p, w);
        DreamFinaleConfig.setActiveSkillTargetBlacklist(p, k);
        w.add("x");
        k.add("y");
        DreamFinaleConfig.getActiveSkillTargetWhitelist(p).add("z");
        DreamFinaleConfig.getActiveSkillTargetBlacklist(p).add("z");
        assertEquals(List.of("a"), DreamFinaleConfig.getActiveSkillTargetWhitelist(p));
        assertEquals(List.of("b"), DreamFinaleConfig.getActiveSkillTargetBlacklist(p));
    }

    @Test
    void titleSyncReachesTheClient() {
        ServerPlayer p = Fixture.player("TitleSync");
        // Addressed by p.m_19879_(), the four strings land under the four keys checked below in
        // the client player's persistent data, with one display name refresh.
        PacketHandler.sendToPlayer(new TitleSyncPacket(p.m_19879_(), "King", "gold", "Huan", "Nick"), p);
        CompoundTag t = Minecraft.m_91087_().f_91074_.getPersistentData();
        assertEquals(List.of("King", "gold", "Huan", "Nick"), List.of(t.m_128461_("CustomTitle"),
                t.m_128461_("CustomTitleColor"), t.m_128461_("HuanpiName"), t.m_128461_("CustomNickname")));
        assertEquals(1, Minecraft.m_91087_().f_91074_.displayNameRefreshes);
    }

    @Test
    void titleForUnknownEntityOrEmptyNickname() {
        ServerPlayer p = Fixture.player("TitleEdges");
        LocalPlayer me = Minecraft.m_91087_().f_91074_;
        me.getPersistentData().m_128359_("CustomNickname", "Old");
        // An id of -42 matches no entity: the client's data keeps only the preset CustomNickname
        // and no refresh happens.
        PacketHandler.sendToPlayer(new TitleSyncPacket(-42, "King", "gold", "Huan", "Nick"), p);
        assertEquals(Set.of("CustomNickname"), me.getPersistentData().m_128431_());
        assertEquals(0, me.displayNameRefreshes);
        // An empty nickname keeps the old one, while the title is still written.
        PacketHandler.sendToPlayer(new TitleSyncPacket(p.m_19879_(), "King", "gold", "Huan", ""), p);
        assertEquals("Old", me.getPersistentData().m_128461_("CustomNickname"));
        assertEquals("King", me.getPersistentData().m_128461_("CustomTitle"));
    }

    @Test
    void ecaLayerForPlayers() throws Exception {
        Fixture.player("EcaLayer");
        // ECA's extension registered for EntityType.f_20532_ must be the mod's
        // DreamFinaleEntityExtension.
        EntityExtension e = EntityExtensionManager.get(EntityType.f_20532_);
        assertInstanceOf(DreamFinaleEntityExtension.class, e);
        EntityLayerExtension l = e.entityLayerExtension();
        assertSame(DreamSakuraRenderTypes.BOSS_LAYER, l.getRenderType());
        assertTrue(l.enabled() && l.isGlow() && l.isHurtOverlay());
        // The config field is private, so reflection reads it; the finally block restores true so
        // later tests see the layer enabled even if the assertion fails.
        Field f = DreamSakuraConfig.class.getDeclaredField("DREAM_FINALE_EXTRA_RENDER_LAYER");
        f.setAccessible(true);
        ForgeConfigSpec.BooleanValue v = (ForgeConfigSpec.BooleanValue) f.get(null);
        try {
            v.set(false);
            assertFalse(l.enabled());
        } finally {
            v.set(true);
        }
        // The alpha follows the client player's 0.8 as a float; after Minecraft.reset() the getter
        // gives the 0.3 default.
        DreamFinaleConfig.setLayerAlpha(Minecraft.m_91087_().f_91074_, 0.8);
        assertEquals(0.8f, l.getAlpha());
        Minecraft.m_91087_().reset();
        assertEquals(0.3f, l.getAlpha());
    }

    @Test
    void layerRendersForDreamPowerOnly() {
        ServerPlayer p = Fixture.player("LayerRules");
        LocalPlayer me = Minecraft.m_91087_().f_91074_;
        EntityLayerExtension l = EntityExtensionManager.get(EntityType.f_20532_).entityLayerExtension();
        Zombie z = new Zombie(p.m_9236_()), dead = new Zombie(p.m_9236_());
        ServerPlayer o = new ServerPlayer((ServerLevel) p.m_9236_(), "LayerOther");
        // Rule table: z, with cached dream health 3 and left alive, renders; the client player
        // renders only while ClientHealthCache is registered with health above 0; the zombie named
        // dead after m_21153_(0), the other player o and an uncached zombie do not.
        ClientEntityDreamHealthCache.setHealth(z.m_20148_(), 3f);
        ClientEntityDreamHealthCache.setHealth(dead.m_20148_(), 3f);
        dead.m_21153_(0);
        ClientHealthCache.set(true, 5f);
        assertTrue(l.shouldRender(z));
        assertTrue(l.shouldRender(me));
        assertFalse(l.shouldRender(dead));
        assertFalse(l.shouldRender(o));
        assertFalse(l.shouldRender(new Zombie(p.m_9236_())));
        ClientHealthCache.set(false, 5f);
        assertFalse(l.shouldRender(me));
        ClientHealthCache.set(true, 0f);
        assertFalse(l.shouldRender(me));
        // Setting z's cached health back to 0 turns the layer off, so each call reads the cached
        // value and does not just test whether an entry exists.
        ClientEntityDreamHealthCache.setHealth(z.m_20148_(), 0f);
        assertFalse(l.shouldRender(z));
    }

    @Test
    void framesSetScreenSizeAndRenderTypesBuild() throws Exception {
        Fixture.player("Shaders");
        // Posting one AFTER_LEVEL stage event is enough for every shader's uniforms to be updated
        // before the checks below.
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_LEVEL, new PoseStack(),
                new Matrix4f(), 2f, Minecraft.m_91087_().f_91063_.m_109153_()));
        // Only these shaders are checked for a screenSize of 854 by 480; every ShaderInstance
        // field must have time equal to getHaloTime().
        Set<String> sized = Set.of("particle_lights", "volumetric_cloud", "star_of_david", "star_of_david_inner",
                "ifs_fractal", "slash_effect", "light_spike_mandelbrot", "light_spike_sakura", "light_spike_slash", "ritual_domain");
        for (Field f : DreamSakuraShaders.class.getFields()) {
            // Public fields that are not shaders are skipped; n is the value of m_173365_()
            // without its dream_sakura: prefix and labels failures.
            if (!(f.get(null) instanceof ShaderInstance s)) continue;
            String n = s.m_173365_().substring("dream_sakura:".length());
            assertEquals(DreamSakuraShaders.getHaloTime(), ((Uniform) s.m_173356_("time")).values()[0], n);
            if (sized.contains(n)) assertArrayEquals(new float[] {854f, 480f}, ((Uniform) s.m_173356_("screenSize")).values(), n);
        }
        // Time is real seconds: many frames in a moment move it by no more than that moment.
        long t0 = System.nanoTime();
        DreamSakuraShaders.updateAllShaders(1f);
        float h = DreamSakuraShaders.getHaloTime();
        for (int i = 0; i < 50; i++) DreamSakuraShaders.updateAllShaders(1f);
        // The time gained over the 50 calls after h may exceed the wall time since t0 by at most 1
        // ms, so time does not grow by the partial tick of 1 passed on each call.
        assertTrue(DreamSakuraShaders.getHaloTime() - h <= (System.nanoTime() - t0) / 1.0E9f + 1.0E-3f);
        // Each render type must print as dream_sakura_ plus its lower-cased field name, e.g.
        // BOSS_LAYER gives dream_sakura_boss_layer; of all of them, only LIGHT_SPIKE and
        // POSITION_COLOR have a null shader.
        for (Field f : DreamSakuraRenderTypes.class.getFields()) {
            RenderType t = (RenderType) f.get(null);
            String n = f.getName();
            assertEquals("dream_sakura_" + n.toLowerCase(), t.toString());
            assertEquals(n.equals("LIGHT_SPIKE") || n.equals("POSITION_COLOR"), t.state().shader.shader() == null, n);
        }
        // BOSS_LAYER, the ECA layer's render type, draws with nebulaShader.
        assertSame(DreamSakuraShaders.nebulaShader, DreamSakuraRenderTypes.BOSS_LAYER.state().shader.shader());
    }
}
