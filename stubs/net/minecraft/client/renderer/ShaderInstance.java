// Stand-in for Minecraft 1.20.1's ShaderInstance: reads the shader json and its programs through the resource
// provider and keeps the uniforms it declares (nothing is compiled).
package net.minecraft.client.renderer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance {
    private final String name;
    private final Map<String, Uniform> uniforms = new LinkedHashMap<>();

    public ShaderInstance(ResourceProvider provider, ResourceLocation location, VertexFormat format) throws IOException {
        this.name = location.toString();
        ResourceLocation json = new ResourceLocation(location.m_135827_(), "shaders/core/" + location.m_135815_() + ".json");
        JsonObject root;
        try (Reader reader = provider.m_215593_(json).m_215508_()) {
            root = new JsonParser().parse(reader).getAsJsonObject();
        }
        for (String stage : new String[] {"vertex", "fragment"}) {
            ResourceLocation program = new ResourceLocation(root.get(stage).getAsString());
            // Each program is only opened and closed, while Minecraft compiles and links them.
            provider.m_215593_(new ResourceLocation(program.m_135827_(), "shaders/core/" + program.m_135815_()
                    + (stage.equals("vertex") ? ".vsh" : ".fsh"))).m_215507_().close();
        }
        for (JsonElement e : root.getAsJsonArray("uniforms")) {
            JsonObject u = e.getAsJsonObject();
            // Keeps only name and count, while Minecraft also reads each uniform's type and values
            // and sets its defaults.
            uniforms.put(u.get("name").getAsString(), new Uniform(u.get("name").getAsString(), u.get("count").getAsInt()));
        }
    }

    public String m_173365_() { return name; }

    @Nullable public Uniform m_173356_(String name) { return uniforms.get(name); }
}
