// Stand-in of the game's class (not the game): only the members the mod calls.
package net.minecraft.client.resources;

import net.minecraft.resources.Identifier;

public final class DefaultPlayerSkin {
    private static final Identifier STEVE = Identifier.withDefaultNamespace("textures/entity/player/wide/steve.png");

    private DefaultPlayerSkin() {}

    public static Identifier getDefaultTexture() { return STEVE; }
}
