// Stand-in for NeoForge's ModConfigSpec: values keep their defaults until set, as from an edited config file.
package net.neoforged.neoforge.common;

import java.util.*;

public final class ModConfigSpec {
    private final Map<String, ConfigValue<?>> values;
    private ModConfigSpec(Map<String, ConfigValue<?>> values) { this.values = values; }

    /** A value by its dotted path, e.g. "rings.maxSameRingCount". */
    public ConfigValue<?> get(String path) { return values.get(path); }

    public static class ConfigValue<T> {
        private final T defaultValue;
        private T value;
        ConfigValue(T defaultValue) { this.defaultValue = value = defaultValue; }
        public T get() { return value; }
        public T getDefault() { return defaultValue; }
        public void set(T value) { this.value = value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) { super(defaultValue); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;

        IntValue(int defaultValue, int min, int max) {
            super(defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override public void set(Integer value) {
            if (value < min || value > max) throw new IllegalArgumentException(value + " is outside " + min + ".." + max);
            super.set(value);
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        public Builder comment(String comment) { return this; }
        public BooleanValue define(String name, boolean defaultValue) { return add(name, new BooleanValue(defaultValue)); }
        public IntValue defineInRange(String name, int defaultValue, int min, int max) { return add(name, new IntValue(defaultValue, min, max)); }

        private <V extends ConfigValue<?>> V add(String name, V value) {
            values.put(path.isEmpty() ? name : String.join(".", path) + "." + name, value);
            return value;
        }

        public ModConfigSpec build() { return new ModConfigSpec(Map.copyOf(values)); }
    }
}
