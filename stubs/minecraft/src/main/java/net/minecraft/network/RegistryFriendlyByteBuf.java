// Stand-in of the game (not the game).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/** Stand-in: the game's also carries the registry access, which nothing here needs. */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(ByteBuf source) { super(source); }
}
