// Stand-in of the game's class (not the game): only the members the mod calls.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/** A one-line text field; the cursor stays at the end of the text. */
public class EditBox implements GuiEventListener {
    private final Font font;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final Component message;
    private String value = "";
    private int maxLength = 32;
    private boolean bordered = true;
    private int textColor = 0xFFE0E0E0;
    private boolean textShadow = true;
    private boolean focused;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            value = value.substring(0, maxLength);
            onValueChange();
        }
    }

    public void setBordered(boolean bordered) { this.bordered = bordered; }

    public void setTextColor(int color) { this.textColor = color; }

    public void setTextShadow(boolean shadow) { this.textShadow = shadow; }

    public void setResponder(Consumer<String> responder) { this.responder = responder; }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        onValueChange();
    }

    public String getValue() { return value; }

    public Component getMessage() { return message; }

    private void onValueChange() {
        if (responder != null) responder.accept(value);
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (!focused) return false;
        String s = event.codepointAsString();
        char c = s.charAt(0);
        if (c == '\u00a7' || c < ' ' || c == 127) return false;
        int room = maxLength - value.length();
        if (room > 0) {
            value = value + (s.length() > room ? s.substring(0, room) : s);
            onValueChange();
        }
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!focused) return false;
        // Backspace is the only key handled; the game's field also moves the cursor, selects,
        // deletes forward, and copies or pastes.
        if (event.key() == 259) { // Backspace
            if (!value.isEmpty()) {
                value = value.substring(0, value.length() - 1);
                onValueChange();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // This only tests for a left click inside the box; the game also places the cursor where
        // the click lands.
        return event.button() == 0 && event.x() >= x && event.y() >= y
                && event.x() < x + width && event.y() < y + height;
    }

    @Override
    public void setFocused(boolean focused) { this.focused = focused; }

    @Override
    public boolean isFocused() { return focused; }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        int inner = bordered ? width - 8 : width;
        // The game draws its text-field sprite as the border; this stub fills the whole box black
        // instead.
        if (bordered) g.fill(x, y, x + width, y + height, 0xFF000000);
        String shown = value;
        while (!shown.isEmpty() && font.width(shown) > inner) shown = shown.substring(1);
        g.text(font, shown, bordered ? x + 4 : x, bordered ? y + (height - 8) / 2 : y, textColor, textShadow);
    }
}
