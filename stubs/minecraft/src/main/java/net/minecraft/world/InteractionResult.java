// Stand-in of the game (not the game).
package net.minecraft.world;

/** Stand-in: an enum of the game's result constants. */
public enum InteractionResult {
    SUCCESS, CONSUME, FAIL, PASS
}
