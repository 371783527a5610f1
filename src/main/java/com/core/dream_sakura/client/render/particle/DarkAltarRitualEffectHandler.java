/*
 * Draws client-side effects for rituals at altar positions: the ritual start and stop calls create
 * or update a per-position state machine, and the client tick advances it. The tick also checks
 * each altar's LIT property, spawns a ring of rising particles while the effect is active, and
 * drops entries once they have faded out. At the AFTER_LEVEL render stage, each visible effect
 * draws a lazily built unit-sphere mesh, scaled up to a 15-block domain, and queues a hexagram
 * record. renderAllPending then draws those queued hexagrams and clears the queue, so it has to
 * run after stage in the same frame to show that frame's hexagrams.
 */
package com.core.dream_sakura.client.render.particle;

import com.Polarice3.Goety.common.blocks.DarkAltarBlock;
import com.core.dream_sakura.client.render.DreamSakuraRenderTypes;
import com.core.dream_sakura.client.render.shader.DreamSakuraShaders;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "dream_sakura", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class DarkAltarRitualEffectHandler {

    /**
     * Holds one entry per altar position, since onRitualStart uses computeIfAbsent. LinkedHashMap
     * keeps insertion order, which decides the order of drawing and which position getAnyActivePos
     * returns.
     */
    private static final Map<BlockPos, Data> effects = new LinkedHashMap<>();

    private static final float DOMAIN_RADIUS = 15.0F;
    private static final float CENTER_HEIGHT = 1.2F;
    private static final float FADE_OUT_SECONDS = 1.5F;
    private static final float CYCLE_SECONDS = 2.5F;
    private static final int SLICES = 64;
    private static final int STACKS = 48;

    /**
     * Filled by stage for each drawn sphere and emptied only by renderAllPending, so entries pile
     * up across frames if that method is not called.
     */
    private static final List<HexagramRenderData> pendingHexagrams = new ArrayList<>();

    /**
     * The sphere mesh is shared by every effect; built guards buildOnce so the arrays are filled
     * only once.
     */
    private static float[] verts;
    private static int[] indices;
    private static boolean built;

    /**
     * Transitions: start goes to FADING_IN, FADING_IN becomes ACTIVE at 0.6 s, and stop or an
     * unlit block moves ACTIVE or FADING_IN to FADING_OUT. A FADING_OUT entry is removed from the
     * map, and so is any entry the tick finds IDLE.
     */
    private enum State {
        IDLE, FADING_IN, ACTIVE, FADING_OUT
    }

    private static class Data {
        BlockPos pos;
        State state = State.IDLE;
        /**
         * elapsed is seconds since the last start; fadeStart is the elapsed value when fade-out
         * began, so fade progress is elapsed minus fadeStart.
         */
        float elapsed, fadeStart;

        Data(BlockPos pos) {
            this.pos = pos;
        }
    }

    private static class HexagramRenderData {
        final BlockPos pos;
        final float t;
        final float alpha;

        HexagramRenderData(BlockPos pos, float t, float alpha) {
            this.pos = pos;
            this.t = t;
            this.alpha = alpha;
        }
    }

    /**
     * Restarting from FADING_OUT resets elapsed to 0, so the grow-in plays again. A repeat call
     * while FADING_IN or ACTIVE changes nothing.
     */
    public static void onRitualStart(BlockPos p) {
        Data d = effects.computeIfAbsent(p, Data::new);
        if (d.state == State.IDLE || d.state == State.FADING_OUT) {
            d.state = State.FADING_IN;
            d.elapsed = 0;
        }
    }

    /**
     * Positions with no entry are ignored, and stopping an entry that is already fading keeps its
     * original fadeStart.
     */
    public static void onRitualStop(BlockPos p) {
        Data d = effects.get(p);
        if (d != null && (d.state == State.ACTIVE || d.state == State.FADING_IN)) {
            d.state = State.FADING_OUT;
            d.fadeStart = d.elapsed;
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent e) {
        // Only the END phase counts, so elapsed advances once per tick rather than twice.
        if (e.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // With no level loaded, every effect is discarded.
        if (mc.f_91073_ == null) {
            effects.clear();
            return;
        }
        // One client tick is 1/20 s, so d.elapsed counts seconds since the last (re)start. For
        // example, 12 ticks give 0.6, which is when FADING_IN becomes ACTIVE.
        final float dt = 0.05F;
        Iterator<Map.Entry<BlockPos, Data>> it = effects.entrySet().iterator();
        while (it.hasNext()) {
            Data d = it.next().getValue();
            // An altar whose block no longer reports LIT=true starts fading even if onRitualStop
            // was never called.
            if ((d.state == State.ACTIVE || d.state == State.FADING_IN) && !lit(mc, d.pos)) {
                d.state = State.FADING_OUT;
                d.fadeStart = d.elapsed;
            }
            switch (d.state) {
                case FADING_IN:
                    d.elapsed += dt;
                    if (d.elapsed >= 0.6F) d.state = State.ACTIVE;
                    break;
                case ACTIVE:
                    d.elapsed += dt;
                    spawnParticles(mc, d);
                    break;
                case FADING_OUT:
                    d.elapsed += dt;
                    // An entry is dropped once CYCLE_SECONDS (2.5) have passed since the fade-out
                    // began. FADE_OUT_SECONDS is only 1.5, so alpha and scale reach zero about a
                    // second before removal.
                    if (d.elapsed - d.fadeStart >= CYCLE_SECONDS) it.remove();
                    break;
                default:
                    it.remove();
            }
        }
    }

    /**
     * Each tick, each of 8 evenly spaced points on a radius-1 circle around the altar centre skips
     * spawning about half the time (random float above 0.5). Otherwise it spawns one particle
     * moving up at 0.08.
     */
    private static void spawnParticles(Minecraft mc, Data d) {
        ClientLevel lv = mc.f_91073_;
        if (lv == null) return;
        RandomSource r = lv.f_46441_;
        double cx = d.pos.m_123341_() + 0.5;
        double cy = d.pos.m_123342_() + CENTER_HEIGHT;
        double cz = d.pos.m_123343_() + 0.5;
        int lines = 8;
        for (int i = 0; i < lines; i++) {
            if (r.m_188501_() > 0.5F) continue;
            // The circle turns 1.2 rad per second. For example, i=2 at elapsed=1 gives 2·2π/8 +
            // 1.2 ≈ 2.77 rad.
            float angle = (float) (i * 2 * Math.PI / lines) + d.elapsed * 1.2F;
            float radius = 1.0F;
            double px = cx + Math.cos(angle) * radius;
            double pz = cz + Math.sin(angle) * radius;
            // Each line's phase is offset by 0.75 and wrapped to 0..1 over CYCLE_SECONDS, so
            // particles rise from cy-1 to cy+1 in staggered order. For example, elapsed=1, i=2
            // gives (1.5+1.5)%2.5/2.5 = 0.2.
            float cycle = ((d.elapsed * 1.5F + i * 0.75F) % CYCLE_SECONDS) / CYCLE_SECONDS;
            double py = cy - 1.0 + cycle * 2.0F;
            lv.m_7106_(ParticleTypes.f_123809_, px, py, pz, 0, 0.08, 0);
        }
    }

    @SubscribeEvent
    public static void stage(RenderLevelStageEvent e) {
        // Other stages return at once, so the sphere is drawn once per frame.
        if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL) return;
        if (effects.isEmpty()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        Camera cam = e.getCamera();
        double cx = cam.m_90583_().f_82479_;
        double cy = cam.m_90583_().f_82480_;
        double cz = cam.m_90583_().f_82481_;

        float pt = e.getPartialTick();
        // The camera pitch and yaw+180° rebuild the view rotation in radians, because the
        // model-view matrix is replaced with a camera-relative matrix below.
        float camPitch = (float) Math.toRadians(cam.m_90589_());
        float camYaw = (float) Math.toRadians(cam.m_90590_() + 180.0F);

        buildOnce();

        // Copies of both matrices are taken so they can be restored after the loop, which
        // overwrites them in place.
        Matrix4f origMV = new Matrix4f(RenderSystem.getModelViewMatrix());
        Matrix4f origProj = new Matrix4f(RenderSystem.getProjectionMatrix());

        RenderSystem.getProjectionMatrix().set(e.getProjectionMatrix());

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        // The sphere is depth-tested against the world but writes no depth, so later translucent
        // geometry behind it is not hidden.
        RenderSystem.depthMask(false);
        RenderSystem.enableDepthTest();

        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder buf = tess.m_85915_();

        for (Data d : effects.values()) {
            if (d.state == State.IDLE) continue;
            double dx = (d.pos.m_123341_() + 0.5) - cx;
            double dy = (d.pos.m_123342_() + CENTER_HEIGHT) - cy;
            double dz = (d.pos.m_123343_() + 0.5) - cz;
            // 16384 is 128², so altars more than 128 blocks from the camera are skipped.
            if (dx * dx + dy * dy + dz * dz > 16384.0) continue;

            // Adding partialTick/20 interpolates elapsed between ticks in seconds, so animation is
            // smooth between ticks.
            float t = d.elapsed + pt / 20.0F;
            float a = alpha(d, t);
            // A nearly invisible effect draws nothing and also queues no hexagram.
            if (a < 0.01f) continue;

            // deploy runs from 0 to 1 over the first 0.4 s. Up to 0.8 the radius eases out toward
            // 1.05, then settles back to 1.0. For example, deploy=0.9 gives 1.05 − 0.05·cubic(0.5)
            // = 1.05 − 0.04375 ≈ 1.006.
            float deploy = Math.min(1.0F, t / 0.4F);
            float expand = cubic(deploy) * 1.05F;
            if (deploy > 0.8F) {
                expand = 1.05F - 0.05F * cubic((deploy - 0.8F) / 0.2F);
            }

            float scale = expand * DOMAIN_RADIUS;
            if (d.state == State.FADING_OUT) {
                // While fading out, the radius shrinks to zero over FADE_OUT_SECONDS after
                // d.fadeStart, alongside the alpha.
                scale *= 1.0f - smooth((t - d.fadeStart) / FADE_OUT_SECONDS);
            }

            // The sphere is drawn with blending off and the ritual domain shader, whatever blend
            // state was set above.
            RenderSystem.disableBlend();
            RenderSystem.setShader(() -> DreamSakuraShaders.ritualDomainShader);

            // The rotations come first, so the translation by the camera-relative offset happens
            // in view space, and scale then sizes the unit sphere to the domain radius.
            Matrix4f model = new Matrix4f()
                    .rotateX(camPitch)
                    .rotateY(camYaw)
                    .translate((float) dx, (float) dy, (float) dz)
                    .scale(scale);
            RenderSystem.getModelViewMatrix().set(model);

            // The triangle list is not indexed: each index is expanded to its three floats from
            // verts, giving three vertices per triangle.
            buf.m_166779_(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.f_85814_);
            for (int idx : indices) {
                int i = idx * 3;
                buf.m_5483_(verts[i], verts[i + 1], verts[i + 2]).m_5752_();
            }
            BufferUploader.m_231202_(buf.m_231175_());

            // The interpolated t and alpha are stored so the hexagram matches this frame's sphere.
            pendingHexagrams.add(new HexagramRenderData(d.pos, t, a));
        }

        // The saved matrices and default state are put back so rendering after this stage is
        // unaffected.
        RenderSystem.getModelViewMatrix().set(origMV);
        RenderSystem.getProjectionMatrix().set(origProj);
        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    // Unit sphere: north pole, STACKS - 1 rings of SLICES vertices, south pole
    private static void buildOnce() {
        if (built) return;
        // Ring i lies at polar angle π·i/48 from the north pole, with y = cos and ring radius =
        // sin. For example, i=24 is the equator at y=0 with radius 1.
        built = true;

        // One north pole, STACKS-1 rings of SLICES vertices, and one south pole: 2 + 47*64 = 3010
        // vertices.
        int total = 1 + (STACKS - 1) * SLICES + 1;
        verts = new float[total * 3];
        int vi = 0;

        verts[vi * 3    ] = 0;
        verts[vi * 3 + 1] = 1;
        verts[vi * 3 + 2] = 0;
        vi++;

        for (int i = 1; i < STACKS; i++) {
            float th = (float) (Math.PI * i / STACKS);
            float st = Mth.m_14031_(th);
            float ct = Mth.m_14089_(th);
            for (int j = 0; j < SLICES; j++) {
                float ph = (float) (2 * Math.PI * j / SLICES);
                verts[vi * 3    ] = st * Mth.m_14089_(ph);
                verts[vi * 3 + 1] = ct;
                verts[vi * 3 + 2] = st * Mth.m_14031_(ph);
                vi++;
            }
        }

        verts[vi * 3    ] = 0;
        verts[vi * 3 + 1] = -1;
        verts[vi * 3 + 2] = 0;

        List<Integer> idx = new ArrayList<>();
        int firstRing = 1;

        // North cap fan; the (j+1)%SLICES term wraps the last slice back to vertex 1 to close the
        // ring.
        for (int j = 0; j < SLICES; j++) {
            idx.add(0);
            idx.add(firstRing + (j + 1) % SLICES);
            idx.add(firstRing + j);
        }

        // STACKS-2 quad bands join consecutive rings. Each quad is split into two triangles.
        for (int i = 0; i < STACKS - 2; i++) {
            int b = firstRing + i * SLICES;
            int t = b + SLICES;
            for (int j = 0; j < SLICES; j++) {
                int bl = b + j;
                int br = b + (j + 1) % SLICES;
                int tl = t + j;
                int tr = t + (j + 1) % SLICES;
                idx.add(bl); idx.add(br); idx.add(tl);
                idx.add(br); idx.add(tr); idx.add(tl);
            }
        }

        // last (and prev) is the first vertex of the final ring; south is the south pole, the last vertex.
        int last = firstRing + (STACKS - 2) * SLICES;
        int south = last + SLICES;
        int prev = last;
        for (int j = 0; j < SLICES; j++) {
            idx.add(south);
            idx.add(prev + j);
            idx.add(prev + (j + 1) % SLICES);
        }

        // The mesh has 64 + 46·128 + 64 = 6016 triangles, so indices holds 18048 entries.
        indices = new int[idx.size()];
        for (int n = 0; n < idx.size(); n++) indices[n] = idx.get(n);
    }

    /**
     * Ease-out cubic clamped to 0..1; for example, 0.5 gives 1 − 0.125 = 0.875.
     */
    private static float cubic(float x) {
        x = Mth.m_14036_(x, 0, 1);
        return 1 - (1 - x) * (1 - x) * (1 - x);
    }

    /**
     * FADING_IN reaches full alpha at t=0.4, before the tick switches to ACTIVE at 0.6. In
     * FADING_OUT, 0.75 s after fadeStart gives smooth(0.5) = 0.5.
     */
    static float alpha(Data d, float t) {
        switch (d.state) {
            case FADING_IN: return smooth(Math.min(t / 0.4F, 1.0F));
            case ACTIVE:    return 1.0F;
            case FADING_OUT: return 1.0F - smooth(Math.min((t - d.fadeStart) / FADE_OUT_SECONDS, 1.0F));
            default:        return 0.0F;
        }
    }

    /**
     * Smoothstep clamped to 0..1; for example, 0.25 gives 0.0625·2.5 = 0.15625.
     */
    private static float smooth(float x) {
        x = Mth.m_14036_(x, 0, 1);
        return x * x * (3.0F - 2.0F * x);
    }

    private static boolean lit(Minecraft mc, BlockPos p) {
        if (mc.f_91073_ == null) return false;
        BlockState s = mc.f_91073_.m_8055_(p);
        // The property-presence check makes any block without LIT, such as a removed altar, count
        // as unlit.
        return s.m_61138_(DarkAltarBlock.LIT) && s.m_61143_(DarkAltarBlock.LIT);
    }

    public static void clear() { effects.clear(); }

    /**
     * Returns the first non-IDLE entry in insertion order, or null when none exists.
     */
    public static BlockPos getAnyActivePos() {
        for (Data d : effects.values()) {
            if (d.state != State.IDLE) return d.pos;
        }
        return null;
    }

    public static float getAlpha(BlockPos p) {
        Data d = effects.get(p);
        // Uses d.elapsed without a partial tick, so the value only steps per tick.
        return d != null ? alpha(d, d.elapsed) : 0;
    }

    /**
     * The pose is shifted by minus the camera position so hexagrams can be placed in world
     * coordinates. The time uniform comes from the first queued entry only, so every hexagram in
     * the batch shares it.
     */
    public static void renderAllPending(float pt, PoseStack poseStack) {
        if (pendingHexagrams.isEmpty()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) { pendingHexagrams.clear(); return; }
        double cx = mc.f_91063_.m_109153_().m_90583_().m_7096_();
        double cy = mc.f_91063_.m_109153_().m_90583_().m_7098_();
        double cz = mc.f_91063_.m_109153_().m_90583_().m_7094_();
        poseStack.m_85836_();
        poseStack.m_85837_(-cx, -cy, -cz);
        if (DreamSakuraShaders.nebulaShader != null) {
            DreamSakuraShaders.nebulaShader.m_173356_("time").m_5985_(pendingHexagrams.get(0).t);
            float[] ss = {mc.m_91268_().m_85441_(), mc.m_91268_().m_85442_()};
            DreamSakuraShaders.nebulaShader.m_173356_("screenSize").m_5941_(ss);
        }
        MultiBufferSource.BufferSource bufSrc = MultiBufferSource.m_109898_(Tesselator.m_85913_().m_85915_());
        for (HexagramRenderData data : pendingHexagrams) {
            poseStack.m_85836_();
            poseStack.m_85837_(data.pos.m_123341_() + 0.5, data.pos.m_123342_() + CENTER_HEIGHT, data.pos.m_123343_() + 0.5);
            // After being rotated by −π/2, the hexagram spins 30° per second of t; for example,
            // t=3 gives 90°.
            poseStack.m_252781_(Axis.f_252529_.m_252961_(-(float) Math.PI / 2));
            poseStack.m_252781_(Axis.f_252403_.m_252961_((float) Math.toRadians(data.t * 30)));
            // Scaling by 1.5 makes the outer radius 1.2·1.5 = 1.8 blocks.
            poseStack.m_85841_(1.5F, 1.5F, 1.5F);
            VertexConsumer vc = bufSrc.m_6299_(DreamSakuraRenderTypes.NEBULA_TRANSLUCENT);
            Matrix4f pose = poseStack.m_85850_().m_252922_();
            Matrix3f normal = poseStack.m_85850_().m_252943_();
            float radius = 1.2F;
            float thickness = 0.3F;
            // Two triangles offset by π/3 make the six-pointed star. Each edge is a band between
            // radius 1.2 and 0.9, drawn as two triangles, for 36 vertices per hexagram.
            for (int tri = 0; tri < 2; tri++) {
                float rot = tri * (float) Math.PI / 3.0F;
                for (int i = 0; i < 3; i++) {
                    float a1 = (float) (i * 2 * Math.PI / 3.0) + rot;
                    float a2 = (float) ((i+1) * 2 * Math.PI / 3.0) + rot;
                    float x1o = (float)Math.cos(a1)*radius, y1o = (float)Math.sin(a1)*radius;
                    float x2o = (float)Math.cos(a2)*radius, y2o = (float)Math.sin(a2)*radius;
                    float x1i = (float)Math.cos(a1)*(radius-thickness), y1i = (float)Math.sin(a1)*(radius-thickness);
                    float x2i = (float)Math.cos(a2)*(radius-thickness), y2i = (float)Math.sin(a2)*(radius-thickness);
                    addHexagramV(vc, pose, normal, x1o, y1o, 0, data.alpha);
                    addHexagramV(vc, pose, normal, x2o, y2o, 0, data.alpha);
                    addHexagramV(vc, pose, normal, x1i, y1i, 0, data.alpha);
                    addHexagramV(vc, pose, normal, x2o, y2o, 0, data.alpha);
                    addHexagramV(vc, pose, normal, x2i, y2i, 0, data.alpha);
                    addHexagramV(vc, pose, normal, x1i, y1i, 0, data.alpha);
                }
            }
            poseStack.m_85849_();
        }
        // One flush after the loop draws all hexagrams together in one batch.
        bufSrc.m_109911_();
        poseStack.m_85849_();
        // Clearing keeps the next frame from redrawing these hexagrams.
        pendingHexagrams.clear();
    }

    /**
     * Each vertex is white with the effect's alpha and a +z normal in the hexagram's plane,
     * transformed by the current pose.
     */
    private static void addHexagramV(VertexConsumer vc, Matrix4f pose, Matrix3f normal, float x, float y, float z, float alpha) {
        vc.m_252986_(pose, x, y, z).m_85950_(1,1,1,alpha).m_252939_(normal, 0,0,1).m_5752_();
    }
}
