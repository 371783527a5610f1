/*
 * Declares three boolean settings on one ForgeConfigSpec builder and offers read accessors for
 * them. The dream_sakura constructor registers SPEC as the COMMON config. Static fields initialise
 * from top to bottom, so every define call runs before SPEC is built.
 */
package com.core.dream_sakura.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class DreamSakuraConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    private static final ForgeConfigSpec.BooleanValue DREAM_FINALE_EXTRA_RENDER_LAYER =
            BUILDER.define("dreamFinaleEnableExtraRenderLayer", true);
    private static final ForgeConfigSpec.BooleanValue NO_INVULN_FRAME =
            BUILDER.define("noInvulnFrameEnabled", true);
    private static final ForgeConfigSpec.BooleanValue NO_INVULN_FRAME_BLACKLIST =
            BUILDER.define("noInvulnFrameBlacklistEnabled", true);

    public static final ForgeConfigSpec SPEC = BUILDER.build();

    // The render layer may be queried before the config file is loaded; the default applies then.
    public static boolean getDreamFinaleEnableExtraRenderLayerSafely() {
        return !SPEC.isLoaded() || DREAM_FINALE_EXTRA_RENDER_LAYER.get();
    }

    /**
     * Unlike the render-layer getter, this one reads the value without checking SPEC.isLoaded().
     */
    public static boolean getNoInvulnFrameEnabled() {
        return NO_INVULN_FRAME.get();
    }

    public static boolean getNoInvulnFrameBlacklistEnabled() {
        return NO_INVULN_FRAME_BLACKLIST.get();
    }
}
