// Stand-in of the game's class (not the game): only the members the mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public interface OrderedSubmitNodeCollector {
    <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType,
                         int lightCoords, int overlayCoords, int tintedColor, TextureAtlasSprite sprite, int outlineColor);

    void submitNameTag(PoseStack poseStack, Vec3 nameTagAttachment, int offsetY, Component text,
                       boolean seeThrough, int lightCoords, CameraRenderState camera);

    /** Stand-in of the item submit (the game submits the item's baked quads). */
    void submitItem(PoseStack poseStack, ItemStack stack, int lightCoords, int overlayCoords, int outlineColor);
}
