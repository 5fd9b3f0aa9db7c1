package org.ixlafen.cok_decoy.client.renderer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.geom.ModelPart;

/**
 * Model for the illager-family shapes (pillager, vindicator).
 *
 * <p>Built on the illager rig with the hat layer and the crossed arms hidden;
 * the head follows the decoy's look rotation.
 */
public class IllagerLikeShapeModel extends EntityModel<DecoyRenderState> implements HeadedModel {

    private final ModelPart head;

    public IllagerLikeShapeModel(final ModelPart root) {
        super(root);
        // The head is fetched first because the hat is one of its children.
        this.head = root.getChild("head");
        // Hide the hat layer and the crossed arms.
        this.head.getChild("hat").visible = false;
        root.getChild("arms").visible = false;
    }

    @Override
    public void setupAnim(final DecoyRenderState renderState) {
        super.setupAnim(renderState);
        // Runs after super.setupAnim so these are the last writes; degrees become radians, so 90°
        // gives about 1.571.
        this.head.yRot = renderState.yRot * (float) (Math.PI / 180.0);
        this.head.xRot = renderState.xRot * (float) (Math.PI / 180.0);
    }

    @Override
    public ModelPart getHead() {
        return this.head;
    }
}
