// Stand-in for Forge 1.20.1's RegistryObject: the value once its registry has been filled.
package net.minecraftforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    T value;

    RegistryObject(ResourceLocation id) { this.id = id; }

    public ResourceLocation getId() { return id; }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }

    /**
     * Builds a new direct holder, unlike Forge, which returns the registry's reference holder.
     */
    public Optional<Holder<T>> getHolder() { return Optional.ofNullable(value).map(Holder::m_205709_); }
}
