// Stand-in of the game (not the game).
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.FriendlyByteBuf;

public final class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Boolean> BOOL = new StreamCodec<>() {
        @Override public Boolean decode(ByteBuf buf) { return buf.readBoolean(); }
        @Override public void encode(ByteBuf buf, Boolean value) { buf.writeBoolean(value); }
    };

    public static final StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        @Override public Integer decode(ByteBuf buf) { return FriendlyByteBuf.readVarInt(buf); }
        @Override public void encode(ByteBuf buf, Integer value) { FriendlyByteBuf.writeVarInt(buf, value); }
    };

    /** VarInt byte length, then the UTF-8 bytes (at most 32767 characters). */
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        @Override public String decode(ByteBuf buf) {
            // Any length is read here; the game's rejects byte lengths over three times 32767 or
            // past the readable bytes, and strings over 32767 characters, with a DecoderException.
            byte[] bytes = new byte[FriendlyByteBuf.readVarInt(buf)];
            buf.readBytes(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }

        @Override public void encode(ByteBuf buf, String value) {
            if (value.length() > 32767) throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max 32767)");
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            FriendlyByteBuf.writeVarInt(buf, bytes.length);
            buf.writeBytes(bytes);
        }
    };

    private ByteBufCodecs() {}
}
