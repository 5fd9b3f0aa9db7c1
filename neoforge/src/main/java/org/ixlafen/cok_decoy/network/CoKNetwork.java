/*
 * Registers the six client-to-server packets the decoy menu sends, by hooking a payload-handler
 * listener onto the mod event bus when register is called. Each handler passes its payload and the
 * sending server player to that payload's static handle method, queued onto the main thread.
 */
package org.ixlafen.cok_decoy.network;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class CoKNetwork {

    public static void register(final IEventBus modEventBus) {
        modEventBus.addListener(CoKNetwork::onRegisterPayloadHandlers);
    }

    private static void onRegisterPayloadHandlers(final RegisterPayloadHandlersEvent event) {
        // The mod's own loaded version becomes the channel version, so a client and server running
        // different mod versions are treated as incompatible for these payloads; orElseThrow fails
        // registration if the container is absent.
        final String modVersion = ModList.get().getModContainerById("cok_decoy")
                .orElseThrow()
                .getModInfo()
                .getVersion()
                .toString();

        final PayloadRegistrar registrar = event.registrar(modVersion);

        // playToServer handlers only run on the server, so context.player() is the sender and the
        // ServerPlayer cast holds. enqueueWork defers handle from the network thread, where the
        // packet arrives, to the main server thread.
        registrar.playToServer(
                RotateDecoyPayload.TYPE,
                RotateDecoyPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> RotateDecoyPayload.handle(payload, (ServerPlayer) context.player()))
        );

        registrar.playToServer(
                SelectDecoySkinPayload.TYPE,
                SelectDecoySkinPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> SelectDecoySkinPayload.handle(payload, (ServerPlayer) context.player()))
        );

        registrar.playToServer(
                ToggleDecoySlotVisibilityPayload.TYPE,
                ToggleDecoySlotVisibilityPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ToggleDecoySlotVisibilityPayload.handle(payload, (ServerPlayer) context.player()))
        );

        registrar.playToServer(
                ToggleDecoyShowHealthArmorPayload.TYPE,
                ToggleDecoyShowHealthArmorPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ToggleDecoyShowHealthArmorPayload.handle(payload, (ServerPlayer) context.player()))
        );

        registrar.playToServer(
                ToggleDecoyShowNamePayload.TYPE,
                ToggleDecoyShowNamePayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ToggleDecoyShowNamePayload.handle(payload, (ServerPlayer) context.player()))
        );

        registrar.playToServer(
                SetDecoyNamePayload.TYPE,
                SetDecoyNamePayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> SetDecoyNamePayload.handle(payload, (ServerPlayer) context.player()))
        );
    }
}
