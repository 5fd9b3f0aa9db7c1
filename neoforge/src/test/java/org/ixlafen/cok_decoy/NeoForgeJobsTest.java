/*
 * Drives the NeoForge side of the decoy mod end to end and checks what it leaves in registries,
 * menus, screens, entities, the level and tooltips. The mod is booted once for the class, and
 * before each test freshWorld rebuilds the levels and player held by the shared Minecraft
 * instance. Tests make decoys with decoy() and act through entity interaction, client payloads or
 * events posted with post(). They then read the outcome back from the entity, the player or the
 * level.
 */
package org.ixlafen.cok_decoy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.loading.FMLLauncher;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import org.ixlafen.cok_decoy.decoy.DecoyEntity;
import org.ixlafen.cok_decoy.decoy.DecoyItem;
import org.ixlafen.cok_decoy.decoy.DecoyMenu;
import org.ixlafen.cok_decoy.decoy.DecoyScreen;
import org.ixlafen.cok_decoy.network.RotateDecoyPayload;
import org.ixlafen.cok_decoy.network.SelectDecoySkinPayload;
import org.ixlafen.cok_decoy.network.SetDecoyNamePayload;
import org.ixlafen.cok_decoy.network.ToggleDecoyShowHealthArmorPayload;
import org.ixlafen.cok_decoy.network.ToggleDecoyShowNamePayload;
import org.ixlafen.cok_decoy.network.ToggleDecoySlotVisibilityPayload;
import org.ixlafen.cok_decoy.platform.ClientPacketSender;
import org.ixlafen.cok_decoy.registries.CoKEntities;
import org.ixlafen.library.combat.AlwaysHostileRegistry;
import org.ixlafen.library.infoscreen.InfoScreenRegistry;
import org.ixlafen.library.panel.SharedPanelOverlay;

/** The jobs that the mod's NeoForge side does, each run through FML's stand-in launcher. */
class NeoForgeJobsTest {
    /**
     * The one client instance, whose level, player, screen and shift state every test reads and
     * overwrites, so tests leak into each other unless freshWorld resets it.
     */
    private static final Minecraft MC = Minecraft.getInstance();
    /**
     * Same object as MC.player; its containerMenu decides which decoy, if any, the payload
     * handlers change.
     */
    private ServerPlayer player;

    @BeforeAll
    static void boot() {
        // Loading the mod must come before any test looks up CoKEntities.DECOY or posts an event,
        // since the registrations and listeners come from it.
        FMLLauncher.boot();
    }

    @BeforeEach
    void freshWorld() {
        // The server level is made first because the client level and the player are built over
        // it; a new level also empties the entities the axe test scans.
        MC.serverLevel = new ServerLevel();
        MC.level = new ClientLevel(MC.serverLevel);
        MC.player = player = new ServerPlayer(MC.serverLevel);
        // Clears the screen the menu test opens and the shift key the tooltip test presses, so
        // neither carries into the next test.
        MC.setScreen(null);
        MC.setShiftDown(false);
    }

    /**
     * Only a server-side decoy is added to its level; one built on MC.level exists just in memory,
     * which is how the damage test gets a client-side entity.
     */
    private static DecoyEntity decoy(Level level) {
        DecoyEntity decoy = new DecoyEntity(CoKEntities.DECOY.get(), level);
        if (level instanceof ServerLevel server) {
            server.addFreshEntity(decoy);
        }
        return decoy;
    }

    /**
     * Returns the posted event itself, so a test reads listener results such as getNewDamage or
     * isCanceled straight off the call.
     */
    private static <T extends Event> T post(T event) {
        return NeoForge.EVENT_BUS.post(event);
    }

    // Job 2: the launcher builds the mod and posts the loading events; the game then holds it all.
    @Test
    void launcherLoadsTheMod() {
        Identifier id = Identifier.fromNamespaceAndPath("cok_decoy", "decoy");
        assertInstanceOf(DecoyItem.class, BuiltInRegistries.ITEM.getValue(id));
        var type = BuiltInRegistries.ENTITY_TYPE.getValue(id);
        assertTrue(DefaultAttributes.hasSupplier(type));
        assertNotNull(EntityRenderers.getProvider(type));
        assertNotNull(MenuScreens.getConstructor(BuiltInRegistries.MENU.getValue(id)));
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id));
        // Keeping only the mod's namespace and comparing whole sets means a missing, extra or
        // renamed payload registration fails the test.
        Set<Identifier> payloads = ClientPacketListener.serverboundTypes().stream()
                .filter(key -> key.getNamespace().equals("cok_decoy")).collect(Collectors.toSet());
        assertEquals(Set.of(RotateDecoyPayload.TYPE.id(), SelectDecoySkinPayload.TYPE.id(),
                ToggleDecoySlotVisibilityPayload.TYPE.id(), ToggleDecoyShowHealthArmorPayload.TYPE.id(),
                ToggleDecoyShowNamePayload.TYPE.id(), SetDecoyNamePayload.TYPE.id()), payloads);
        assertTrue(Files.isDirectory(FMLPaths.CONFIGDIR.get().resolve("cok_decoy/decoy_skins")));
        assertTrue(InfoScreenRegistry.entries().stream().anyMatch(entry -> entry.modId().equals("cok_decoy")));
        assertTrue(SharedPanelOverlay.isRegistered());
        assertTrue(AlwaysHostileRegistry.isAlwaysHostile(decoy(MC.serverLevel)));
    }

    // Job 5: an empty main hand opens the menu through NeoForgeDecoyPlatform, then the client menu
    // (built from the entity id written as opening data) and its screen.
    @Test
    void emptyHandOpensTheDecoyMenuAndScreen() {
        DecoyEntity decoy = decoy(MC.serverLevel);
        assertEquals(InteractionResult.CONSUME, decoy.interact(player, InteractionHand.MAIN_HAND, Vec3.ZERO));
        assertSame(decoy, assertInstanceOf(DecoyMenu.class, player.containerMenu).decoy);
        // The screen's menu is the client copy: it has no entity reference, only the id decoded
        // from the opening data, so matching getId() checks that the id survives encoding.
        DecoyMenu clientMenu = assertInstanceOf(DecoyScreen.class, MC.screen).getMenu();
        assertNull(clientMenu.decoy);
        assertEquals(decoy.getId(), clientMenu.decoyEntityId);
    }

    // Job 8: each payload sent by NeoForgeClientPacketSender reaches its registered handler and
    // changes the decoy of the open menu; with no decoy menu open nothing changes.
    @Test
    void payloadsFromTheClientChangeTheOpenDecoy() {
        DecoyEntity decoy = decoy(MC.serverLevel);
        // Opening the menu comes first; the payload handlers act only on the decoy of the player's
        // open menu.
        decoy.interact(player, InteractionHand.MAIN_HAND, Vec3.ZERO);
        ClientPacketSender sender = ClientPacketSender.INSTANCE;
        // Three sends of (true, true) and one of (false, false) must end at body yaw -22.5 and
        // head yaw 22.5; a new rotation step or flag direction changes both numbers.
        for (int i = 0; i < 3; i++) {
            sender.send(new RotateDecoyPayload(true, true));
        }
        sender.send(new RotateDecoyPayload(false, false));
        assertEquals(-22.5F, decoy.getYRot());
        assertEquals(22.5F, decoy.getYHeadRot());
        sender.send(new SelectDecoySkinPayload("knight"));
        sender.send(new ToggleDecoySlotVisibilityPayload(EquipmentSlot.CHEST));
        sender.send(new ToggleDecoyShowHealthArmorPayload());
        sender.send(new ToggleDecoyShowNamePayload());
        sender.send(new SetDecoyNamePayload("Bob"));
        assertEquals("knight", decoy.getSkinName());
        assertFalse(decoy.isSlotVisible(EquipmentSlot.CHEST));
        // HEAD staying visible checks that the CHEST toggle touched only that one slot.
        assertTrue(decoy.isSlotVisible(EquipmentSlot.HEAD));
        assertFalse(decoy.isShowHealthArmor());
        assertTrue(decoy.isShowName());
        assertEquals("Bob", decoy.getDisplayNameText());
        // An empty name falls back to DEFAULT_DISPLAY_NAME instead of being stored as blank.
        sender.send(new SetDecoyNamePayload(""));
        assertEquals(DecoyEntity.DEFAULT_DISPLAY_NAME, decoy.getDisplayNameText());

        // With the menu closed the player has no decoy menu, so the rename to Eve and the name
        // toggle that follow must leave the name and the shown flag as they were.
        player.closeContainer();
        sender.send(new SetDecoyNamePayload("Eve"));
        sender.send(new ToggleDecoyShowNamePayload());
        assertEquals(DecoyEntity.DEFAULT_DISPLAY_NAME, decoy.getDisplayNameText());
        assertTrue(decoy.isShowName());
    }

    // Job 9: DecoyEvents.onDamagePre cuts a lethal server-side hit to leave one health and raises
    // FATAL BLOW; a harmless hit and a client-side one are left alone.
    @Test
    void lethalDamageIsCutToLeaveOneHealth() {
        DecoyEntity decoy = decoy(MC.serverLevel);
        // Posting only rewrites the damage; the test subtracts it by hand, and ending on exactly
        // 1.0 health means the listener set the damage to the decoy's health minus one.
        float damage = post(new LivingDamageEvent.Pre(decoy, 25.0F)).getNewDamage();
        decoy.setHealth(decoy.getHealth() - damage);
        assertEquals(1.0F, decoy.getHealth());
        assertTrue(decoy.isFatalBlowActive());

        DecoyEntity hit = decoy(MC.serverLevel);
        // Five damage does not kill a fresh decoy, so the event must come back with the amount
        // untouched and no fatal blow.
        assertEquals(5.0F, post(new LivingDamageEvent.Pre(hit, 5.0F)).getNewDamage());
        assertFalse(hit.isFatalBlowActive());

        // Built on the client level and never added, this decoy takes the same 25 damage as the
        // first but must not be cut.
        DecoyEntity client = decoy(MC.level);
        assertEquals(25.0F, post(new LivingDamageEvent.Pre(client, 25.0F)).getNewDamage());
        assertFalse(client.isFatalBlowActive());
    }

    // Job 10: a CriticalHitEvent that is a crit raises the crit flash; one that is not does not.
    @Test
    void onlyACriticalHitFlashesCrit() {
        DecoyEntity decoy = decoy(MC.serverLevel);
        post(new CriticalHitEvent(player, decoy, false));
        assertFalse(decoy.isCritFlashActive());
        post(new CriticalHitEvent(player, decoy, true));
        assertTrue(decoy.isCritFlashActive());
    }

    // Job 11: a sneaking attack with an axe is cancelled, drops the six gear stacks and a decoy
    // item and removes the decoy; without an axe the attack goes on.
    @Test
    void sneakingAxeAttackBreaksTheDecoy() {
        DecoyEntity decoy = decoy(MC.serverLevel);
        // Gear and slots pair up by index, and the expected drops keep the gear order then add the
        // decoy item, so the list comparison checks drop order too.
        List<Item> gear = List.of(Items.IRON_HELMET, Items.IRON_CHESTPLATE, Items.IRON_LEGGINGS, Items.IRON_BOOTS, Items.STICK, Items.SHIELD);
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND};
        for (int i = 0; i < slots.length; i++) {
            decoy.setItemSlot(slots[i], new ItemStack(gear.get(i)));
        }
        // Sneaking with an empty main hand must not cancel the attack, which shows the axe is what
        // triggers the break.
        player.setShiftKeyDown(true);
        assertFalse(post(new AttackEntityEvent(player, decoy)).isCanceled());
        assertFalse(decoy.isRemoved());

        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIAMOND_AXE));
        assertTrue(post(new AttackEntityEvent(player, decoy)).isCanceled());
        assertTrue(decoy.isRemoved());
        List<Item> drops = MC.serverLevel.getEntities().stream()
                .filter(entity -> entity instanceof ItemEntity)
                .map(entity -> ((ItemEntity) entity).getItem().getItem()).toList();
        List<Item> expected = new ArrayList<>(gear);
        expected.add(BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("cok_decoy", "decoy")));
        assertEquals(expected, drops);
    }

    // Job 15: the client-only NeoForgeDecoyTooltip adds the decoy's lines to its tooltip only.
    @Test
    void tooltipEventAddsTheDecoyLines() {
        ItemStack decoyStack = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("cok_decoy", "decoy")));
        List<String> lines = tooltip(decoyStack);
        assertEquals("Decoy", lines.get(0));
        assertTrue(lines.get(1).startsWith("A training dummy"));
        assertEquals("Hold Shift for usage", lines.get(lines.size() - 1));

        MC.setShiftDown(true);
        lines = tooltip(decoyStack);
        assertEquals("Usage:", lines.get(1));
        assertTrue(lines.size() > 8 && lines.stream().noneMatch(line -> line.startsWith("Hold Shift")));

        // A vanilla item keeps only its hover name, so the listener must leave other stacks alone.
        assertEquals(List.of("Stick"), tooltip(new ItemStack(Items.STICK)));
    }

    private static List<String> tooltip(ItemStack stack) {
        // The list starts with the hover name, as the game's tooltip does, and the event appends
        // to it in place before it is turned into plain strings.
        List<Component> lines = new ArrayList<>(List.of(stack.getHoverName()));
        post(new ItemTooltipEvent(stack, lines));
        return lines.stream().map(Component::getString).toList();
    }
}
