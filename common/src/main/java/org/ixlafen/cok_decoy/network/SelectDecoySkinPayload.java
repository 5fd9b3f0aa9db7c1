/*
 * Carries a skin name chosen on the client to the server, where it is stored on the decoy of the
 * sender's open decoy menu. The name travels as one UTF-8 string and is passed on unchanged, since
 * handle does no checking of its own.
 */
package org.ixlafen.cok_decoy.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

import org.ixlafen.cok_decoy.decoy.DecoyMenu;

public record SelectDecoySkinPayload(String skinName) implements CustomPacketPayload {
    public static final Type<SelectDecoySkinPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("cok_decoy", "select_decoy_skin"));

    public static final StreamCodec<ByteBuf, SelectDecoySkinPayload> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public SelectDecoySkinPayload decode(ByteBuf buffer) {
            return new SelectDecoySkinPayload(ByteBufCodecs.STRING_UTF8.decode(buffer));
        }

        @Override
        public void encode(ByteBuf buffer, SelectDecoySkinPayload payload) {
            ByteBufCodecs.STRING_UTF8.encode(buffer, payload.skinName);
        }
    };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SelectDecoySkinPayload payload, ServerPlayer player) {
        // The target decoy comes from the sender's open menu, not from the packet, so without an
        // open DecoyMenu holding a decoy the request does nothing.
        if (!(player.containerMenu instanceof DecoyMenu menu) || menu.decoy == null) {
            return;
        }
        menu.decoy.setSkinName(payload.skinName);
    }
}
