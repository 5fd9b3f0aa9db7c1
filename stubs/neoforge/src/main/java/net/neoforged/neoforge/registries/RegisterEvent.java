// Stand-in of NeoForge's event (not NeoForge): the launcher posts one per game registry on the
// mod bus; what is registered through it goes into that registry.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    private final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) {
        this.registry = registry;
    }

    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> registryKey, Identifier id, Supplier<T> value) {
        if (registryKey == registry.key()) {
            Registry.register((Registry<T>) registry, ResourceKey.create(registryKey, id), value.get());
        }
    }
}
