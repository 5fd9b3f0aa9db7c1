// Stand-in of the game's class (not the game): only the members the mod calls.
package net.minecraft.client.multiplayer;

import io.netty.buffer.Unpooled;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/**
 * The client's end of the single-player connection: a sent payload is encoded with its codec,
 * decoded again and handed with the player to the handler registered for its type.
 */
public class ClientPacketListener {
    private static final Map<Identifier, Receiver<?>> SERVERBOUND = new LinkedHashMap<>();

    /** Stand-in hook: the loaders register each serverbound payload type with its codec and handler. */
    public static <T extends CustomPacketPayload> void registerServerbound(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, ServerPlayer> handler) {
        SERVERBOUND.put(type.id(), new Receiver<>(codec, handler));
    }

    /** Stand-in hook: the registered serverbound payload ids. */
    public static Set<Identifier> serverboundTypes() {
        return Collections.unmodifiableSet(SERVERBOUND.keySet());
    }

    public void send(CustomPacketPayload payload) {
        Identifier id = payload.type().id();
        Receiver<?> receiver = SERVERBOUND.get(id);
        if (receiver == null) throw new IllegalStateException("Unknown serverbound payload type " + id);
        receiver.deliver(payload, Minecraft.getInstance().player);
    }

    private record Receiver<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                           BiConsumer<T, ServerPlayer> handler) {
        @SuppressWarnings("unchecked")
        void deliver(CustomPacketPayload payload, ServerPlayer player) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
            codec.encode(buf, (T) payload);
            T decoded = codec.decode(buf);
            if (buf.isReadable()) {
                throw new IllegalStateException("Payload " + payload.type().id() + " left " + buf.readableBytes() + " bytes unread");
            }
            handler.accept(decoded, player);
        }
    }
}
