/*
 * Service interface; INSTANCE is the first ServiceLoader provider found, and initialization throws
 * when none exists.
 */
package org.ixlafen.cok_decoy.platform.registry;

import java.util.ServiceLoader;

public interface RegistrationPlatform {
    RegistrationPlatform INSTANCE = ServiceLoader.load(RegistrationPlatform.class)
        .findFirst()
        .orElseThrow(() -> new IllegalStateException("No Decoy RegistrationPlatform implementation found"));

    <T> void register(CoKDeferredRegister<T> register);
}
