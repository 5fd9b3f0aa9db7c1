// Stand-in of the game (not the game).
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    Style getStyle();

    /** The plain text, translated through the language files. */
    String getString();

    List<Component> getSiblings();

    static MutableComponent literal(String text) { return new MutableComponent(text, null); }
    static MutableComponent translatable(String key) { return new MutableComponent(null, key); }
    static MutableComponent empty() { return literal(""); }
}
