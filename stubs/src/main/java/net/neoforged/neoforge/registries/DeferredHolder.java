// Stand-in for NeoForge's DeferredHolder: bound to its value when its register fires.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final Identifier id;
    private T value;

    DeferredHolder(Identifier id) {
        this.id = id;
    }

    public Identifier getId() {
        return id;
    }

    void bind(T value) {
        this.value = value;
    }

    /**
     * Set only by bind here, while NeoForge's holder resolves lazily from its registry.
     */
    @Override
    public T get() {
        if (value == null) throw new IllegalStateException("Trying to access unbound value: " + id);
        return value;
    }
}
