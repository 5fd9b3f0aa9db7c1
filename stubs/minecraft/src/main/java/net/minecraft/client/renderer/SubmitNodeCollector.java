// Stand-in of the game's class (not the game): only the members the mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4f;

/** Records each submit with a copy of the pose at that moment; y() is the pose's vertical translation. */
public class SubmitNodeCollector implements OrderedSubmitNodeCollector {
    public record ModelSubmit(Model<?> model, Object state, RenderType renderType, int lightCoords,
                              int overlayCoords, int tintedColor, int outlineColor, int order, Matrix4f pose) {
        public float y() { return pose.m31(); }
    }

    public record NameTagSubmit(Vec3 attachment, int offsetY, Component text, boolean seeThrough,
                                int lightCoords, int order, Matrix4f pose) {
        public float y() { return pose.m31(); }
    }

    public record ItemSubmit(ItemStack stack, int lightCoords, int order, Matrix4f pose) {
        public float y() { return pose.m31(); }
    }

    /**
     * The game's SubmitNodeCollector is an interface whose submits are queued for drawing; this
     * stub is a class that draws nothing and keeps every submit, with a copy of its pose, in these
     * public lists.
     */
    public final List<ModelSubmit> models = new ArrayList<>();
    public final List<NameTagSubmit> nameTags = new ArrayList<>();
    public final List<ItemSubmit> items = new ArrayList<>();

    public OrderedSubmitNodeCollector order(int order) {
        return new Ordered(order);
    }

    @Override
    public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType,
                                int light, int overlay, int tint, TextureAtlasSprite sprite, int outline) {
        order(0).submitModel(model, state, poseStack, renderType, light, overlay, tint, sprite, outline);
    }

    @Override
    public void submitNameTag(PoseStack poseStack, Vec3 attachment, int offsetY, Component text,
                              boolean seeThrough, int light, CameraRenderState camera) {
        order(0).submitNameTag(poseStack, attachment, offsetY, text, seeThrough, light, camera);
    }

    @Override
    public void submitItem(PoseStack poseStack, ItemStack stack, int light, int overlay, int outline) {
        order(0).submitItem(poseStack, stack, light, overlay, outline);
    }

    private final class Ordered implements OrderedSubmitNodeCollector {
        private final int order;

        Ordered(int order) { this.order = order; }

        @Override
        public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType,
                                    int light, int overlay, int tint, TextureAtlasSprite sprite, int outline) {
            models.add(new ModelSubmit(model, state, renderType, light, overlay, tint, outline, order,
                    new Matrix4f(poseStack.last().pose())));
        }

        @Override
        public void submitNameTag(PoseStack poseStack, Vec3 attachment, int offsetY, Component text,
                                  boolean seeThrough, int light, CameraRenderState camera) {
            if (attachment == null) return;
            nameTags.add(new NameTagSubmit(attachment, offsetY, text, seeThrough, light, order,
                    new Matrix4f(poseStack.last().pose())));
        }

        @Override
        public void submitItem(PoseStack poseStack, ItemStack stack, int light, int overlay, int outline) {
            items.add(new ItemSubmit(stack, light, order, new Matrix4f(poseStack.last().pose())));
        }
    }
}
