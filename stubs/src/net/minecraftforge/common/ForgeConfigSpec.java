// A stand-in for Forge's ForgeConfigSpec, written for this project: values are read only once the
// spec is loaded (by the loader, from a registered config), and take their defaults there.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.fml.config.IConfigSpec;

public final class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ConfigValue<?>> values; private boolean loaded;
    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; values.forEach(v -> v.spec = this); }
    @Override public void load() { values.forEach(v -> v.reset()); loaded = true; }
    @Override public boolean isLoaded() { return loaded; }

    public static class ConfigValue<T> {
        private final String path; private final T defaultValue; private T value; private ForgeConfigSpec spec;
        ConfigValue(String path, T defaultValue) { this.path = path; this.defaultValue = defaultValue; }
        void reset() { value = defaultValue; }
        public List<String> getPath() { return List.of(path.split("\\.")); }
        public T getDefault() { return defaultValue; }
        public T get() { if (spec == null || !spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded: " + path); return value; }
        public void set(T v) { value = v; }
    }
    public static final class BooleanValue extends ConfigValue<Boolean> { BooleanValue(String p, boolean d) { super(p, d); } }
    public static final class IntValue extends ConfigValue<Integer> {
        private final int min, max; IntValue(String p, int d, int min, int max) { super(p, d); this.min = min; this.max = max; }
        @Override public void set(Integer v) { super.set(Math.max(min, Math.min(max, v))); }
        public int getAsInt() { return get(); }
    }
    public static final class DoubleValue extends ConfigValue<Double> {
        private final double min, max; DoubleValue(String p, double d, double min, double max) { super(p, d); this.min = min; this.max = max; }
        @Override public void set(Double v) { super.set(Math.max(min, Math.min(max, v))); }
        public double getAsDouble() { return get(); }
    }

    public static final class Builder {
        private final List<String> section = new ArrayList<>(); private final List<ConfigValue<?>> values = new ArrayList<>();
        /**
         * Ignores the lines, whereas Forge's builder attaches them as the comment of the next
         * value defined.
         */
        public Builder comment(String... lines) { return this; }
        /**
         * Ignores the key, whereas Forge's builder sets it as the translation key of the next
         * value defined.
         */
        public Builder translation(String key) { return this; }
        public Builder push(String name) { section.add(name); return this; }
        public Builder pop() { section.remove(section.size() - 1); return this; }
        private String path(String key) { return section.isEmpty() ? key : String.join(".", section) + "." + key; }
        private <V extends ConfigValue<?>> V add(V v) { values.add(v); return v; }
        public BooleanValue define(String key, boolean defaultValue) { return add(new BooleanValue(path(key), defaultValue)); }
        public <T> ConfigValue<T> define(String key, T defaultValue) { return add(new ConfigValue<>(path(key), defaultValue)); }
        public IntValue defineInRange(String key, int defaultValue, int min, int max) { return add(new IntValue(path(key), defaultValue, min, max)); }
        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) { return add(new DoubleValue(path(key), defaultValue, min, max)); }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(List.copyOf(values)); }
    }
}
