// Stand-in for Minecraft's registry, with NeoForge's addAlias: ids to values, in registration order.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new IdentityHashMap<>();
    private final Map<Identifier, Identifier> aliases = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /**
     * Registers at any time; the game's registries throw once frozen.
     */
    public T register(Identifier id, T value) {
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        byValue.put(value, id);
        return value;
    }

    /** Looks an id up, following an alias to its target. */
    public T getValue(Identifier id) {
        T value = byId.get(id);
        // Unknown ids give null; the game's item registry, being defaulted, gives air instead.
        return value != null ? value : byId.get(aliases.get(id));
    }

    public Identifier getKey(T value) {
        return byValue.get(value);
    }

    public Set<Identifier> keySet() {
        return byId.keySet();
    }

    public void addAlias(Identifier from, Identifier to) {
        aliases.put(from, to);
    }
}
