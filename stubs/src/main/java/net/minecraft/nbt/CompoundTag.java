// Stand-in for Minecraft's CompoundTag: named numeric and boolean values. As in Minecraft, the
// numeric getters read any numeric tag, and booleans are stored as bytes.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class CompoundTag {
    private final Map<String, Number> values = new LinkedHashMap<>();

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.values.putAll(values);
        return copy;
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public void remove(String key) {
        values.remove(key);
    }

    public Optional<Double> getDouble(String key) {
        return Optional.ofNullable(values.get(key)).map(Number::doubleValue);
    }

    public Optional<Integer> getInt(String key) {
        // A stored double is truncated toward zero here (-1.5 gives -1), where the game's
        // DoubleTag floors it (-2).
        return Optional.ofNullable(values.get(key)).map(Number::intValue);
    }

    public double getDoubleOr(String key, double fallback) {
        return getDouble(key).orElse(fallback);
    }

    public int getIntOr(String key, int fallback) {
        return getInt(key).orElse(fallback);
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        Number value = values.get(key);
        return value == null ? fallback : value.byteValue() != 0;
    }
}
