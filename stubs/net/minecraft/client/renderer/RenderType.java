// Stand-in for Minecraft 1.20.1's RenderType: a named vertex format, mode and composite state.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;

public class RenderType extends RenderStateShard {
    private CompositeState state;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
                      boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name);
    }

    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                       boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        RenderType type = new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> {}, () -> {});
        type.state = state;
        return type;
    }

    /** Stand-in: the state the type was built with. */
    public CompositeState state() { return state; }

    public static final class CompositeState {
        public final List<RenderStateShard> shards;
        public final ShaderStateShard shader;

        private CompositeState(List<RenderStateShard> shards, ShaderStateShard shader) {
            this.shards = shards;
            this.shader = shader;
        }

        public static Builder m_110628_() { return new Builder(); }

        public static final class Builder {
            private final List<RenderStateShard> shards = new ArrayList<>();
            private ShaderStateShard shader;

            public Builder m_173292_(ShaderStateShard s) { shader = s; return this; }
            /**
             * Appends each shard, while Minecraft's builder keeps one per kind and a later setter
             * replaces the earlier one.
             */
            public Builder m_173290_(RenderStateShard s) { shards.add(s); return this; }
            public Builder m_110685_(RenderStateShard s) { shards.add(s); return this; }
            public Builder m_110663_(RenderStateShard s) { shards.add(s); return this; }
            public Builder m_110661_(RenderStateShard s) { shards.add(s); return this; }
            public Builder m_110671_(RenderStateShard s) { shards.add(s); return this; }
            public Builder m_110687_(RenderStateShard s) { shards.add(s); return this; }
            /**
             * The outline flag is ignored, while Minecraft uses it to pick the outline property.
             */
            public CompositeState m_110691_(boolean outline) { return new CompositeState(shards, shader); }
        }
    }
}
