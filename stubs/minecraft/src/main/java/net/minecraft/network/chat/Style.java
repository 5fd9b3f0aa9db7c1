// Stand-in of the game (not the game).
package net.minecraft.network.chat;

import java.util.EnumSet;

import net.minecraft.ChatFormatting;

/** Stand-in: the colour is kept as its ChatFormatting (the game keeps a TextColor). */
public final class Style {
    public static final Style EMPTY = new Style(null, EnumSet.noneOf(ChatFormatting.class));
    private final ChatFormatting color;
    private final EnumSet<ChatFormatting> formats;

    private Style(ChatFormatting color, EnumSet<ChatFormatting> formats) {
        this.color = color;
        this.formats = formats;
    }

    public ChatFormatting getColor() { return color; }

    public Style applyFormat(ChatFormatting format) {
        if (format == ChatFormatting.RESET) return EMPTY;
        if (format.isColor()) return new Style(format, formats);
        EnumSet<ChatFormatting> set = EnumSet.copyOf(formats);
        set.add(format);
        return new Style(color, set);
    }

    public Style applyFormats(ChatFormatting... formats) {
        Style style = this;
        for (ChatFormatting f : formats) style = style.applyFormat(f);
        return style;
    }

    /** This style's settings over {@code parent}'s. */
    public Style applyTo(Style parent) {
        // Formats only add up here, so a child can never switch off a parent's format; the game
        // keeps each one as set, cleared or unset.
        EnumSet<ChatFormatting> set = EnumSet.copyOf(parent.formats);
        set.addAll(formats);
        return new Style(color != null ? color : parent.color, set);
    }

    @Override public String toString() { return "Style{color=" + color + ", formats=" + formats + "}"; }
}
