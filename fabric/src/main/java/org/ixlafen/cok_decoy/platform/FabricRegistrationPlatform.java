/*
 * Registers the entries gathered in a CoKDeferredRegister directly into Minecraft's built-in
 * registries on Fabric. register picks the target registry from the register's key and creates
 * each value right away. It then registers the value under the mod id and entry name and binds the
 * entry to a supplier of that same instance.
 */
package org.ixlafen.cok_decoy.platform;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

import org.ixlafen.cok_decoy.platform.registry.CoKDeferredRegister;
import org.ixlafen.cok_decoy.platform.registry.RegistrationPlatform;

public final class FabricRegistrationPlatform implements RegistrationPlatform {
    @Override
    public <T> void register(CoKDeferredRegister<T> registration) {
        final Registry<T> registry = resolve(registration.registryKey());
        for (Map.Entry<String, Supplier<? extends T>> entry : registration.suppliers().entrySet()) {
            // Each supplier runs exactly once, here, in the map's iteration order, and the
            // resulting object is both registered and bound, so later lookups get the registered
            // instance.
            final T value = entry.getValue().get();
            Registry.register(
                    registry,
                    ResourceKey.create(registration.registryKey(), Identifier.fromNamespaceAndPath(registration.modId(), entry.getKey())),
                    value);
            // Binding happens after Registry.register, so a bound supplier exists only for values
            // already in the registry.
            registration.bind(entry.getKey(), () -> value);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> Registry<T> resolve(ResourceKey<? extends Registry<T>> key) {
        // Viewing the key as ResourceKey<?> lets it be compared by reference with the fixed keys
        // of other element types.
        final ResourceKey<?> raw = key;
        if (raw == Registries.ITEM) {
            return (Registry<T>) BuiltInRegistries.ITEM;
        }
        if (raw == Registries.ENTITY_TYPE) {
            return (Registry<T>) BuiltInRegistries.ENTITY_TYPE;
        }
        if (raw == Registries.MENU) {
            return (Registry<T>) BuiltInRegistries.MENU;
        }
        if (raw == Registries.CREATIVE_MODE_TAB) {
            return (Registry<T>) BuiltInRegistries.CREATIVE_MODE_TAB;
        }
        // Only the item, entity type, menu and creative tab registries are mapped, and any other
        // key fails here before any value from that register is created.
        throw new IllegalArgumentException("Unsupported Decoy registry on Fabric: " + key);
    }
}
