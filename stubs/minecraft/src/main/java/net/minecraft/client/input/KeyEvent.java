// Stand-in of the game's class (not the game): only the members the mod calls.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
}
