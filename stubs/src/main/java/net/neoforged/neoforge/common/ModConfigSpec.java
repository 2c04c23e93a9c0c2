// Stand-in for NeoForge's ModConfigSpec: named values with comments and ranges; get() gives the
// default until set() changes it (no file is read).
package net.neoforged.neoforge.common;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ModConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ModConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = Map.copyOf(values);
    }

    public Map<String, ConfigValue<?>> getValues() {
        return values;
    }

    public static class ConfigValue<T> {
        private final String comment;
        private final T defaultValue;
        private T value;

        ConfigValue(String comment, T defaultValue) {
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        public T getDefault() {
            return defaultValue;
        }

        public String getComment() {
            return comment;
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String comment, Boolean defaultValue) {
            super(comment, defaultValue);
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        IntValue(String comment, Integer defaultValue) {
            super(comment, defaultValue);
        }
    }

    public static final class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String comment, Double defaultValue) {
            super(comment, defaultValue);
        }
    }

    public static final class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private String comment = "";

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(path, new BooleanValue(comment, defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(path, new IntValue(comment, inRange(path, defaultValue, min, max)));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(path, new DoubleValue(comment, inRange(path, defaultValue, min, max)));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }

        private <V extends ConfigValue<?>> V add(String path, V value) {
            values.put(path, value);
            comment = "";
            return value;
        }

        private static <N extends Comparable<N>> N inRange(String path, N value, N min, N max) {
            if (value.compareTo(min) < 0 || value.compareTo(max) > 0) throw new IllegalArgumentException(path + " default out of range");
            return value;
        }
    }
}
