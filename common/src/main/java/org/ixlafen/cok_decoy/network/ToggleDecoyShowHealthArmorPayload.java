/*
 * Asks the server to flip whether the decoy of the sender's open menu shows its health and armor.
 * The packet has no fields, so its codec writes nothing and always yields the same shared
 * instance.
 */
package org.ixlafen.cok_decoy.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

import org.ixlafen.cok_decoy.decoy.DecoyMenu;

public record ToggleDecoyShowHealthArmorPayload() implements CustomPacketPayload {
    public static final Type<ToggleDecoyShowHealthArmorPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("cok_decoy", "toggle_decoy_show_health_armor"));

    public static final StreamCodec<ByteBuf, ToggleDecoyShowHealthArmorPayload> STREAM_CODEC =
            StreamCodec.unit(new ToggleDecoyShowHealthArmorPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ToggleDecoyShowHealthArmorPayload payload, ServerPlayer player) {
        if (!(player.containerMenu instanceof DecoyMenu menu) || menu.decoy == null) {
            return;
        }
        // The new state is the inverse of the current server-side value rather than a value sent
        // by the client, so two requests in a row cancel out.
        menu.decoy.setShowHealthArmor(!menu.decoy.isShowHealthArmor());
    }
}
