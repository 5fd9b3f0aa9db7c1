/*
 * Adds hover tooltip lines for decoy items through the static append method, which only appends to
 * the list the caller is building and never removes or reorders lines. Which set of translation
 * keys it adds is decided each time the tooltip is built, so the text switches as soon as Shift is
 * pressed or released.
 */
package org.ixlafen.cok_decoy.client;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.ixlafen.cok_decoy.decoy.DecoyItem;

/**
 * Decoy 아이템 설명문(호버 툴팁)을 번역(lang) 키로 출력한다.
 *
 * <p>평소에는 요약 한 줄과 shift 힌트만 노출한다. {@code Shift}를 누르면 사용법 단계가 펼쳐진다.
 */
public final class DecoyTooltipHandler {

    private DecoyTooltipHandler() {}

    public static void append(ItemStack stack, List<Component> tooltip) {
        // Any other item leaves the list untouched, so callers can pass every stack without
        // filtering first.
        if (!(stack.getItem() instanceof DecoyItem)) return;

        // The Shift state comes from the client singleton, so this method has to run on the client
        // side.
        if (Minecraft.getInstance().hasShiftDown()) {
            // Shift를 누르면 사용법 전체를 펼쳐 보여 준다.
            tooltip.add(Component.translatable("tooltip.cok_decoy.decoy.usage_header")
                .withStyle(ChatFormatting.GOLD));
            tooltip.add(Component.translatable("tooltip.cok_decoy.decoy.usage_place")
                .withStyle(ChatFormatting.GRAY));
            tooltip.add(Component.translatable("tooltip.cok_decoy.decoy.usage_open")
                .withStyle(ChatFormatting.GRAY));
            tooltip.add(Component.translatable("tooltip.cok_decoy.decoy.usage_customize")
                .withStyle(ChatFormatting.GRAY));
            tooltip.add(Component.translatable("tooltip.cok_decoy.decoy.usage_custom_skin")
                .withStyle(ChatFormatting.GRAY));
            tooltip.add(Component.translatable("tooltip.cok_decoy.decoy.usage_break")
                .withStyle(ChatFormatting.GRAY));
            tooltip.add(Component.translatable("tooltip.cok_decoy.decoy.usage_restore")
                .withStyle(ChatFormatting.GRAY));
        } else {
            // 평소엔 한 줄 요약과 shift 힌트만 표시한다.
            tooltip.add(Component.translatable("tooltip.cok_decoy.decoy.summary")
                .withStyle(ChatFormatting.ITALIC, ChatFormatting.GRAY));
            tooltip.add(Component.translatable("tooltip.cok_decoy.decoy.hold_shift")
                .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        }
    }
}
