// Stand-in of NeoForge's class (not NeoForge): hands serverbound payloads to the game's
// single-player connection, which decodes them and calls the handler with the sending player.
package net.neoforged.neoforge.network.registration;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        ClientPacketListener.registerServerbound(type, codec, (payload, player) -> handler.handle(payload, () -> player));
        return this;
    }
}
