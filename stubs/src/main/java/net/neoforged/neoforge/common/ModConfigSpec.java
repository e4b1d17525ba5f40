// Stand-in for NeoForge's ModConfigSpec: values keep their defaults until set, as from an edited config file.
package net.neoforged.neoforge.common;

public final class ModConfigSpec {
    public static class ConfigValue<T> {
        private T value;
        ConfigValue(T defaultValue) { value = defaultValue; }
        public T get() { return value; }
        public void set(T value) { this.value = value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) { super(defaultValue); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int defaultValue) { super(defaultValue); }
    }

    /** Sections and comments only shape the config file, which the stand-in does not write. */
    public static class Builder {
        public Builder push(String name) { return this; }
        public Builder pop() { return this; }
        public Builder comment(String comment) { return this; }
        public BooleanValue define(String name, boolean defaultValue) { return new BooleanValue(defaultValue); }
        public IntValue defineInRange(String name, int defaultValue, int min, int max) { return new IntValue(defaultValue); }
        public ModConfigSpec build() { return new ModConfigSpec(); }
    }
}
