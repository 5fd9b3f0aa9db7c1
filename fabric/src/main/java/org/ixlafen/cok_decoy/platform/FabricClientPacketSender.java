/*
 * Sends client-to-server payloads through Fabric's client play networking, serving as the Fabric
 * ClientPacketSender.
 */
package org.ixlafen.cok_decoy.platform;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class FabricClientPacketSender implements ClientPacketSender {
    @Override
    public void send(CustomPacketPayload payload) {
        ClientPlayNetworking.send(payload);
    }
}
