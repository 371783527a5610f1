// Stand-in for Forge 1.20.1's IForgeRegistry: entries by id, both ways.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new java.util.IdentityHashMap<>();

    /** Stand-in for a registration the game makes while loading. */
    public void register(ResourceLocation id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        byId.put(id, value);
        byValue.put(value, id);
    }

    @Nullable public ResourceLocation getKey(T value) { return byValue.get(value); }
    @Nullable public T getValue(ResourceLocation id) { return byId.get(id); }
    public Set<ResourceLocation> getKeys() { return byId.keySet(); }
}
