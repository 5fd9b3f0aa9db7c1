/*
 * Turns each shared registration into a NeoForge DeferredRegister and binds every named entry back
 * to its holder. Each register is queued until bindEventBus attaches all the queued ones to the
 * mod event bus and empties the queue.
 */
package org.ixlafen.cok_decoy.platform;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.ixlafen.cok_decoy.platform.registry.CoKDeferredRegister;
import org.ixlafen.cok_decoy.platform.registry.RegistrationPlatform;

public final class NeoForgeRegistrationPlatform implements RegistrationPlatform {

    private static final List<DeferredRegister<?>> PENDING = new ArrayList<>();

    @Override
    public <T> void register(final CoKDeferredRegister<T> registration) {
        final DeferredRegister<T> neoRegister = DeferredRegister.create(
                registration.registryKey(),
                registration.modId()
        );
        for (final Map.Entry<String, Supplier<? extends T>> entry : registration.suppliers().entrySet()) {
            final DeferredHolder<T, ? extends T> holder = neoRegister.register(entry.getKey(), entry.getValue()::get);
            // The shared side gets holder::get, so it reads the object the registry holds, which
            // is available only after registration has run.
            registration.bind(entry.getKey(), holder::get);
        }
        PENDING.add(neoRegister);
    }

    public static void bindEventBus(final IEventBus eventBus) {
        PENDING.forEach(register -> register.register(eventBus));
        // Clearing the queue means a later call does not attach the same registers again.
        PENDING.clear();
    }
}
