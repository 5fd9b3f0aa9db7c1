/*
 * Registers the network messages that clients send to the server about decoys. register hooks
 * onRegisterPayloadHandlers onto the mod event bus. When NeoForge later fires the payload
 * registration event, six payload types are bound, each with its type id, its stream codec and its
 * static handle method.
 */
package org.ixlafen.cok_decoy.network;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class CoKNetwork {

    public static void register(IEventBus modEventBus) {
        modEventBus.addListener(CoKNetwork::onRegisterPayloadHandlers);
    }

    private static void onRegisterPayloadHandlers(RegisterPayloadHandlersEvent event) {
        // The mod's own version string becomes the registrar's protocol version, so client and
        // server must run the same mod version to exchange these payloads. orElseThrow throws
        // during registration if no mod with id cok_decoy is loaded.
        String modVersion = ModList.get().getModContainerById("cok_decoy").orElseThrow().getModInfo().getVersion().toString();
        PayloadRegistrar registrar = event.registrar(modVersion);

        // playToServer registers these payloads for the client-to-server direction only. Each
        // lambda passes the decoded payload and its context straight to that payload's static
        // handle.
        registrar.playToServer(
                RotateDecoyPayload.TYPE,
                RotateDecoyPayload.STREAM_CODEC,
                (payload, context) -> RotateDecoyPayload.handle(payload, context)
        );

        registrar.playToServer(
                SelectDecoySkinPayload.TYPE,
                SelectDecoySkinPayload.STREAM_CODEC,
                (payload, context) -> SelectDecoySkinPayload.handle(payload, context)
        );

        registrar.playToServer(
                ToggleDecoySlotVisibilityPayload.TYPE,
                ToggleDecoySlotVisibilityPayload.STREAM_CODEC,
                (payload, context) -> ToggleDecoySlotVisibilityPayload.handle(payload, context)
        );

        registrar.playToServer(
                ToggleDecoyShowHealthArmorPayload.TYPE,
                ToggleDecoyShowHealthArmorPayload.STREAM_CODEC,
                (payload, context) -> ToggleDecoyShowHealthArmorPayload.handle(payload, context)
        );

        registrar.playToServer(
                ToggleDecoyShowNamePayload.TYPE,
                ToggleDecoyShowNamePayload.STREAM_CODEC,
                (payload, context) -> ToggleDecoyShowNamePayload.handle(payload, context)
        );

        registrar.playToServer(
                SetDecoyNamePayload.TYPE,
                SetDecoyNamePayload.STREAM_CODEC,
                (payload, context) -> SetDecoyNamePayload.handle(payload, context)
        );
    }
}
