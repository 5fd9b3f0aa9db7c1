/*
 * Finds the loader-specific client payload sender through ServiceLoader when INSTANCE is first
 * initialized, and fails if none is registered.
 */
package org.ixlafen.cok_decoy.platform;

import java.util.ServiceLoader;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public interface ClientPacketSender {
    ClientPacketSender INSTANCE = ServiceLoader.load(ClientPacketSender.class)
            .findFirst()
            .orElseThrow(() -> new IllegalStateException("No Decoy ClientPacketSender implementation found"));

    void send(CustomPacketPayload payload);
}
