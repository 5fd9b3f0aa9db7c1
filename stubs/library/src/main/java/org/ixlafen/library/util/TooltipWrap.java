// Replacement of the maker's library (not the library itself): only the members the mod calls.
package org.ixlafen.library.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

/** Splits long tooltip lines into several, each keeping the style of the original line. */
public final class TooltipWrap {
    /** Widest tooltip line, in characters. */
    public static final int MAX_CHARS = 40;

    private TooltipWrap() {}

    public static void append(Consumer<Component> sink, Component line) {
        for (String piece : wrap(line.getString(), MAX_CHARS)) {
            sink.accept(Component.literal(piece).withStyle(line.getStyle()));
        }
    }

    /** Breaks {@code text} at spaces into lines of at most {@code maxChars}; a longer word is cut. */
    public static List<String> wrap(String text, int maxChars) {
        List<String> lines = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (String word : text.split(" ")) {
            while (word.length() > maxChars) {
                if (current.length() > 0) {
                    lines.add(current.toString());
                    current.setLength(0);
                }
                lines.add(word.substring(0, maxChars));
                word = word.substring(maxChars);
            }
            if (current.length() > 0 && current.length() + 1 + word.length() > maxChars) {
                lines.add(current.toString());
                current.setLength(0);
            }
            if (current.length() > 0) current.append(' ');
            current.append(word);
        }
        lines.add(current.toString());
        return lines;
    }
}
