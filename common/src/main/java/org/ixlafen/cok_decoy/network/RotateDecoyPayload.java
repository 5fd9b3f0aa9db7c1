/*
 * Carries a client request to turn the decoy behind the player's open menu by one fixed step,
 * turning either its head or its body. The two flags travel as two booleans in a fixed order, and
 * handle turns them into a signed angle applied to the decoy.
 */
package org.ixlafen.cok_decoy.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

import org.ixlafen.cok_decoy.decoy.DecoyMenu;

public record RotateDecoyPayload(boolean clockwise, boolean head) implements CustomPacketPayload {
    public static final Type<RotateDecoyPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("cok_decoy", "rotate_decoy"));

    /**
     * Angle applied per request; sixteen clockwise requests add up to a full 360 degree turn.
     */
    private static final float ROTATE_STEP_DEGREES = 22.5f;

    public static final StreamCodec<ByteBuf, RotateDecoyPayload> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public RotateDecoyPayload decode(ByteBuf buffer) {
            // Decode must read clockwise before head, mirroring encode, or the two flags would
            // swap on arrival.
            final boolean clockwise = ByteBufCodecs.BOOL.decode(buffer);
            final boolean head = ByteBufCodecs.BOOL.decode(buffer);
            return new RotateDecoyPayload(clockwise, head);
        }

        @Override
        public void encode(ByteBuf buffer, RotateDecoyPayload payload) {
            ByteBufCodecs.BOOL.encode(buffer, payload.clockwise);
            ByteBufCodecs.BOOL.encode(buffer, payload.head);
        }
    };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(RotateDecoyPayload payload, ServerPlayer player) {
        // Requests that arrive while the sender has no DecoyMenu open, or its menu holds no decoy,
        // are dropped without effect.
        if (!(player.containerMenu instanceof DecoyMenu menu) || menu.decoy == null) {
            return;
        }
        // Clockwise gives +22.5 and counter-clockwise gives -22.5.
        final float delta = payload.clockwise ? ROTATE_STEP_DEGREES : -ROTATE_STEP_DEGREES;
        if (payload.head) {
            menu.decoy.rotateHead(delta);
        } else {
            menu.decoy.rotateBody(delta);
        }
    }
}
