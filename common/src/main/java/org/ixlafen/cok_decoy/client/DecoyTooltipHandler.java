/*
 * Adds the decoy item's tooltip text on the client: for a stack holding a DecoyItem it appends
 * either the full usage guide (a gold header and six gray lines) while shift is held, or an italic
 * summary plus a hold-shift hint otherwise. Every line passes through TooltipWrap.append with the
 * list's add method as the sink, so lines land in the given list in the order written.
 */
package org.ixlafen.cok_decoy.client;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.ixlafen.cok_decoy.decoy.DecoyItem;
import org.ixlafen.library.util.TooltipWrap;

public final class DecoyTooltipHandler {
    private DecoyTooltipHandler() {}

    public static void append(ItemStack stack, List<Component> tooltip) {
        // Other items leave the tooltip untouched, so this can be called for every stack.
        if (!(stack.getItem() instanceof DecoyItem)) {
            return;
        }
        // Shift is read on each call, so the tooltip switches between the two forms as the key is
        // pressed or released while hovering.
        if (Minecraft.getInstance().hasShiftDown()) {
            TooltipWrap.append(tooltip::add, Component.translatable("tooltip.cok_decoy.decoy.usage_header").withStyle(ChatFormatting.GOLD));
            TooltipWrap.append(tooltip::add, Component.translatable("tooltip.cok_decoy.decoy.usage_place").withStyle(ChatFormatting.GRAY));
            TooltipWrap.append(tooltip::add, Component.translatable("tooltip.cok_decoy.decoy.usage_open").withStyle(ChatFormatting.GRAY));
            TooltipWrap.append(tooltip::add, Component.translatable("tooltip.cok_decoy.decoy.usage_customize").withStyle(ChatFormatting.GRAY));
            TooltipWrap.append(tooltip::add, Component.translatable("tooltip.cok_decoy.decoy.usage_custom_skin").withStyle(ChatFormatting.GRAY));
            TooltipWrap.append(tooltip::add, Component.translatable("tooltip.cok_decoy.decoy.usage_break").withStyle(ChatFormatting.GRAY));
            TooltipWrap.append(tooltip::add, Component.translatable("tooltip.cok_decoy.decoy.usage_restore").withStyle(ChatFormatting.GRAY));
        } else {
            TooltipWrap.append(tooltip::add, Component.translatable("tooltip.cok_decoy.decoy.summary")
                    .withStyle(ChatFormatting.ITALIC, ChatFormatting.GRAY));
            TooltipWrap.append(tooltip::add, Component.translatable("tooltip.cok_decoy.decoy.hold_shift")
                    .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        }
    }
}
