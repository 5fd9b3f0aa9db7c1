// Stand-in of the game (not the game).
package net.minecraft.world.level.storage;

public interface ValueInput {
    String getStringOr(String key, String fallback);
    boolean getBooleanOr(String key, boolean fallback);
    int getIntOr(String key, int fallback);
    float getFloatOr(String key, float fallback);
}
