/*
 * Asks the server to flip whether the decoy of the sender's open menu shows its name. It carries
 * no data, and its unit codec encodes nothing and decodes to one fixed instance.
 */
package org.ixlafen.cok_decoy.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

import org.ixlafen.cok_decoy.decoy.DecoyMenu;

public record ToggleDecoyShowNamePayload() implements CustomPacketPayload {
    public static final Type<ToggleDecoyShowNamePayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("cok_decoy", "toggle_decoy_show_name"));

    public static final StreamCodec<ByteBuf, ToggleDecoyShowNamePayload> STREAM_CODEC =
            StreamCodec.unit(new ToggleDecoyShowNamePayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ToggleDecoyShowNamePayload payload, ServerPlayer player) {
        if (!(player.containerMenu instanceof DecoyMenu menu) || menu.decoy == null) {
            return;
        }
        // The result depends only on how many requests arrive, because an even count leaves the
        // setting as it started.
        menu.decoy.setShowName(!menu.decoy.isShowName());
    }
}
