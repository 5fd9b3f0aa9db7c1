// Stand-in of NeoForge's event (not NeoForge): posted by the launcher on the mod bus.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
    /** The stand-in plays one side against itself, so the version always matches. */
    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar();
    }
}
