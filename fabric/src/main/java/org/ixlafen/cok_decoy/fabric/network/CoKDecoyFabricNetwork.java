/*
 * Registers the decoy's client-to-server packets on Fabric. Each of the six payload types gets its
 * stream codec in the serverbound play registry, and then a global receiver that hands the decoded
 * payload and the sending server player to that payload's static handle method. All type
 * registrations come before any receiver registration.
 */
package org.ixlafen.cok_decoy.fabric.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

import org.ixlafen.cok_decoy.network.RotateDecoyPayload;
import org.ixlafen.cok_decoy.network.SelectDecoySkinPayload;
import org.ixlafen.cok_decoy.network.SetDecoyNamePayload;
import org.ixlafen.cok_decoy.network.ToggleDecoyShowHealthArmorPayload;
import org.ixlafen.cok_decoy.network.ToggleDecoyShowNamePayload;
import org.ixlafen.cok_decoy.network.ToggleDecoySlotVisibilityPayload;

/**
 * Only a static registration holder; it keeps no state.
 */
public final class CoKDecoyFabricNetwork {

    /**
     * Private constructor, so the holder cannot be instantiated.
     */
    private CoKDecoyFabricNetwork() {
    }

    /**
     * Регистрация payload-типов для Fabric.
     */
    public static void register() {
        // Serverbound only: the server can decode these payloads from clients, but no clientbound
        // codec is registered for them here.
        PayloadTypeRegistry.serverboundPlay().register(
                RotateDecoyPayload.TYPE,
                RotateDecoyPayload.STREAM_CODEC
        );

        PayloadTypeRegistry.serverboundPlay().register(
                SelectDecoySkinPayload.TYPE,
                SelectDecoySkinPayload.STREAM_CODEC
        );

        PayloadTypeRegistry.serverboundPlay().register(
                ToggleDecoySlotVisibilityPayload.TYPE,
                ToggleDecoySlotVisibilityPayload.STREAM_CODEC
        );

        PayloadTypeRegistry.serverboundPlay().register(
                ToggleDecoyShowHealthArmorPayload.TYPE,
                ToggleDecoyShowHealthArmorPayload.STREAM_CODEC
        );

        PayloadTypeRegistry.serverboundPlay().register(
                ToggleDecoyShowNamePayload.TYPE,
                ToggleDecoyShowNamePayload.STREAM_CODEC
        );

        // Codec registration for all six types finishes here, before any receiver below, because
        // Fabric rejects a receiver for a payload type with no registered codec.
        PayloadTypeRegistry.serverboundPlay().register(
                SetDecoyNamePayload.TYPE, 
                SetDecoyNamePayload.STREAM_CODEC
        );

        // Серверный обработчик для RotateDecoyPayload
        ServerPlayNetworking.registerGlobalReceiver(
                RotateDecoyPayload.TYPE,
                (payload, context) -> RotateDecoyPayload.handle(payload, context.player())
        );

        // Each receiver follows the same pattern: the payload and the sending player go to the
        // payload's own handle method, which does the actual work.
        ServerPlayNetworking.registerGlobalReceiver(
                SelectDecoySkinPayload.TYPE,
                (payload, context) -> SelectDecoySkinPayload.handle(payload, context.player())
        );

        ServerPlayNetworking.registerGlobalReceiver(
                ToggleDecoySlotVisibilityPayload.TYPE,
                (payload, context) -> ToggleDecoySlotVisibilityPayload.handle(payload, context.player())
        );

        ServerPlayNetworking.registerGlobalReceiver(
                ToggleDecoyShowHealthArmorPayload.TYPE,
                (payload, context) -> ToggleDecoyShowHealthArmorPayload.handle(payload, context.player())
        );

        ServerPlayNetworking.registerGlobalReceiver(
                ToggleDecoyShowNamePayload.TYPE,
                (payload, context) -> ToggleDecoyShowNamePayload.handle(payload, context.player())
        );

        // The name payload is handled like the others; the payload's handle method does any checks
        // on the name or target decoy, since none are done here.
        ServerPlayNetworking.registerGlobalReceiver(
                SetDecoyNamePayload.TYPE,
                (payload, context) -> SetDecoyNamePayload.handle(payload, context.player())
        );
    }
}
