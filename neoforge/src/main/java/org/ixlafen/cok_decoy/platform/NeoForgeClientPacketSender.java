/*
 * Sends a payload to the server through the current client connection, so it only works while
 * connected.
 */
package org.ixlafen.cok_decoy.platform;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class NeoForgeClientPacketSender implements ClientPacketSender {

    @Override
    public void send(final CustomPacketPayload payload) {
        Minecraft.getInstance().getConnection().send(payload);
    }
}
