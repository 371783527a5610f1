// Stand-in for Minecraft 1.20.1's RenderStateShard: named render states; only the shader shard carries data.
package net.minecraft.client.renderer;

import java.util.function.Supplier;

public class RenderStateShard {
    protected final String f_110133_;

    /**
     * Takes only a name, while Minecraft's shards also take setup and clear actions run around
     * drawing.
     */
    public RenderStateShard(String name) { this.f_110133_ = name; }

    protected static final RenderStateShard f_110147_ = new RenderStateShard("no_texture");
    protected static final RenderStateShard f_110111_ = new RenderStateShard("no_depth_test");
    protected static final RenderStateShard f_110113_ = new RenderStateShard("lequal_depth_test");
    protected static final RenderStateShard f_110152_ = new RenderStateShard("lightmap");
    protected static final RenderStateShard f_110134_ = new RenderStateShard("lightning_transparency");
    protected static final RenderStateShard f_110139_ = new RenderStateShard("translucent_transparency");
    protected static final RenderStateShard f_110110_ = new RenderStateShard("no_cull");
    protected static final RenderStateShard f_110114_ = new RenderStateShard("color_write");
    protected static final RenderStateShard f_110115_ = new RenderStateShard("color_depth_write");
    protected static final ShaderStateShard f_173104_ = new ShaderStateShard(() -> null);

    @Override public String toString() { return f_110133_; }

    public static class ShaderStateShard extends RenderStateShard {
        private final Supplier<ShaderInstance> shader;

        public ShaderStateShard(Supplier<ShaderInstance> shader) {
            super("shader");
            this.shader = shader;
        }

        /** Stand-in: the shader this state binds, read at draw time. */
        public ShaderInstance shader() { return shader.get(); }
    }
}
