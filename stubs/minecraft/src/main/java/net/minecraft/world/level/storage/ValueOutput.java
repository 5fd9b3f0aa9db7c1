// Stand-in of the game (not the game).
package net.minecraft.world.level.storage;

public interface ValueOutput {
    void putString(String key, String value);
    void putBoolean(String key, boolean value);
    void putInt(String key, int value);
    void putFloat(String key, float value);
}
