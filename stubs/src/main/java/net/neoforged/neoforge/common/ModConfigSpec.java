// Stand-in for NeoForge's ModConfigSpec: named values with ranges; get() gives the default until
// set() changes it (no file is read or written).
package net.neoforged.neoforge.common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike NeoForge, whose values throw if read before their config has loaded, get() here works at
 * once. Paths are flat map keys rather than being split on dots into nested sections.
 */
public final class ModConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ModConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = Map.copyOf(values);
    }

    public Map<String, ConfigValue<?>> getValues() {
        return values;
    }

    public static class ConfigValue<T> {
        private T value;

        ConfigValue(T defaultValue) {
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Boolean defaultValue) {
            super(defaultValue);
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        IntValue(Integer defaultValue) {
            super(defaultValue);
        }
    }

    public static final class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Double defaultValue) {
            super(defaultValue);
        }
    }

    public static final class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        /** Comments only document the config file, which the stand-in does not write. */
        public Builder comment(String comment) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(path, new BooleanValue(defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(path, new IntValue(inRange(path, defaultValue, min, max)));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(path, new DoubleValue(inRange(path, defaultValue, min, max)));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }

        private <V extends ConfigValue<?>> V add(String path, V value) {
            values.put(path, value);
            return value;
        }

        private static <N extends Comparable<N>> N inRange(String path, N value, N min, N max) {
            if (value.compareTo(min) < 0 || value.compareTo(max) > 0) throw new IllegalArgumentException(path + " default out of range");
            return value;
        }
    }
}
