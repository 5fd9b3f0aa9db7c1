// Stand-in of the game (not the game).
package net.minecraft.world.level.storage;

import java.util.Map;

/** Stand-in: reads a plain map; a missing key, or one of another type, gives the fallback. */
public class TagValueInput implements ValueInput {
    private final Map<String, Object> values;

    private TagValueInput(Map<String, Object> values) { this.values = values; }

    public static TagValueInput create(Map<String, Object> values) { return new TagValueInput(values); }

    @Override public String getStringOr(String key, String fallback) { return values.get(key) instanceof String s ? s : fallback; }
    @Override public boolean getBooleanOr(String key, boolean fallback) { return values.get(key) instanceof Boolean b ? b : fallback; }
    @Override public int getIntOr(String key, int fallback) { return values.get(key) instanceof Integer i ? i : fallback; }
    @Override public float getFloatOr(String key, float fallback) { return values.get(key) instanceof Float f ? f : fallback; }
}
