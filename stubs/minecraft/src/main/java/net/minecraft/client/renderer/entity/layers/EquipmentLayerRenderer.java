// Stand-in of the game's class (not the game): only the members the mod calls.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/** Submits an equipment model textured from the item's id (the game reads the item's equipment asset). */
public class EquipmentLayerRenderer {
    public <S> void renderLayers(Model<? super S> model, S state, ItemStack stack, PoseStack poseStack,
                                 SubmitNodeCollector collector, int lightCoords, int outlineColor) {
        Identifier item = BuiltInRegistries.ITEM.getKey(stack.getItem());
        Identifier texture = item == null ? Identifier.withDefaultNamespace("textures/entity/equipment/missing.png")
                : Identifier.fromNamespaceAndPath(item.getNamespace(), "textures/entity/equipment/humanoid/" + item.getPath() + ".png");
        collector.submitModel(model, state, poseStack, RenderTypes.armorCutoutNoCull(texture), lightCoords,
                10 << 16, -1, null, outlineColor);
    }
}
