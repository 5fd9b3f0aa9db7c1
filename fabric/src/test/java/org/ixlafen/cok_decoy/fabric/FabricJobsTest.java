/*
 * Tests what the mod's Fabric-specific code does once the loader has run. Registry entries,
 * attributes, payload channels, the menu screen, renderer, tooltip, skin folder and shared-library
 * hooks must all be present. An empty main hand must open the menu through the Fabric platform,
 * and each client payload must reach only the decoy in the sender's open menu. The crit mixin must
 * flash a decoy for 20 ticks, a sneaking axe attack must break the decoy and drop its gear, and
 * the tooltip hook must change only the decoy item's lines. Mixin methods are reached by
 * reflection on a subclass, because the mixin class is abstract.
 */
package org.ixlafen.cok_decoy.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

import org.ixlafen.cok_decoy.client.DecoySkinManager;
import org.ixlafen.cok_decoy.client.renderer.DecoyRenderer;
import org.ixlafen.cok_decoy.decoy.DecoyEntity;
import org.ixlafen.cok_decoy.decoy.DecoyMenu;
import org.ixlafen.cok_decoy.decoy.DecoyScreen;
import org.ixlafen.cok_decoy.fabric.mixin.PlayerCriticalHitMixin;
import org.ixlafen.cok_decoy.network.RotateDecoyPayload;
import org.ixlafen.cok_decoy.network.SelectDecoySkinPayload;
import org.ixlafen.cok_decoy.network.SetDecoyNamePayload;
import org.ixlafen.cok_decoy.network.ToggleDecoyShowHealthArmorPayload;
import org.ixlafen.cok_decoy.network.ToggleDecoyShowNamePayload;
import org.ixlafen.cok_decoy.network.ToggleDecoySlotVisibilityPayload;
import org.ixlafen.cok_decoy.platform.ClientPacketSender;
import org.ixlafen.cok_decoy.platform.DecoyPlatform;
import org.ixlafen.cok_decoy.platform.FabricClientPacketSender;
import org.ixlafen.cok_decoy.platform.FabricDecoyPlatform;
import org.ixlafen.cok_decoy.registries.CoKCreativeTabs;
import org.ixlafen.cok_decoy.registries.CoKEntities;
import org.ixlafen.cok_decoy.registries.CoKItems;
import org.ixlafen.cok_decoy.registries.CoKMenus;
import org.ixlafen.library.combat.AlwaysHostileRegistry;
import org.ixlafen.library.infoscreen.InfoScreenRegistry;
import org.ixlafen.library.panel.SharedPanelOverlay;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The jobs that the mod's Fabric code does: load, open, payloads, crit, break, tooltip. */
class FabricJobsTest extends FabricGame {

    /** The mixin class is abstract: a real loader merges it into Player, a test subclasses it. */
    static final class CritHandler extends PlayerCriticalHitMixin {
    }

    /**
     * One of each payload type, with the rotate payload in two forms, so a test can send every
     * message the screen can produce.
     */
    static List<CustomPacketPayload> everyPayload() {
        return List.of(new RotateDecoyPayload(true, false), new RotateDecoyPayload(true, true),
                new SelectDecoySkinPayload("zombie"), new ToggleDecoySlotVisibilityPayload(EquipmentSlot.LEGS),
                new ToggleDecoyShowHealthArmorPayload(), new ToggleDecoyShowNamePayload(), new SetDecoyNamePayload("Bob"));
    }

    @Test
    void job1LoaderRunsBothEntrypointsAndTheGameHoldsTheMod() {
        Identifier id = Identifier.fromNamespaceAndPath(MOD, "decoy");
        assertSame(CoKItems.DECOY.get(), BuiltInRegistries.ITEM.getValue(id));
        assertSame(CoKEntities.DECOY.get(), BuiltInRegistries.ENTITY_TYPE.getValue(id));
        assertSame(CoKMenus.DECOY.get(), BuiltInRegistries.MENU.getValue(id));
        assertSame(CoKCreativeTabs.DECOY_TAB.get(), BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id));
        assertTrue(DefaultAttributes.hasSupplier(CoKEntities.DECOY.get()));
        assertEquals(20f, decoy().getMaxHealth());
        // Every payload id must be registered as serverbound, or the client could not send it.
        assertTrue(ClientPacketListener.serverboundTypes().containsAll(
                everyPayload().stream().map(p -> p.type().id()).toList()));
        assertNotNull(MenuScreens.getConstructor(CoKMenus.DECOY.get()));
        assertInstanceOf(DecoyRenderer.class, renderer());
        List<Component> lines = new ArrayList<>();
        ItemTooltipCallback.EVENT.invoker().getTooltip(new ItemStack(CoKItems.DECOY.get()), Item.TooltipContext.EMPTY, TooltipFlag.NORMAL, lines);
        assertFalse(lines.isEmpty());
        // The skin folder sits at config/cok_decoy/decoy_skins under the game.dir system property;
        // the manager must report that same absolute path.
        Path skins = Path.of(System.getProperty("game.dir"), "config", MOD, "decoy_skins").toAbsolutePath();
        assertTrue(Files.isDirectory(skins));
        assertEquals(skins, DecoySkinManager.getSkinDir());
        assertTrue(InfoScreenRegistry.entries().stream().anyMatch(e -> e.modId().equals(MOD)));
        assertTrue(SharedPanelOverlay.isRegistered());
        // The decoy counts as always hostile and the player does not.
        assertTrue(AlwaysHostileRegistry.isAlwaysHostile(decoy()));
        assertFalse(AlwaysHostileRegistry.isAlwaysHostile(player));
    }

    @Test
    void job5EmptyMainHandOpensTheDecoyMenuThroughFabricsPlatform() {
        DecoyEntity decoy = decoy();
        // The offhand never opens the menu.
        assertEquals(InteractionResult.PASS, decoy.interact(player, InteractionHand.OFF_HAND, decoy.position()));
        player.getInventory().setItem(0, new ItemStack(Items.STICK));
        // A held item in the main hand also passes, and neither a screen nor a decoy menu opens.
        assertEquals(InteractionResult.PASS, decoy.interact(player, InteractionHand.MAIN_HAND, decoy.position()));
        assertNull(mc.screen);
        assertSame(player.inventoryMenu, player.containerMenu);

        player.getInventory().setItem(0, ItemStack.EMPTY);
        DecoyScreen screen = open(decoy);
        assertInstanceOf(FabricDecoyPlatform.class, DecoyPlatform.INSTANCE);
        // The server-side menu holds the decoy entity itself.
        assertSame(decoy, ((DecoyMenu) player.containerMenu).decoy);
        // The client menu is built from the opening data alone: the entity id, no entity.
        assertNull(screen.getMenu().decoy);
        assertEquals(decoy.getId(), screen.getMenu().decoyEntityId);
    }

    @Test
    void job8FabricSenderDeliversEachPayloadToTheDecoyInTheSendersMenu() {
        DecoyEntity decoy = decoy();
        open(decoy);
        ClientPacketSender sender = ClientPacketSender.INSTANCE;
        assertInstanceOf(FabricClientPacketSender.class, sender);
        // (true, false) turns the body by +22.5, and the head follows it.
        sender.send(new RotateDecoyPayload(true, false));
        assertEquals(22.5f, decoy.getYRot());
        assertEquals(22.5f, decoy.getYHeadRot());
        // (false, true) turns only the head by -22.5: 22.5, 0, -22.5, and the third turn would
        // reach -45, past 22.5 - 45, so it stays at -22.5.
        for (int i = 0; i < 3; i++) {
            sender.send(new RotateDecoyPayload(false, true));
        }
        assertEquals(-22.5f, decoy.getYHeadRot());
        sender.send(new SelectDecoySkinPayload("zombie"));
        sender.send(new ToggleDecoySlotVisibilityPayload(EquipmentSlot.LEGS));
        sender.send(new ToggleDecoyShowHealthArmorPayload());
        sender.send(new ToggleDecoyShowNamePayload());
        sender.send(new SetDecoyNamePayload("Bob"));
        assertEquals("zombie", decoy.getSkinName());
        assertFalse(decoy.isSlotVisible(EquipmentSlot.LEGS));
        assertTrue(decoy.isSlotVisible(EquipmentSlot.HEAD));
        assertFalse(decoy.isShowHealthArmor());
        assertTrue(decoy.isShowName());
        assertEquals("Bob", decoy.getDisplayNameText());
        // An empty name falls back to "Decoy".
        sender.send(new SetDecoyNamePayload(""));
        assertEquals("Decoy", decoy.getDisplayNameText());
    }

    @Test
    void job8PayloadsFromAPlayerWithNoDecoyMenuOpenChangeNothing() {
        DecoyEntity decoy = decoy();
        open(decoy);
        player.closeContainer();
        // With the container closed, the player's menu is no longer a decoy menu, so each payload
        // is dropped.
        everyPayload().forEach(ClientPacketSender.INSTANCE::send);
        assertEquals(0f, decoy.getYRot());
        assertEquals(0f, decoy.getYHeadRot());
        assertEquals("", decoy.getSkinName());
        assertTrue(decoy.isSlotVisible(EquipmentSlot.LEGS));
        assertTrue(decoy.isShowHealthArmor());
        // These are the defaults: yaw 0, no skin, every slot visible, health and armor shown, name
        // hidden, name "Decoy".
        assertFalse(decoy.isShowName());
        assertEquals("Decoy", decoy.getDisplayNameText());
    }

    @Test
    void job10CritMixinFlashesADecoyHitByACritFor20Ticks() throws Exception {
        Method onCrit = PlayerCriticalHitMixin.class.getDeclaredMethod("cok$markDecoyCritical", Entity.class, CallbackInfo.class);
        onCrit.setAccessible(true);
        DecoyEntity decoy = decoy();
        // An ordinary player attack does not start the flash; only the crit hook does.
        decoy.hurtServer(level, level.damageSources().playerAttack(player), 2f);
        assertFalse(decoy.isCritFlashActive());
        int particles = level.particles.size();
        // A target that is not a decoy adds no particles.
        onCrit.invoke(new CritHandler(), player, new CallbackInfo("crit", false));
        assertEquals(particles, level.particles.size());

        // The crit particle is appended to the level, at the index where the list ended before.
        onCrit.invoke(new CritHandler(), decoy, new CallbackInfo("crit", false));
        assertTrue(decoy.isCritFlashActive());
        assertSame(ParticleTypes.CRIT, level.particles.get(particles).type());
        // The flash is still on after 19 ticks and ends on the 20th.
        tick(19);
        assertTrue(decoy.isCritFlashActive());
        tick(1);
        assertFalse(decoy.isCritFlashActive());
    }

    @Test
    void job11SneakingAxeAttackBreaksTheDecoyAndCancelsTheHit() {
        DecoyEntity decoy = decoy();
        List<Item> gear = List.of(Items.IRON_HELMET, Items.IRON_CHESTPLATE, Items.IRON_LEGGINGS, Items.IRON_BOOTS, Items.STICK, Items.SHIELD);
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND};
        for (int i = 0; i < slots.length; i++) {
            decoy.setItemSlot(slots[i], new ItemStack(gear.get(i)));
        }
        AttackEntityCallback attack = AttackEntityCallback.EVENT.invoker();
        player.setShiftKeyDown(true);
        // Sneaking with an empty hand leaves the decoy standing and lets the attack proceed.
        assertEquals(InteractionResult.PASS, attack.interact(player, level, InteractionHand.MAIN_HAND, decoy, null));
        assertTrue(decoy.isAlive());

        player.getInventory().setItem(0, new ItemStack(Items.DIAMOND_AXE));
        // The same attack with the axe on the client level passes, so only the server level breaks
        // the decoy.
        assertEquals(InteractionResult.PASS, attack.interact(player, mc.level, InteractionHand.MAIN_HAND, decoy, null));
        List<Entity> before = List.copyOf(level.getEntities());
        // Any result other than PASS stops the hit; the decoy is removed at once.
        assertNotEquals(InteractionResult.PASS, attack.interact(player, level, InteractionHand.MAIN_HAND, decoy, null));
        assertTrue(decoy.isRemoved());
        // Every entity new since the break is treated as an ItemEntity; the drops come in slot
        // order (head, chest, legs, feet, main hand, offhand) and the decoy item comes last.
        List<Item> drops = level.getEntities().stream().filter(e -> !before.contains(e))
                .map(e -> ((ItemEntity) e).getItem().getItem()).toList();
        List<Item> expected = new ArrayList<>(gear);
        expected.add(CoKItems.DECOY.get());
        assertEquals(expected, drops);
    }

    @Test
    void job15TooltipHookAddsTheDecoysLinesOnly() {
        ItemTooltipCallback tooltip = ItemTooltipCallback.EVENT.invoker();
        ItemStack decoy = new ItemStack(CoKItems.DECOY.get());
        List<Component> lines = new ArrayList<>();
        tooltip.getTooltip(decoy, Item.TooltipContext.EMPTY, TooltipFlag.NORMAL, lines);
        // Without Shift, two description lines are followed by a hint.
        assertEquals(List.of("A training dummy that takes hits and", "never dies.", "Hold Shift for usage"),
                lines.stream().map(Component::getString).toList());

        lines.clear();
        mc.setShiftDown(true);
        tooltip.getTooltip(decoy, Item.TooltipContext.EMPTY, TooltipFlag.NORMAL, lines);
        List<String> usage = lines.stream().map(Component::getString).toList();
        assertEquals("Usage:", usage.get(0));
        // With Shift, the usage text is wrapped to more than 7 lines, each at most 40 characters,
        // and joining the lines with spaces restores its last sentence.
        assertTrue(usage.size() > 7 && usage.stream().allMatch(line -> line.length() <= 40), usage::toString);
        assertTrue(String.join(" ", usage).endsWith("Its health comes back five seconds after the last hit."));

        List<Component> stick = new ArrayList<>(List.of(Component.literal("Stick")));
        // A stick's tooltip keeps only its one existing line.
        tooltip.getTooltip(new ItemStack(Items.STICK), Item.TooltipContext.EMPTY, TooltipFlag.NORMAL, stick);
        assertEquals(1, stick.size());
    }
}
