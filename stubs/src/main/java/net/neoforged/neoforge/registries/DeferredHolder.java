// Stand-in for NeoForge's DeferredHolder: answers once its registry event ran.
package net.neoforged.neoforge.registries;

import java.util.function.*;
import net.minecraft.resources.*;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;
    DeferredHolder(ResourceLocation id) { this.id = id; }
    public ResourceLocation getId() { return id; }
    void bind(T value) { this.value = value; }

    /**
     * Unbound, this throws IllegalStateException; NeoForge throws NullPointerException.
     */
    @Override public T get() {
        if (value == null) throw new IllegalStateException("Registry object not present: " + id);
        return value;
    }
}
