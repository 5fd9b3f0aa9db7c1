// Stand-in of the game (not the game).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/** Stand-in: literal text or a translation key, a style, and siblings. */
public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key) {
        this.text = text;
        this.key = key;
    }

    /** The translation key, or null for literal text. */
    public String getKey() { return key; }

    @Override public Style getStyle() { return style; }
    /**
     * The siblings come back read-only here; the game hands out its own list.
     */
    @Override public List<Component> getSiblings() { return Collections.unmodifiableList(siblings); }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(key == null ? text : Language.getInstance().getOrDefault(key));
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    public MutableComponent setStyle(Style style) { this.style = style; return this; }
    public MutableComponent withStyle(Style style) { return setStyle(style.applyTo(this.style)); }
    public MutableComponent withStyle(ChatFormatting format) { return setStyle(style.applyFormat(format)); }
    public MutableComponent withStyle(ChatFormatting... formats) { return setStyle(style.applyFormats(formats)); }
    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }

    /**
     * This gives the plain text here; the game's toString prints the contents, style and siblings
     * as a structure.
     */
    @Override public String toString() { return getString(); }
}
