// Stand-in of the game's class (not the game): only the members the mod calls.
package net.minecraft.client.renderer.item;

/** The game resolves item models here; the stand-in's render states carry the item stacks themselves. */
public class ItemModelResolver {
}
