// Replacement of the maker's library (not the library itself): only the members the mod calls.
package org.ixlafen.library.infoscreen;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** A page drawn in the info screen's content area. */
public interface InfoPage {
    /** Draws the page and returns its full content height. */
    int render(GuiGraphicsExtractor g, Font font, int contentX, int contentW, int top, int bottom,
               int mouseXRel, int mouseYRel, int scrollOffset);

    boolean mouseClicked(int contentX, int contentW, int top, int bottom, double mx, double my, int scrollOffset);
}
