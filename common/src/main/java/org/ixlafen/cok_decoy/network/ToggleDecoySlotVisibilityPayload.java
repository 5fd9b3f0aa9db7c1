/*
 * Asks the server to flip the visibility of one equipment slot on the decoy of the sender's open
 * menu. Encoding writes the slot's ordinal and decoding indexes EquipmentSlot.values() with the
 * byte read, so both sides rely on the same enum order.
 */
package org.ixlafen.cok_decoy.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;

import org.ixlafen.cok_decoy.decoy.DecoyMenu;

public record ToggleDecoySlotVisibilityPayload(EquipmentSlot slot) implements CustomPacketPayload {
    public static final Type<ToggleDecoySlotVisibilityPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("cok_decoy", "toggle_decoy_slot_visibility"));

    // The slot travels as its enum ordinal in a single byte.
    public static final StreamCodec<ByteBuf, ToggleDecoySlotVisibilityPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public ToggleDecoySlotVisibilityPayload decode(ByteBuf buffer) {
                    // readByte returns a signed value, so a byte that is negative or not below the
                    // number of slots makes this array lookup throw instead of producing a
                    // payload.
                    return new ToggleDecoySlotVisibilityPayload(EquipmentSlot.values()[buffer.readByte()]);
                }

                @Override
                public void encode(ByteBuf buffer, ToggleDecoySlotVisibilityPayload payload) {
                    buffer.writeByte(payload.slot.ordinal());
                }
            };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ToggleDecoySlotVisibilityPayload payload, ServerPlayer player) {
        // With no DecoyMenu holding a decoy open, the request is dropped.
        if (!(player.containerMenu instanceof DecoyMenu menu) || menu.decoy == null) {
            return;
        }
        // Only the named slot changes, and its new visibility is the inverse of the current
        // server-side value for that slot.
        menu.decoy.setSlotVisible(payload.slot, !menu.decoy.isSlotVisible(payload.slot));
    }
}
