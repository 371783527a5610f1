// Stand-in for Forge 1.20.1's ForgeConfigSpec: values read before the config is loaded throw, as in Forge.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    public boolean isLoaded() { return loaded; }

    /** Stand-in for the loader reading the config file: every value starts at its default. */
    public void load() {
        values.forEach(v -> v.reset());
        loaded = true;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * The path is ignored here, while in Forge it is the value's key in the config file.
         */
        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue v = new BooleanValue(defaultValue);
            values.add(v);
            return v;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(values);
            values.forEach(v -> v.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final T defaultValue;
        private T value;
        private ForgeConfigSpec spec;

        ConfigValue(T defaultValue) { this.defaultValue = defaultValue; }

        void reset() { value = defaultValue; }

        public T get() {
            if (spec == null || !spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }

        public void set(T value) { this.value = value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) { super(defaultValue); }
    }
}
