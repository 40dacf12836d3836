// Stand-in for NeoForge's class.
package net.neoforged.neoforge.common;

import java.util.function.*;

public final class ModConfigSpec {
    public static final class Builder {
        public Builder comment(String... comment) { return this; }
        public Builder push(String path) { return this; }
        public Builder pop() { return this; }
        /**
         * Path, min and max are ignored here.
         */
        public IntValue defineInRange(String path, int defaultValue, int min, int max) { return new IntValue(defaultValue); }
        public BooleanValue define(String path, boolean defaultValue) { return new BooleanValue(defaultValue); }
        public ModConfigSpec build() { return new ModConfigSpec(); }
    }

    public static class ConfigValue<T> {
        private T value;

        ConfigValue(T defaultValue) { value = defaultValue; }
        /**
         * Returns the default before any load, where NeoForge throws until the config is loaded.
         */
        public T get() { return value; }
        public void set(T value) { this.value = value; }
    }

    public static final class IntValue extends ConfigValue<Integer> implements IntSupplier {
        IntValue(int defaultValue) { super(defaultValue); }

        @Override public int getAsInt() { return get(); }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> implements BooleanSupplier {
        BooleanValue(boolean defaultValue) { super(defaultValue); }

        @Override public boolean getAsBoolean() { return get(); }
    }
}
