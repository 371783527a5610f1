/*
 * Defines the mod's custom render types as static constants, each built once at class load through
 * RenderType.m_173215_ from a name, a vertex format, triangle mode, a buffer size and a composite
 * state. Most pair a shader field from DreamSakuraShaders with one shared chain of state shards,
 * so variants differ only in name, shader, vertex format or one or two shards. Shader suppliers
 * are lambdas, so each reads its DreamSakuraShaders field when the state is applied rather than
 * when this class loads. Callers must feed vertices in groups of three laid out as the chosen
 * format says.
 */
package com.core.dream_sakura.client.render;

import com.core.dream_sakura.client.render.shader.DreamSakuraShaders;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;

/**
 * Subclassing RenderType is what lets the unqualified shard fields such as f_110147_ below resolve
 * as inherited static members.
 */
public class DreamSakuraRenderTypes extends RenderType {

    /**
     * Only forwards every argument to RenderType; nothing here creates an instance, since the
     * constants below come from the static m_173215_ factory instead.
     */
    public DreamSakuraRenderTypes(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
    }

    /**
     * Sets the recipe most constants repeat: a custom shader supplier, buffer size 2097149, true
     * then false for the two flags, and one shared chain of shards; here f_110139_ goes to
     * m_110685_.
     */
    public static final RenderType PARTICLE_LIGHTS = RenderType.m_173215_("dream_sakura_particle_lights", DefaultVertexFormat.f_166851_, VertexFormat.Mode.TRIANGLES, 2097149, true, false, RenderType.CompositeState.m_110628_()
            .m_173292_(new RenderStateShard.ShaderStateShard(() -> DreamSakuraShaders.particleLightsShader))

            .m_173290_(f_110147_).m_110663_(f_110113_).m_110671_(f_110152_).m_110685_(f_110139_).m_110661_(f_110110_).m_110687_(f_110114_ ).m_110691_(true));

    /**
     * Same chain as PARTICLE_LIGHTS except that m_110685_ gets f_110134_; NEBULA_TRANSLUCENT
     * reuses this shader with f_110139_ there, so picking between the two changes only that shard.
     */
    public static final RenderType NEBULA = RenderType.m_173215_("dream_sakura_nebula", DefaultVertexFormat.f_166851_, VertexFormat.Mode.TRIANGLES, 2097149, true, false, RenderType.CompositeState.m_110628_()
            .m_173292_(new RenderStateShard.ShaderStateShard(() -> DreamSakuraShaders.nebulaShader))
            .m_173290_(f_110147_).m_110663_(f_110113_).m_110671_(f_110152_).m_110685_(f_110134_).m_110661_(f_110110_).m_110687_(f_110114_ ).m_110691_(true));

    /**
     * Identical to NEBULA apart from its name and the redNebulaShader supplier.
     */
    public static final RenderType RED_NEBULA = RenderType.m_173215_("dream_sakura_red_nebula", DefaultVertexFormat.f_166851_, VertexFormat.Mode.TRIANGLES, 2097149, true, false, RenderType.CompositeState.m_110628_()
            .m_173292_(new RenderStateShard.ShaderStateShard(() -> DreamSakuraShaders.redNebulaShader))
            .m_173290_(f_110147_).m_110663_(f_110113_).m_110671_(f_110152_).m_110685_(f_110134_).m_110661_(f_110110_).m_110687_(f_110114_ ).m_110691_(true));

    /**
     * Because the supplier reads DreamSakuraShaders.nebulaShader at use time, reassigning that
     * field changes NEBULA, this type and BOSS_LAYER together.
     */
    public static final RenderType NEBULA_TRANSLUCENT = RenderType.m_173215_("dream_sakura_nebula_translucent", DefaultVertexFormat.f_166851_, VertexFormat.Mode.TRIANGLES, 2097149, true, false, RenderType.CompositeState.m_110628_()
            .m_173292_(new RenderStateShard.ShaderStateShard(() -> DreamSakuraShaders.nebulaShader))
            .m_173290_(f_110147_).m_110663_(f_110113_).m_110671_(f_110152_).m_110685_(f_110139_).m_110661_(f_110110_).m_110687_(f_110114_).m_110691_(true));

    /**
     * GYROID_FRACTAL through IFS_FRACTAL follow the PARTICLE_LIGHTS recipe exactly, each with its
     * own shader field, so a new variant of this kind needs only a new name and supplier.
     */
    public static final RenderType GYROID_FRACTAL = RenderType.m_173215_("dream_sakura_gyroid_fractal", DefaultVertexFormat.f_166851_, VertexFormat.Mode.TRIANGLES, 2097149, true, false, RenderType.CompositeState.m_110628_()
            .m_173292_(new RenderStateShard.ShaderStateShard(() -> DreamSakuraShaders.gyroidFractalShader))
            .m_173290_(f_110147_).m_110663_(f_110113_).m_110671_(f_110152_).m_110685_(f_110139_).m_110661_(f_110110_).m_110687_(f_110114_).m_110691_(true));

    public static final RenderType STAR_FIELD = RenderType.m_173215_("dream_sakura_star_field", DefaultVertexFormat.f_166851_, VertexFormat.Mode.TRIANGLES, 2097149, true, false, RenderType.CompositeState.m_110628_()
            .m_173292_(new RenderStateShard.ShaderStateShard(() -> DreamSakuraShaders.starFieldShader))
            .m_173290_(f_110147_).m_110663_(f_110113_).m_110671_(f_110152_).m_110685_(f_110139_).m_110661_(f_110110_).m_110687_(f_110114_).m_110691_(true));

    public static final RenderType VOLUMETRIC_CLOUD = RenderType.m_173215_("dream_sakura_volumetric_cloud", DefaultVertexFormat.f_166851_, VertexFormat.Mode.TRIANGLES, 2097149, true, false, RenderType.CompositeState.m_110628_()
            .m_173292_(new RenderStateShard.ShaderStateShard(() -> DreamSakuraShaders.volumetricCloudShader))
            .m_173290_(f_110147_).m_110663_(f_110113_).m_110671_(f_110152_).m_110685_(f_110139_).m_110661_(f_110110_).m_110687_(f_110114_).m_110691_(true));

    /**
     * Two types with distinct names and shader fields; apart from those, the same chain as
     * PARTICLE_LIGHTS.
     */
    public static final RenderType STAR_OF_DAVID = RenderType.m_173215_("dream_sakura_star_of_david", DefaultVertexFormat.f_166851_, VertexFormat.Mode.TRIANGLES, 2097149, true, false, RenderType.CompositeState.m_110628_()
            .m_173292_(new RenderStateShard.ShaderStateShard(() -> DreamSakuraShaders.starOfDavidShader))
            .m_173290_(f_110147_).m_110663_(f_110113_).m_110671_(f_110152_).m_110685_(f_110139_).m_110661_(f_110110_).m_110687_(f_110114_).m_110691_(true));

    public static final RenderType STAR_OF_DAVID_INNER = RenderType.m_173215_("dream_sakura_star_of_david_inner", DefaultVertexFormat.f_166851_, VertexFormat.Mode.TRIANGLES, 2097149, true, false, RenderType.CompositeState.m_110628_()
            .m_173292_(new RenderStateShard.ShaderStateShard(() -> DreamSakuraShaders.starOfDavidInnerShader))
            .m_173290_(f_110147_).m_110663_(f_110113_).m_110671_(f_110152_).m_110685_(f_110139_).m_110661_(f_110110_).m_110687_(f_110114_).m_110691_(true));

    public static final RenderType IFS_FRACTAL = RenderType.m_173215_("dream_sakura_ifs_fractal", DefaultVertexFormat.f_166851_, VertexFormat.Mode.TRIANGLES, 2097149, true, false, RenderType.CompositeState.m_110628_()
            .m_173292_(new RenderStateShard.ShaderStateShard(() -> DreamSakuraShaders.ifsFractalShader))
            .m_173290_(f_110147_).m_110663_(f_110113_).m_110671_(f_110152_).m_110685_(f_110139_).m_110661_(f_110110_).m_110687_(f_110114_).m_110691_(true));

    /**
     * Departs most from the recipe: vertex format f_85814_, no m_110671_ step, f_110134_ for
     * m_110685_ and f_110115_ instead of f_110114_ for m_110687_, so vertex data here must follow
     * f_85814_ rather than f_166851_.
     */
    public static final RenderType RITUAL_DOMAIN = RenderType.m_173215_("dream_sakura_ritual_domain", DefaultVertexFormat.f_85814_, VertexFormat.Mode.TRIANGLES, 2097149, true, false, RenderType.CompositeState.m_110628_()
            .m_173292_(new RenderStateShard.ShaderStateShard(() -> DreamSakuraShaders.ritualDomainShader))
            .m_173290_(f_110147_).m_110663_(f_110113_).m_110685_(f_110134_).m_110661_(f_110110_).m_110687_(f_110115_).m_110691_(true));

    /**
     * Same chain as PARTICLE_LIGHTS but with vertex format f_85818_, so the slash shader's input
     * must match that layout.
     */
    public static final RenderType SLASH_EFFECT = RenderType.m_173215_("dream_sakura_slash_effect", DefaultVertexFormat.f_85818_, VertexFormat.Mode.TRIANGLES, 2097149, true, false, RenderType.CompositeState.m_110628_()
            .m_173292_(new RenderStateShard.ShaderStateShard(() -> DreamSakuraShaders.slashEffectShader))
            .m_173290_(f_110147_).m_110663_(f_110113_).m_110671_(f_110152_).m_110685_(f_110139_).m_110661_(f_110110_).m_110687_(f_110114_).m_110691_(true));

    /**
     * Apart from POSITION_COLOR, the only type that uses the inherited f_173104_ shard instead of
     * a DreamSakuraShaders supplier, with format f_85815_; the three LIGHT_SPIKE_ types below keep
     * that format and swap in custom shaders.
     */
    public static final RenderType LIGHT_SPIKE = RenderType.m_173215_("dream_sakura_light_spike", DefaultVertexFormat.f_85815_, VertexFormat.Mode.TRIANGLES, 2097149, true, false, RenderType.CompositeState.m_110628_()
            .m_173292_(f_173104_)
            .m_173290_(f_110147_).m_110663_(f_110113_).m_110671_(f_110152_).m_110685_(f_110139_).m_110661_(f_110110_).m_110687_(f_110114_).m_110691_(true));

    /**
     * Vertices prepared for LIGHT_SPIKE fit here unchanged, since format and mode match and only
     * the shader differs.
     */
    public static final RenderType LIGHT_SPIKE_MANDELBROT = RenderType.m_173215_("dream_sakura_light_spike_mandelbrot", DefaultVertexFormat.f_85815_, VertexFormat.Mode.TRIANGLES, 2097149, true, false, RenderType.CompositeState.m_110628_()
            .m_173292_(new RenderStateShard.ShaderStateShard(() -> DreamSakuraShaders.lightSpikeMandelbrotShader))
            .m_173290_(f_110147_).m_110663_(f_110113_).m_110671_(f_110152_).m_110685_(f_110139_).m_110661_(f_110110_).m_110687_(f_110114_).m_110691_(true));

    public static final RenderType LIGHT_SPIKE_SAKURA = RenderType.m_173215_("dream_sakura_light_spike_sakura", DefaultVertexFormat.f_85815_, VertexFormat.Mode.TRIANGLES, 2097149, true, false, RenderType.CompositeState.m_110628_()
            .m_173292_(new RenderStateShard.ShaderStateShard(() -> DreamSakuraShaders.lightSpikeSakuraShader))
            .m_173290_(f_110147_).m_110663_(f_110113_).m_110671_(f_110152_).m_110685_(f_110139_).m_110661_(f_110110_).m_110687_(f_110114_).m_110691_(true));

    public static final RenderType LIGHT_SPIKE_SLASH = RenderType.m_173215_("dream_sakura_light_spike_slash", DefaultVertexFormat.f_85815_, VertexFormat.Mode.TRIANGLES, 2097149, true, false, RenderType.CompositeState.m_110628_()
            .m_173292_(new RenderStateShard.ShaderStateShard(() -> DreamSakuraShaders.lightSpikeSlashShader))
            .m_173290_(f_110147_).m_110663_(f_110113_).m_110671_(f_110152_).m_110685_(f_110139_).m_110661_(f_110110_).m_110687_(f_110114_).m_110691_(true));

    /**
     * Stands apart from the rest: buffer size 256, false for both flags, f_110111_ in place of
     * f_110113_, f_110115_ for m_110687_, no m_110671_ step and false as the last m_110691_
     * argument; it names shards through the class, which resolves to the same inherited fields.
     */
    public static final RenderType POSITION_COLOR = RenderType.m_173215_(
            "dream_sakura_position_color",
            DefaultVertexFormat.f_85815_,
            VertexFormat.Mode.TRIANGLES,
            256,
            false, false,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(DreamSakuraRenderTypes.f_173104_)
                    .m_173290_(DreamSakuraRenderTypes.f_110147_)
                    .m_110685_(DreamSakuraRenderTypes.f_110139_)
                    .m_110661_(DreamSakuraRenderTypes.f_110110_)
                    .m_110663_(DreamSakuraRenderTypes.f_110111_)
                    .m_110687_(DreamSakuraRenderTypes.f_110115_)
                    .m_110691_(false));

    /**
     * The ECA boss layer drawn over Dream Finale holders: the NEBULA_TRANSLUCENT state under its
     * own name.
     */
    public static final RenderType BOSS_LAYER = RenderType.m_173215_("dream_sakura_boss_layer", DefaultVertexFormat.f_166851_, VertexFormat.Mode.TRIANGLES, 2097149, true, false, RenderType.CompositeState.m_110628_()
            .m_173292_(new RenderStateShard.ShaderStateShard(() -> DreamSakuraShaders.nebulaShader))
            .m_173290_(f_110147_).m_110663_(f_110113_).m_110671_(f_110152_).m_110685_(f_110139_).m_110661_(f_110110_).m_110687_(f_110114_).m_110691_(true));
}
