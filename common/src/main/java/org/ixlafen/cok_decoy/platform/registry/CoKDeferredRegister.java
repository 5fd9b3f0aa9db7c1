/*
 * Gathers named entry suppliers for one registry and returns an unbound holder for each, so static
 * fields can declare entries before registration happens. register() hands the whole collection to
 * the loaded RegistrationPlatform, which reads suppliers() and binds each name.
 */
package org.ixlafen.cok_decoy.platform.registry;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public final class CoKDeferredRegister<T> {
    private final String modId;
    private final ResourceKey<? extends Registry<T>> registryKey;
    /**
     * Both maps are keyed by entry name and keep insertion order; a repeated name replaces both
     * the supplier and the holder.
     */
    private final Map<String, Supplier<? extends T>> suppliers = new LinkedHashMap<>();
    private final Map<String, CoKRegistryObject<? extends T>> objects = new LinkedHashMap<>();

    private CoKDeferredRegister(String modId, ResourceKey<? extends Registry<T>> registryKey) {
        this.modId = modId;
        this.registryKey = registryKey;
    }

    public static <T> CoKDeferredRegister<T> create(String modId, ResourceKey<? extends Registry<T>> registryKey) {
        return new CoKDeferredRegister<>(modId, registryKey);
    }

    public <R extends T> CoKRegistryObject<R> register(String name, Supplier<R> supplier) {
        CoKRegistryObject<R> holder = new CoKRegistryObject<>();
        suppliers.put(name, supplier);
        objects.put(name, holder);
        return holder;
    }

    public void register() {
        RegistrationPlatform.INSTANCE.register(this);
    }

    public String modId() {
        return modId;
    }

    public ResourceKey<? extends Registry<T>> registryKey() {
        return registryKey;
    }

    /**
     * Returns the live map itself, in declaration order.
     */
    public Map<String, Supplier<? extends T>> suppliers() {
        return suppliers;
    }

    /**
     * The cast is unchecked because holders are stored with wildcard types; a name never passed to
     * register makes get return null, so this throws NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public void bind(String name, Supplier<T> resolved) {
        ((CoKRegistryObject<T>) objects.get(name)).bind(resolved);
    }
}
