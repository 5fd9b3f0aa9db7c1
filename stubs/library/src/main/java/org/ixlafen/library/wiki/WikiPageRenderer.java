// Replacement of the maker's library (not the library itself): only the members the mod calls.
package org.ixlafen.library.wiki;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

import org.ixlafen.library.util.TooltipWrap;

/**
 * Lays out a wiki page that a mod ships as {@code assets/<modId>/wiki/<page>.md} to a given width.
 */
public final class WikiPageRenderer {
    private static final int CHAR_WIDTH = 6;
    private static final int LINE_HEIGHT = 10;
    private static final int PADDING = 4;
    /** The info screen asks on every frame, so each page is read and laid out once per width. */
    private static final Map<String, Optional<RenderedPage>> CACHE = new HashMap<>();

    private WikiPageRenderer() {}

    /** The laid-out page: its texture id and its size in pixels. */
    public record RenderedPage(Identifier texture, int width, int height) {
    }

    /** Returns the page laid out at {@code width}, or null when the mod ships no such page. */
    public static RenderedPage page(String modId, String page, ModTheme theme, int width) {
        return CACHE.computeIfAbsent(modId + ":" + page + "@" + width,
                key -> Optional.ofNullable(layOut(modId, page, width))).orElse(null);
    }

    private static RenderedPage layOut(String modId, String page, int width) {
        String text;
        try (InputStream in = WikiPageRenderer.class.getClassLoader()
                .getResourceAsStream("assets/" + modId + "/wiki/" + page + ".md")) {
            if (in == null) return null;
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
        int maxChars = Math.max(1, (width - 2 * PADDING) / CHAR_WIDTH);
        List<String> lines = new ArrayList<>();
        for (String line : text.split("\n", -1)) {
            lines.addAll(TooltipWrap.wrap(line.strip(), maxChars));
        }
        return new RenderedPage(Identifier.fromNamespaceAndPath(modId, "wiki/" + page),
                width, 2 * PADDING + lines.size() * LINE_HEIGHT);
    }
}
