/*
 * Covers two player protections: hits that skip the damage cooldown, with a per-attacker
 * blacklist, and a Dream Finale charm that blocks disconnects and keeps flight. Config flags are
 * flipped by reflection, and restore sets both back to true after every test. twice reports
 * whether a second hit in the same tick still lands, which is true only when no cooldown frame
 * blocked it.
 */
package com.core.dream_sakura;

import static org.junit.jupiter.api.Assertions.*;

import com.core.dream_sakura.config.DreamSakuraConfig;
import com.core.dream_sakura.items.RegistryItem;
import com.core.dream_sakura.network.ConfigUpdatePacket;
import com.core.dream_sakura.network.PacketHandler;
import java.lang.reflect.Field;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundDisconnectPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.ForgeConfigSpec;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

class ProtectionTest {
    @AfterEach
    void restore() throws Exception {
        // Config values are static and outlive a test, so a flag left false would change the next
        // test's result.
        cfg("NO_INVULN_FRAME", true);
        cfg("NO_INVULN_FRAME_BLACKLIST", true);
    }

    private static void cfg(String f, boolean v) throws Exception {
        Field x = DreamSakuraConfig.class.getDeclaredField(f);
        x.setAccessible(true);
        ((ForgeConfigSpec.BooleanValue) x.get(null)).set(v);
    }

    /**
     * The && skips the second hit when the first was refused.
     */
    private static boolean twice(LivingEntity v, Entity a) {
        return v.m_6469_(new DamageSource(a), 1) && v.m_6469_(new DamageSource(a), 1);
    }

    /**
     * Power goes in the player's persistent data under "DreamSakuraHealth"; the tests show that 0
     * gives no protection even with the charm worn.
     */
    private static void finale(Player p, float power) {
        CuriosApi.getCuriosInventory(p).resolve().get().getCurios().get("charm").getStacks()
                .setStackInSlot(0, new ItemStack(RegistryItem.DREAM_FINALE.get()));
        p.getPersistentData().m_128350_("DreamSakuraHealth", power);
    }

    /**
     * True only if the connection really closed and a disconnect packet went out, so a refused
     * kick reads false.
     */
    private static boolean kicked(ServerPlayer p) {
        p.f_8906_.m_9942_(Component.m_237113_("bye"));
        return p.f_8906_.closed && p.f_8906_.sent.stream().anyMatch(k -> k instanceof ClientboundDisconnectPacket);
    }

    @Test
    void noInvulnFrames() {
        ServerPlayer p = Fixture.player("ProtNoFrames");
        Zombie z = new Zombie(p.m_9236_());
        assertTrue(twice(z, new Zombie(p.m_9236_())));
        // Both hits of 1 land on a zombie attacked by a zombie, taking it from 20 to 18 health.
        assertEquals(18, z.m_21223_());
    }

    /**
     * Frames stay for a player victim, a player attacker, a missing attacker, and for everyone
     * once NO_INVULN_FRAME is off.
     */
    @Test
    void vanillaFramesKept() throws Exception {
        ServerPlayer p = Fixture.player("ProtVanilla");
        Zombie a = new Zombie(p.m_9236_());
        assertFalse(twice(p, a));
        assertFalse(twice(new Zombie(p.m_9236_()), p));
        assertFalse(twice(new Zombie(p.m_9236_()), null));
        cfg("NO_INVULN_FRAME", false);
        assertFalse(twice(new Zombie(p.m_9236_()), a));
    }

    @Test
    void blacklist() throws Exception {
        ServerPlayer p = Fixture.player("ProtBlacklist");
        Zombie v = new Zombie(p.m_9236_()), a = new Zombie(p.m_9236_());
        // The same attacker lands three hits one tick apart, then the fourth is refused: it is now
        // blacklisted.
        for (int i = 0; i < 3; i++, v.m_8119_()) assertTrue(v.m_6469_(new DamageSource(a), 1));
        assertFalse(v.m_6469_(new DamageSource(a), 1));
        for (int i = 0; i < 20; i++) v.m_8119_();
        // Twenty ticks later a new attacker still hits twice, yet one tick after that the first
        // attacker remains blocked.
        assertTrue(twice(v, new Zombie(p.m_9236_())));
        v.m_8119_();
        assertFalse(v.m_6469_(new DamageSource(a), 1));
        cfg("NO_INVULN_FRAME_BLACKLIST", false);
        Zombie w = new Zombie(p.m_9236_());
        // With the blacklist off, five hits one tick apart from the same attacker all land.
        for (int i = 0; i < 5; i++, w.m_8119_()) assertTrue(w.m_6469_(new DamageSource(a), 1));
    }

    @Test
    void finaleKeepsConnection() {
        ServerPlayer p = Fixture.player("ProtFinaleServer");
        finale(p, 5);
        assertFalse(kicked(p));
        // A disconnect packet sent directly, followed by the call below, must leave exactly one
        // recorded packet that is not a disconnect.
        p.f_8906_.m_9829_(new ClientboundDisconnectPacket(Component.m_237113_("x")));
        p.m_6885_();
        assertEquals(1, p.f_8906_.sent.size());
        assertFalse(p.f_8906_.sent.get(0) instanceof ClientboundDisconnectPacket);
    }

    @Test
    void unprotectedKicked() {
        ServerPlayer p = Fixture.player("ProtKickBare");
        assertTrue(kicked(p));
        // A power of 0 and creative mode each leave the kick working despite the charm.
        ServerPlayer q = new ServerPlayer((ServerLevel) p.m_9236_(), "ProtKickPower0");
        finale(q, 0);
        assertTrue(kicked(q));
        ServerPlayer c = new ServerPlayer((ServerLevel) p.m_9236_(), "ProtKickCreative");
        finale(c, 5);
        c.gameMode = GameType.CREATIVE;
        assertTrue(kicked(c));
    }

    @Test
    void finaleKeepsFlight() {
        ServerPlayer p = Fixture.player("ProtFinaleFly");
        LocalPlayer l = Minecraft.m_91087_().f_91074_;
        finale(p, 9);
        // A config update packet from the client is the trigger here; flight stays with power 9
        // and is lost once power is 0.
        PacketHandler.sendToServer(new ConfigUpdatePacket(Map.of("enableHaloRender", true)));
        assertTrue(fliesOn(l));
        finale(p, 0);
        PacketHandler.sendToServer(new ConfigUpdatePacket(Map.of("enableHaloRender", true)));
        assertFalse(fliesOn(l));
    }

    private static boolean fliesOn(LocalPlayer l) {
        // With the ability flag cleared, a toggle step must set it; after clearing it again, a
        // second step shows whether protection restores it.
        l.m_150110_().f_35935_ = false;
        l.m_150110_().f_35936_ = true;
        l.toggleFlight = true;
        l.m_8107_();
        assertTrue(l.m_150110_().f_35935_);
        l.m_150110_().f_35935_ = false;
        l.m_8107_();
        return l.m_150110_().f_35935_;
    }
}
