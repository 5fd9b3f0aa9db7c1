// Stand-in of the game (not the game).
package net.minecraft.world.level.storage;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in: writes into a plain map (the game writes a CompoundTag). */
public class TagValueOutput implements ValueOutput {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public static TagValueOutput createWithoutContext() { return new TagValueOutput(); }

    public Map<String, Object> buildResult() { return values; }

    @Override public void putString(String key, String value) { values.put(key, value); }
    @Override public void putBoolean(String key, boolean value) { values.put(key, value); }
    @Override public void putInt(String key, int value) { values.put(key, value); }
    @Override public void putFloat(String key, float value) { values.put(key, value); }
}
