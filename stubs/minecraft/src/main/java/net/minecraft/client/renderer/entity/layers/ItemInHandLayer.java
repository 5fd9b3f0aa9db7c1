// Stand-in of the game's class (not the game): only the members the mod calls.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.world.item.ItemStack;

/** Submits the item held in each hand. */
public class ItemInHandLayer<S extends HumanoidRenderState, M extends EntityModel<S>> extends RenderLayer<S, M> {
    public ItemInHandLayer(RenderLayerParent<S, M> renderer) {
        super(renderer);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, S state, float yRot, float xRot) {
        submitArmWithItem(state.rightHandItemStack, poseStack, collector, lightCoords);
        submitArmWithItem(state.leftHandItemStack, poseStack, collector, lightCoords);
    }

    private void submitArmWithItem(ItemStack stack, PoseStack poseStack, SubmitNodeCollector collector, int lightCoords) {
        if (stack.isEmpty()) return;
        // This stub submits the item at the current pose, while the game first moves and turns the
        // pose to the hand.
        collector.submitItem(poseStack, stack, lightCoords, 10 << 16, 0);
    }
}
