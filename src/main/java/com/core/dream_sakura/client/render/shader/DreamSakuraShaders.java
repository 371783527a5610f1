/*
 * Loads fifteen custom shader programs when the client registers shaders, keeps each in a static
 * field, and pushes a shared clock and window size into their uniforms once per frame.
 * registerShaders must run first: until its callbacks fire every shader field is null and the
 * update methods skip that shader. Each update first calls readTimeAndScreenSize, which refreshes
 * haloTime and screenSize, then copies those two values into the uniforms each shader takes. The
 * three light spike shaders keep their time and screenSize uniforms cached at registration, so the
 * frame loop writes to them without a lookup by name.
 */
package com.core.dream_sakura.client.render.shader;

import com.mojang.blaze3d.shaders.AbstractUniform;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.io.IOException;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterShadersEvent;

/**
 * 自定义着色器管理器
 *
 * 负责注册本模组的所有自定义着色器，并每帧更新其 time / screenSize uniform。
 */
@OnlyIn(Dist.CLIENT)
public class DreamSakuraShaders {

    /**
     * 效果光环着色器 - 用于环形粒子效果的发光
     */
    @Nullable
    public static ShaderInstance particleLightsShader;

    /**
     * 彩色星云着色器
     */
    @Nullable
    public static ShaderInstance nebulaShader;

    /**
     * 紫色星云着色器
     */
    @Nullable
    public static ShaderInstance redNebulaShader;

    /**
     * 彩色分形系统着色器
     */
    @Nullable
    public static ShaderInstance gyroidFractalShader;

    /**
     * 星空着色器
     */
    @Nullable
    public static ShaderInstance starFieldShader;

    /**
     * 体积云着色器
     */
    @Nullable
    public static ShaderInstance volumetricCloudShader;

    /**
     * 大卫之星着色器
     */
    @Nullable
    public static ShaderInstance starOfDavidShader;

    /**
     * 大卫之星内部着色器
     */
    @Nullable
    public static ShaderInstance starOfDavidInnerShader;

    /**
     * 分形着色器
     */
    @Nullable
    public static ShaderInstance ifsFractalShader;

    /**
     * 斩击特效着色器 - 使用顶点色 + UV 坐标
     */
    @Nullable
    public static ShaderInstance slashEffectShader;

    // 全局屏幕UV光刺特效着色器（Mandelbrot分形）
    @Nullable
    public static ShaderInstance lightSpikeMandelbrotShader;

    /**
     * Screen-space light spike shader; like the Mandelbrot one, its time and screenSize uniforms
     * are cached in the lightSpikeSakura fields below.
     */
    @Nullable
    public static ShaderInstance lightSpikeSakuraShader;

    /**
     * Third light spike shader, whose uniforms are cached in the lightSpikeSlash fields.
     */
    @Nullable
    public static ShaderInstance lightSpikeSlashShader;

    /**
     * Receives only the time uniform each frame and is registered with a vertex format no other
     * shader here uses.
     */
    @Nullable
    public static ShaderInstance flowingGradientShader;

    /**
     * Receives both time and screenSize each frame, and also uses a vertex format of its own.
     */
    @Nullable
    public static ShaderInstance ritualDomainShader;

    // 缓存的光刺着色器 uniform 引用
    @Nullable
    public static AbstractUniform lightSpikeMandelbrotTime;
    /**
     * Assigned in the same registration callback as lightSpikeMandelbrotShader, so it belongs to
     * the instance stored in that field.
     */
    @Nullable
    public static AbstractUniform lightSpikeMandelbrotScreenSize;

    /**
     * Cached from the sakura shader in its registration callback; it stays null until that
     * callback runs, and updateAllShaders checks each cached uniform separately.
     */
    @Nullable
    public static AbstractUniform lightSpikeSakuraTime;
    @Nullable
    public static AbstractUniform lightSpikeSakuraScreenSize;

    /**
     * Cached together with lightSpikeSlashShader in one callback, the same way as the other light
     * spike uniforms.
     */
    @Nullable
    public static AbstractUniform lightSpikeSlashTime;
    @Nullable
    public static AbstractUniform lightSpikeSlashScreenSize;

    // 效果光环动画时间（自类加载起的真实秒数）
    private static final long START_NANOS = System.nanoTime();
    /**
     * Written only by readTimeAndScreenSize, so it stays 0.0f until one of the update methods has
     * run.
     */
    private static float haloTime = 0.0f;
    /**
     * The window size in pixels, read again on each update, so every shader receives the same
     * value each frame.
     */
    private static float[] screenSize = {1.0f, 1.0f};

    /**
     * 注册着色器
     * 在 RegisterShadersEvent 中调用
     */
    public static void registerShaders(RegisterShadersEvent event) throws IOException {
        // 效果光环着色器
        event.registerShader(
            new ShaderInstance(event.getResourceProvider(),
                ResourceLocation.fromNamespaceAndPath("dream_sakura", "particle_lights"),
                DefaultVertexFormat.f_166851_),
            shader -> particleLightsShader = shader
        );

        // 彩色星云着色器
        event.registerShader(
            new ShaderInstance(event.getResourceProvider(),
                ResourceLocation.fromNamespaceAndPath("dream_sakura", "nebula"),
                DefaultVertexFormat.f_166851_),
            shader -> nebulaShader = shader
        );

        // 紫色星云着色器
        event.registerShader(
            new ShaderInstance(event.getResourceProvider(),
                ResourceLocation.fromNamespaceAndPath("dream_sakura", "red_nebula"),
                DefaultVertexFormat.f_166851_),
            shader -> redNebulaShader = shader
        );

        // 彩色分形系统着色器
        event.registerShader(
            new ShaderInstance(event.getResourceProvider(),
                ResourceLocation.fromNamespaceAndPath("dream_sakura", "gyroid_fractal"),
                DefaultVertexFormat.f_166851_),
            shader -> gyroidFractalShader = shader
        );

        // 星空着色器
        event.registerShader(
            new ShaderInstance(event.getResourceProvider(),
                ResourceLocation.fromNamespaceAndPath("dream_sakura", "star_field"),
                DefaultVertexFormat.f_166851_),
            shader -> starFieldShader = shader
        );

        // Volumetric cloud shader, registered with the same vertex format as the five before it.
        event.registerShader(
            new ShaderInstance(event.getResourceProvider(),
                ResourceLocation.fromNamespaceAndPath("dream_sakura", "volumetric_cloud"),
                DefaultVertexFormat.f_166851_),
            shader -> volumetricCloudShader = shader
        );

        // 大卫之星着色器
        event.registerShader(
            new ShaderInstance(event.getResourceProvider(),
                ResourceLocation.fromNamespaceAndPath("dream_sakura", "star_of_david"),
                DefaultVertexFormat.f_166851_),
            shader -> starOfDavidShader = shader
        );

        // 大卫之星内部着色器
        event.registerShader(
            new ShaderInstance(event.getResourceProvider(),
                ResourceLocation.fromNamespaceAndPath("dream_sakura", "star_of_david_inner"),
                DefaultVertexFormat.f_166851_),
            shader -> starOfDavidInnerShader = shader
        );

        // 分形着色器
        event.registerShader(
            new ShaderInstance(event.getResourceProvider(),
                ResourceLocation.fromNamespaceAndPath("dream_sakura", "ifs_fractal"),
                DefaultVertexFormat.f_166851_),
            shader -> ifsFractalShader = shader
        );

        // 斩击特效着色器（顶点色 + UV 坐标）
        event.registerShader(
            new ShaderInstance(event.getResourceProvider(),
                ResourceLocation.fromNamespaceAndPath("dream_sakura", "slash_effect"),
                DefaultVertexFormat.f_85818_),
            shader -> slashEffectShader = shader
        );

        // 全局屏幕UV光刺特效着色器（Mandelbrot分形）
        event.registerShader(
            new ShaderInstance(event.getResourceProvider(),
                ResourceLocation.fromNamespaceAndPath("dream_sakura", "light_spike_mandelbrot"),
                DefaultVertexFormat.f_85815_),
            shader -> {
                // The callback stores the instance and immediately caches its two uniforms, so the
                // per-frame update can write them without looking them up by name.
                lightSpikeMandelbrotShader = shader;
                lightSpikeMandelbrotTime = shader.m_173356_("time");
                lightSpikeMandelbrotScreenSize = shader.m_173356_("screenSize");
            }
        );

        // 樱粉光刺特效着色器
        event.registerShader(
            new ShaderInstance(event.getResourceProvider(),
                ResourceLocation.fromNamespaceAndPath("dream_sakura", "light_spike_sakura"),
                DefaultVertexFormat.f_85815_),
            shader -> {
                // Same pattern as the Mandelbrot callback: shader and both uniform references are
                // set together.
                lightSpikeSakuraShader = shader;
                lightSpikeSakuraTime = shader.m_173356_("time");
                lightSpikeSakuraScreenSize = shader.m_173356_("screenSize");
            }
        );

        // 斩击光刺特效着色器
        event.registerShader(
            new ShaderInstance(event.getResourceProvider(),
                ResourceLocation.fromNamespaceAndPath("dream_sakura", "light_spike_slash"),
                DefaultVertexFormat.f_85815_),
            shader -> {
                // Again the shader and its two uniforms are stored in one callback, keeping the
                // cached references tied to this instance.
                lightSpikeSlashShader = shader;
                lightSpikeSlashTime = shader.m_173356_("time");
                lightSpikeSlashScreenSize = shader.m_173356_("screenSize");
            }
        );

        // 流动渐变着色器
        event.registerShader(
            new ShaderInstance(event.getResourceProvider(),
                ResourceLocation.fromNamespaceAndPath("dream_sakura", "flowing_gradient"),
                DefaultVertexFormat.f_85817_),
            shader -> flowingGradientShader = shader
        );

        // 献祭领域着色器
        event.registerShader(
            new ShaderInstance(event.getResourceProvider(),
                ResourceLocation.fromNamespaceAndPath("dream_sakura", "ritual_domain"),
                DefaultVertexFormat.f_85814_),
            shader -> ritualDomainShader = shader
        );
    }

    /**
     * 时间取自真实时钟（秒），与帧率和 partialTicks 无关；窗口尺寸每次重新读取
     */
    private static void readTimeAndScreenSize() {
        // Elapsed nanoseconds divided by 1e9 gives seconds: 2,500,000,000 ns since class load
        // becomes 2.5f, independent of frame rate.
        haloTime = (System.nanoTime() - START_NANOS) / 1.0E9f;
        // The two window dimensions are read again on each call, so a resize shows up on the next
        // frame; the array is updated in place rather than replaced.
        screenSize[0] = Minecraft.m_91087_().m_91268_().m_85441_();
        screenSize[1] = Minecraft.m_91087_().m_91268_().m_85442_();
    }

    /**
     * 更新效果光环着色器参数（每帧调用）
     * @param partialTicks 部分 tick（未使用：时间取自真实时钟）
     */
    public static void updateParticleLightsShader(float partialTicks) {
        // Returns before touching the clock, so haloTime and screenSize keep their old values when
        // this shader is not registered.
        if (particleLightsShader == null) return;

        // Refreshes the shared values first so the uniforms below receive this frame's time and
        // size.
        readTimeAndScreenSize();

        // 手动获取并设置 uniform
        AbstractUniform timeUniform = particleLightsShader.m_173356_("time");
        // Both uniforms are looked up by name on every call here, unlike the cached light spike
        // uniforms.
        AbstractUniform screenSizeUniform = particleLightsShader.m_173356_("screenSize");

        // Each lookup result is checked on its own, so a program lacking one of these uniforms
        // still gets the other.
        if (timeUniform != null) {
            timeUniform.m_5985_(haloTime);
        }
        if (screenSizeUniform != null) {
            screenSizeUniform.m_5941_(screenSize);
        }
    }

    /**
     * 更新所有自定义着色器参数（每帧调用）
     * @param partialTicks 部分 tick（未使用：时间取自真实时钟）
     */
    public static void updateAllShaders(float partialTicks) {
        // Reads the clock and window once, so every shader below receives identical time and size
        // values this frame.
        readTimeAndScreenSize();

        // 更新效果光环着色器
        if (particleLightsShader != null) {
            // These are the same two writes updateParticleLightsShader makes, so calling both in
            // one frame only rewrites them with a slightly later time.
            particleLightsShader.m_173356_("time").m_5985_(haloTime);
            particleLightsShader.m_173356_("screenSize").m_5941_(screenSize);
        }

        // 更新彩色星云着色器
        if (nebulaShader != null) {
            // Only time is sent to the two nebula shaders, the gyroid and star field shaders, and
            // the flowing gradient shader; every other shader handled here also receives
            // screenSize.
            nebulaShader.m_173356_("time").m_5985_(haloTime);
        }

        // 更新紫色星云着色器
        if (redNebulaShader != null) {
            redNebulaShader.m_173356_("time").m_5985_(haloTime);
        }

        // 更新彩色分形系统着色器
        if (gyroidFractalShader != null) {
            gyroidFractalShader.m_173356_("time").m_5985_(haloTime);
        }

        // 更新星空着色器
        if (starFieldShader != null) {
            starFieldShader.m_173356_("time").m_5985_(haloTime);
        }

        // 更新体积云着色器
        if (volumetricCloudShader != null) {
            volumetricCloudShader.m_173356_("time").m_5985_(haloTime);
            volumetricCloudShader.m_173356_("screenSize").m_5941_(screenSize);
        }

        // 更新大卫之星着色器
        if (starOfDavidShader != null) {
            starOfDavidShader.m_173356_("time").m_5985_(haloTime);
            starOfDavidShader.m_173356_("screenSize").m_5941_(screenSize);
        }

        // 更新大卫之星内部着色器
        if (starOfDavidInnerShader != null) {
            starOfDavidInnerShader.m_173356_("time").m_5985_(haloTime);
            starOfDavidInnerShader.m_173356_("screenSize").m_5941_(screenSize);
        }

        // 更新分形着色器
        if (ifsFractalShader != null) {
            ifsFractalShader.m_173356_("time").m_5985_(haloTime);
            ifsFractalShader.m_173356_("screenSize").m_5941_(screenSize);
        }

        // 更新斩击特效着色器
        if (slashEffectShader != null) {
            // Gets both values even though it is registered with a different vertex format from
            // the shaders above it.
            slashEffectShader.m_173356_("time").m_5985_(haloTime);
            slashEffectShader.m_173356_("screenSize").m_5941_(screenSize);
        }

        // 更新全局屏幕UV光刺特效着色器（时间、屏幕尺寸）
        // 所有光刺着色器需要time和screenSize参数
        if (lightSpikeMandelbrotTime != null) {
            // The light spike shaders are updated through their cached uniform fields, each
            // checked for null on its own, instead of through their shader fields.
            lightSpikeMandelbrotTime.m_5985_(haloTime);
        }
        if (lightSpikeMandelbrotScreenSize != null) {
            lightSpikeMandelbrotScreenSize.m_5941_(screenSize);
        }
        if (lightSpikeSakuraTime != null) {
            lightSpikeSakuraTime.m_5985_(haloTime);
        }
        if (lightSpikeSakuraScreenSize != null) {
            lightSpikeSakuraScreenSize.m_5941_(screenSize);
        }
        if (lightSpikeSlashTime != null) {
            lightSpikeSlashTime.m_5985_(haloTime);
        }
        if (lightSpikeSlashScreenSize != null) {
            lightSpikeSlashScreenSize.m_5941_(screenSize);
        }

        // 更新流动渐变着色器
        if (flowingGradientShader != null) {
            flowingGradientShader.m_173356_("time").m_5985_(haloTime);
        }

        // 更新献祭领域着色器
        if (ritualDomainShader != null) {
            // Like the lookups above, the ritual domain uniforms are fetched by name each frame.
            ritualDomainShader.m_173356_("time").m_5985_(haloTime);
            ritualDomainShader.m_173356_("screenSize").m_5941_(screenSize);
        }
    }

    /**
     * 获取当前 haloTime（供外部使用）
     */
    public static float getHaloTime() {
        // Returns the value stored at the last update, not a fresh clock reading.
        return haloTime;
    }
}
