package org.ixlafen.cok_decoy.client.renderer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.geom.ModelPart;

/**
 * Model for the villager-family shapes (villager, every profession, witch).
 *
 * <p>The head follows the decoy's look rotation; the rest of the model stays still.
 */
public class VillagerLikeShapeModel extends EntityModel<DecoyRenderState> implements HeadedModel {

    private final ModelPart head;

    public VillagerLikeShapeModel(final ModelPart root) {
        super(root);
        this.head = root.getChild("head");
    }

    @Override
    public void setupAnim(final DecoyRenderState renderState) {
        // Called first so the head rotations set below are the last writes.
        super.setupAnim(renderState);
        // set the head according to the render state's look rotation
        this.head.yRot = renderState.yRot * (float) (Math.PI / 180.0);
        // Both angles arrive in degrees; -45° becomes about -0.785 radians.
        this.head.xRot = renderState.xRot * (float) (Math.PI / 180.0);
    }

    @Override
    public ModelPart getHead() {
        return this.head;
    }
}
