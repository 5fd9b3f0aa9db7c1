package org.ixlafen.cok_decoy.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.ixlafen.cok_decoy.CoK_Decoy;
import org.ixlafen.library.infoscreen.InfoPage;
import org.ixlafen.library.wiki.ModTheme;
import org.ixlafen.library.wiki.WikiPageRenderer;

/**
 * Info-screen page for the decoy mod.
 *
 * <p>Renders the wiki "home" page through
 * {@link WikiPageRenderer#page(String, String, ModTheme, int)} at the
 * supplied content width and blits the resulting texture, scaled to the
 * content width and clipped to the content area.
 */
public final class CoKDecoyInfoPage implements InfoPage {

    public static final CoKDecoyInfoPage INSTANCE = new CoKDecoyInfoPage();

    /** Colour palette used for the rendered wiki page. */
    private static final ModTheme THEME = new ModTheme(0xC8956B, 0xE0C878, 0xB33A3A, 0x3B6FE0);

    private CoKDecoyInfoPage() { }

    @Override
    public int render(GuiGraphicsExtractor g, Font font,
                      int contentX, int contentW, int top, int bottom,
                      int mouseXRel, int mouseYRel, int scrollOffset) {
        // A positive scroll moves the page up past top; the scissor hides the part that has
        // scrolled out.
        int startY = top - scrollOffset;

        WikiPageRenderer.RenderedPage result =
                WikiPageRenderer.page(CoK_Decoy.MOD_ID, "home", THEME, contentW);

        int imageHeight = imageHeightFor(result, contentW);

        // Clip the page to the content area while blitting it.
        g.enableScissor(contentX, top, contentX + contentW, bottom);
        // A null result draws nothing, but the scissor set above is still disabled.
        if (result != null) {
            g.blit(result.texture(),
                    contentX, startY, contentX + contentW, startY + imageHeight,
                    0.0f, 1.0f, 0.0f, 1.0f);
        }
        g.disableScissor();
        // Returns the full scaled page height, not just the visible slice, and 0 when no page was
        // rendered.
        return imageHeight;
    }

    /** Compute the on-screen height that {@link #render} will blit for a given
     *  page render result and content width. */
    private static int imageHeightFor(WikiPageRenderer.RenderedPage result, int contentW) {
        if (result == null) return 0;
        // Keeps the page's aspect ratio at the given width: a 512x1024 page at contentW 200 is 200
        // * 2.0 = 400 tall.
        return Math.round(contentW * ((float) result.height() / result.width()));
    }

    @Override
    public boolean mouseClicked(int contentX, int contentW, int top, int bottom,
                                double mx, double my, int scrollOffset) {
        // No interactive elements on this page.
        return false;
    }
}
