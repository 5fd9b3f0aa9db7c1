// Stand-in of the game's class (not the game): only the members the mod calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * Records what a GUI draws, in screen coordinates (the pose is applied to each corner).
 * Kinds: "blit", "sprite", "fill", "outline", "text", "item", "scissor", "scissor_end".
 */
public class GuiGraphicsExtractor {
    public record Draw(String kind, Identifier texture, int x, int y, int w, int h,
                       float u, float v, int color, String text, ItemStack item) {}

    public record EntityDraw(EntityRenderState state, int x0, int y0, int x1, int y1, int size) {}

    public final List<Draw> draws = new ArrayList<>();
    public final List<EntityDraw> entities = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public Matrix3x2fStack pose() { return pose; }

    private void add(String kind, Identifier tex, float x0, float y0, float x1, float y1,
                     float u, float v, int color, String text, ItemStack item) {
        Vector2f a = pose.transformPosition(x0, y0, new Vector2f());
        Vector2f b = pose.transformPosition(x1, y1, new Vector2f());
        int x = Math.round(Math.min(a.x, b.x));
        int y = Math.round(Math.min(a.y, b.y));
        draws.add(new Draw(kind, tex, x, y, Math.round(Math.max(a.x, b.x)) - x,
                Math.round(Math.max(a.y, b.y)) - y, u, v, color, text, item));
    }

    /**
     * Unlike the game, which maps u and v over texWidth and texHeight to texture coordinates, this
     * stub ignores both sizes and records u and v as given.
     */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v,
                     int width, int height, int texWidth, int texHeight) {
        add("blit", texture, x, y, x + width, y + height, u, v, -1, null, null);
    }

    public void blit(Identifier texture, int x0, int y0, int x1, int y1, float u0, float u1, float v0, float v1) {
        add("blit", texture, x0, y0, x1, y1, u0, v0, -1, null, null);
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        add("sprite", sprite, x, y, x + width, y + height, 0, 0, -1, null, null);
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        add("fill", null, x0, y0, x1, y1, 0, 0, color, null, null);
    }

    public void outline(int x, int y, int width, int height, int color) {
        add("outline", null, x, y, x + width, y + height, 0, 0, color, null, null);
    }

    /**
     * The shadow flag is ignored and nothing in the record marks it, while the game draws a drop
     * shadow under the text when it is true.
     */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null || ARGB.alpha(color) == 0) return;
        add("text", null, x, y, x + font.width(text), y + font.lineHeight, 0, 0, color, text, null);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        if (text != null) text(font, text.getString(), x, y, color, shadow);
    }

    public void item(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) add("item", null, x, y, x + 16, y + 16, 0, 0, -1, null, stack);
    }

    /**
     * The game intersects a new scissor area with the one already active; this stub records each
     * area as given without combining them.
     */
    public void enableScissor(int x0, int y0, int x1, int y1) {
        add("scissor", null, x0, y0, x1, y1, 0, 0, 0, null, null);
    }

    public void disableScissor() {
        draws.add(new Draw("scissor_end", null, 0, 0, 0, 0, 0, 0, 0, null, null));
    }

    /** Records an entity preview; its state was extracted by the entity's renderer. */
    public void submitEntityRenderState(EntityRenderState state, int size, int x0, int y0, int x1, int y1) {
        entities.add(new EntityDraw(state, x0, y0, x1, y1, size));
    }
}
