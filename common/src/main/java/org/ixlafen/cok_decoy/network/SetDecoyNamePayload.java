/*
 * Carries display-name text typed on the client to the server and applies it to the decoy of the
 * sender's open decoy menu. The text is a single UTF-8 string, encoded and decoded the same way,
 * and handed to the decoy exactly as received.
 */
package org.ixlafen.cok_decoy.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

import org.ixlafen.cok_decoy.decoy.DecoyMenu;

public record SetDecoyNamePayload(String name) implements CustomPacketPayload {
    public static final Type<SetDecoyNamePayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("cok_decoy", "set_decoy_name"));

    public static final StreamCodec<ByteBuf, SetDecoyNamePayload> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public SetDecoyNamePayload decode(ByteBuf buffer) {
            return new SetDecoyNamePayload(ByteBufCodecs.STRING_UTF8.decode(buffer));
        }

        @Override
        public void encode(ByteBuf buffer, SetDecoyNamePayload payload) {
            ByteBufCodecs.STRING_UTF8.encode(buffer, payload.name);
        }
    };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SetDecoyNamePayload payload, ServerPlayer player) {
        // Which decoy gets renamed depends only on the sender's open menu, and without a DecoyMenu
        // holding a decoy the packet is ignored.
        if (!(player.containerMenu instanceof DecoyMenu menu) || menu.decoy == null) {
            return;
        }
        menu.decoy.setDisplayNameText(payload.name);
    }
}
