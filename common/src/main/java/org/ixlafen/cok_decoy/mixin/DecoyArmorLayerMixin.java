/*
 * Hides the armor pieces a decoy has switched off while the vanilla humanoid armor layer draws,
 * then puts them back. The HEAD injection saves the four equipment stacks from the render state
 * and blanks each slot the decoy reports as not visible. The RETURN injection writes the saved
 * stacks back. The five fields carry state from the first injection to the second within one layer
 * instance, so the two must run as a pair around the same submit call.
 */
package org.ixlafen.cok_decoy.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.ixlafen.cok_decoy.client.renderer.DecoyRenderState;
import org.ixlafen.cok_decoy.decoy.DecoyEntity;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HumanoidArmorLayer.class)
public class DecoyArmorLayerMixin {

    /**
     * Original stacks saved at HEAD and restored at RETURN; they hold the unfiltered equipment
     * even for slots that were blanked during drawing.
     */
    private ItemStack cok$stashedHelmet = ItemStack.EMPTY;
    private ItemStack cok$stashedChest = ItemStack.EMPTY;
    private ItemStack cok$stashedLeggings = ItemStack.EMPTY;
    private ItemStack cok$stashedBoots = ItemStack.EMPTY;
    /**
     * True only between a decoy's HEAD injection and its matching RETURN, so the restore step
     * never writes saved stacks onto a state it did not change.
     */
    private boolean cok$didStash = false;

    @Inject(method = "submit", at = @At("HEAD"))
    private void cok$onSubmitHead(PoseStack matrices, SubmitNodeCollector queue,
                                  int light, HumanoidRenderState renderState,
                                  float yRot, float xRot, CallbackInfo ci) {
        // Render states that are not DecoyRenderState, or whose source entity is not a
        // DecoyEntity, are left untouched.
        if (!(renderState instanceof DecoyRenderState decoyRenderState)
                || !(decoyRenderState.sourceEntity instanceof DecoyEntity decoy)) {
            // Cleared here so the RETURN injection for this non-decoy call does not copy a
            // previous decoy's armor onto this render state.
            cok$didStash = false;
            return;
        }

        // Запоминаем исходную броню и скрываем слоты, отключённые у манекена
        cok$stashedHelmet = renderState.headEquipment;
        cok$stashedChest = renderState.chestEquipment;
        cok$stashedLeggings = renderState.legsEquipment;
        cok$stashedBoots = renderState.feetEquipment;
        cok$didStash = true;

        // Hidden slots become EMPTY, so the layer draws nothing there; for example, a decoy with
        // CHEST hidden has chestEquipment EMPTY for the whole submit call and gets its chestplate
        // back at RETURN.
        renderState.headEquipment = decoy.isSlotVisible(EquipmentSlot.HEAD) ? cok$stashedHelmet : ItemStack.EMPTY;
        renderState.chestEquipment = decoy.isSlotVisible(EquipmentSlot.CHEST) ? cok$stashedChest : ItemStack.EMPTY;
        renderState.legsEquipment = decoy.isSlotVisible(EquipmentSlot.LEGS) ? cok$stashedLeggings : ItemStack.EMPTY;
        renderState.feetEquipment = decoy.isSlotVisible(EquipmentSlot.FEET) ? cok$stashedBoots : ItemStack.EMPTY;
    }

    @Inject(method = "submit", at = @At("RETURN"))
    private void cok$onSubmitReturn(PoseStack matrices, SubmitNodeCollector queue,
                                    int light, HumanoidRenderState renderState,
                                    float yRot, float xRot, CallbackInfo ci) {
        if (!cok$didStash) {
            return;
        }
        // Restoring leaves the full equipment in the render state for any code that reads it after
        // this layer.
        renderState.headEquipment = cok$stashedHelmet;
        renderState.chestEquipment = cok$stashedChest;
        renderState.legsEquipment = cok$stashedLeggings;
        renderState.feetEquipment = cok$stashedBoots;
        // Reset so a later submit call cannot restore these stale stacks.
        cok$didStash = false;
    }
}
