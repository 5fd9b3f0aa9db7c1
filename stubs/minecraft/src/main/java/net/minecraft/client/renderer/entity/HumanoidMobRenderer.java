// Stand-in of the game's class (not the game): only the members the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

public final class HumanoidMobRenderer {
    private HumanoidMobRenderer() {}

    public static void extractHumanoidRenderState(LivingEntity entity, HumanoidRenderState state, float partialTick,
                                                  ItemModelResolver itemModelResolver) {
        // Only the armor and hand stacks are copied here, and partialTick and itemModelResolver
        // are ignored; the game's method also fills pose state.
        state.headEquipment = entity.getItemBySlot(EquipmentSlot.HEAD).copy();
        state.chestEquipment = entity.getItemBySlot(EquipmentSlot.CHEST).copy();
        state.legsEquipment = entity.getItemBySlot(EquipmentSlot.LEGS).copy();
        state.feetEquipment = entity.getItemBySlot(EquipmentSlot.FEET).copy();
        boolean rightMain = entity.getMainArm() == HumanoidArm.RIGHT;
        state.rightHandItemStack = entity.getItemBySlot(rightMain ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND).copy();
        state.leftHandItemStack = entity.getItemBySlot(rightMain ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND).copy();
    }
}
