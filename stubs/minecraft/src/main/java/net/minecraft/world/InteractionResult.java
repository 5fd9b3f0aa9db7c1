// Stand-in of the game (not the game).
package net.minecraft.world;

/** Stand-in: an enum of the game's result constants. */
public enum InteractionResult {
    SUCCESS, SUCCESS_SERVER, CONSUME, FAIL, PASS;

    public boolean consumesAction() { return this == SUCCESS || this == SUCCESS_SERVER || this == CONSUME; }
}
