/*
 * Checks the decoy rules where a mistake would be easy to miss. It covers how far the head may
 * turn from the body across the ±180 wrap, stack splitting and shift-click fallback in the
 * container and menu, and how the skin dropdown filters, scrolls and closes. It also covers how
 * armor drawing depends on the skin's shape and on slot visibility, and how skin names that leave
 * the folder or point at unreadable files resolve to no texture. Each test starts from the fresh
 * world and player that the base class sets up.
 */
package org.ixlafen.cok_decoy.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.ixlafen.cok_decoy.client.DecoySkinManager;
import org.ixlafen.cok_decoy.client.renderer.DecoyRenderState;
import org.ixlafen.cok_decoy.decoy.DecoyContainer;
import org.ixlafen.cok_decoy.decoy.DecoyEntity;
import org.ixlafen.cok_decoy.decoy.DecoyMenu;
import org.ixlafen.cok_decoy.decoy.DecoyScreen;
import org.ixlafen.cok_decoy.mixin.DecoyArmorLayerMixin;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The rules the jobs rest on, where a fault could hide. */
class DecoyRulesTest extends FabricGame {

    @Test
    void headStaysWithin45DegreesOfTheBodyAcrossThe180Wrap() {
        DecoyEntity decoy = decoy();
        decoy.snapTo(0.5, 64, 0.5, 170f, 0f);
        // Body and head both start at 170, so the head's ±45 limit is measured from 170 and
        // reaches up to 215, which wraps to -145.
        decoy.initializeFacing(170f);
        decoy.rotateHead(22.5f);
        decoy.rotateHead(22.5f);
        decoy.rotateHead(22.5f);
        // 170 + 22.5 = 192.5 wraps to -167.5, then -145; the third turn would reach -122.5, which
        // is past 215 (that is, -145), so the head stops at -145.
        assertEquals(-145f, decoy.getYHeadRot());
        decoy.rotateBody(22.5f);
        assertEquals(-167.5f, decoy.getYRot());
        // Turning the body by 22.5 carries the head along by the same amount: -145 + 22.5 =
        // -122.5.
        assertEquals(-122.5f, decoy.getYHeadRot());
        decoy.rotateHead(-22.5f * 5);
        // -122.5 - 112.5 = -235 wraps to 125, but the body sits at -167.5, so its lower limit is
        // -212.5, which wraps to 147.5, and the head is held there.
        assertEquals(147.5f, decoy.getYHeadRot());
    }

    @Test
    void containerSplitsStacksAndShiftClickFallsBackToTheHandSlots() {
        DecoyEntity decoy = decoy();
        DecoyContainer container = new DecoyContainer(decoy);
        decoy.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.STICK, 5));
        // removeItem splits the stack: asking for 2 of 5 returns 2 and leaves 3 on the decoy.
        assertEquals(2, container.removeItem(DecoyContainer.OFFHAND_INDEX, 2).getCount());
        assertEquals(3, decoy.getItemBySlot(EquipmentSlot.OFFHAND).getCount());
        // Asking for more than is held returns only what is there (3) and empties the slot; a
        // further remove from the empty slot returns an empty stack.
        assertEquals(3, container.removeItem(DecoyContainer.OFFHAND_INDEX, 10).getCount());
        assertTrue(decoy.getItemBySlot(EquipmentSlot.OFFHAND).isEmpty());
        assertTrue(container.removeItem(DecoyContainer.OFFHAND_INDEX, 1).isEmpty());

        // Menu slots 0 to 5 are the decoy's gear, and the player inventory follows, so menu slot 6
        // is inventory index 9 and slot 7 is index 10.
        DecoyMenu menu = new DecoyMenu(1, player.getInventory(), decoy);
        decoy.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        player.getInventory().setItem(9, new ItemStack(Items.IRON_HELMET));
        player.getInventory().setItem(10, new ItemStack(Items.STICK, 3));
        // HEAD already holds a helmet, so the shift-clicked helmet falls back to the main hand and
        // the sticks then go to the offhand.
        menu.quickMoveStack(player, 6);
        menu.quickMoveStack(player, 7);
        assertSame(Items.IRON_HELMET, decoy.getItemBySlot(EquipmentSlot.MAINHAND).getItem());
        assertEquals(3, decoy.getItemBySlot(EquipmentSlot.OFFHAND).getCount());
        assertTrue(player.getInventory().getItem(9).isEmpty() && player.getInventory().getItem(10).isEmpty());
    }

    /** The labels of the open skin list's rows: every text drawn from its first row on. */
    private static List<String> rows(DecoyScreen screen) {
        List<GuiGraphicsExtractor.Draw> draws = draw(screen).draws;
        int first = 0;
        // The first 90x14 draw marks the first row of the open list; if there is none, first ends
        // at the list's size and no labels are returned.
        while (first < draws.size() && !(draws.get(first).w() == 90 && draws.get(first).h() == 14)) {
            first++;
        }
        return draws.subList(first, draws.size()).stream().filter(d -> d.kind().equals("text")).map(GuiGraphicsExtractor.Draw::text).toList();
    }

    private static void type(DecoyScreen screen, String text) {
        // Each character is sent as its own CharacterEvent with no modifiers, as if typed one at a
        // time.
        text.chars().forEach(c -> screen.charTyped(new CharacterEvent(c, 0)));
    }

    @Test
    void skinDropdownListsShapesThenSkinFilesFiltersScrollsAndCloses() throws Exception {
        // Writing a PNG into the skin folder adds an entry that sorts after the built-in shapes
        // and shows up only once the list is filtered.
        png(DecoySkinManager.getSkinDir().resolve("zz_dropdown.png"));
        DecoyEntity decoy = decoy();
        DecoyScreen screen = open(decoy);
        // The point (100, 33) on the panel opens the skin dropdown; four rows are visible at once.
        click(screen, 100, 33);
        assertEquals(List.of("Steve", "Zombie", "Husk", "Drowned"), rows(screen));
        type(screen, "zz_dr");
        assertEquals(List.of("zz_dropdown"), rows(screen));
        // Five presses of key code 259, one per typed character, bring back the unfiltered list
        // with Steve first.
        for (int i = 0; i < 5; i++) {
            screen.keyPressed(new KeyEvent(259, 0, 0));
        }
        assertEquals("Steve", rows(screen).get(0));
        type(screen, "villager (");
        // A negative vertical amount scrolls the filtered list down; two steps make these four
        // villager entries the visible window.
        screen.mouseScrolled(LEFT + 100, TOP + 50, 0, -1);
        screen.mouseScrolled(LEFT + 100, TOP + 50, 0, -1);
        assertEquals(List.of("Villager (Cartographer)", "Villager (Cleric)", "Villager (Farmer)", "Villager (Fisherman)"), rows(screen));
        // Pressing key code 69 while the list is open leaves the screen up.
        screen.keyPressed(new KeyEvent(69, 0, 0));
        assertSame(screen, mc.screen);
        // (100, 73) is the third visible row, Farmer; picking it sets the skin and closes the
        // list.
        click(screen, 100, 73);
        assertEquals("villager_farmer", decoy.getSkinName());
        assertEquals(List.of(), rows(screen));

        click(screen, 100, 33);
        // Key code 256 closes only the open list; the screen stays and the chosen skin is kept.
        screen.keyPressed(new KeyEvent(256, 0, 0));
        assertEquals(List.of(), rows(screen));
        assertSame(screen, mc.screen);
        assertEquals("villager_farmer", decoy.getSkinName());
    }

    @Test
    void armorIsSkippedForShapesWithoutItAndHiddenSlotsAreBlankedForOneSubmit() throws Exception {
        DecoyEntity decoy = decoy();
        decoy.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        decoy.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        // Each armor piece gives one armor model in the default shape; the husk shape draws no
        // armor at all.
        assertEquals(2, armor(render(decoy)).size());
        decoy.setSkinName("husk");
        assertEquals(List.of(), armor(render(decoy)));

        decoy.setSkinName("");
        decoy.setSlotVisible(EquipmentSlot.HEAD, false);
        // Both mixin hooks share this parameter list, so one array finds both by reflection.
        Class<?>[] submit = {PoseStack.class, SubmitNodeCollector.class, int.class, HumanoidRenderState.class, float.class, float.class, CallbackInfo.class};
        Method head = DecoyArmorLayerMixin.class.getDeclaredMethod("cok$onSubmitHead", submit);
        Method ret = DecoyArmorLayerMixin.class.getDeclaredMethod("cok$onSubmitReturn", submit);
        head.setAccessible(true);
        ret.setAccessible(true);
        DecoyArmorLayerMixin layer = new DecoyArmorLayerMixin();
        DecoyRenderState state = extract(decoy);
        SubmitNodeCollector frame = new SubmitNodeCollector();
        PoseStack pose = new PoseStack();
        CallbackInfo ci = new CallbackInfo("submit", false);
        // The head hook runs before the renderer's submit and the return hook after it, the same
        // order in which they wrap the armor layer.
        head.invoke(layer, pose, frame, 0, state, 0f, 0f, ci);
        renderer().submit(state, pose, frame, new CameraRenderState());
        ret.invoke(layer, pose, frame, 0, state, 0f, 0f, ci);
        // With HEAD hidden, only the chestplate is submitted during that frame.
        assertEquals(List.of("textures/entity/equipment/humanoid/iron_chestplate.png"), armor(frame));
        // After the return hook the render state holds the helmet again, so the blanking lasts for
        // that single submit.
        assertSame(Items.IRON_HELMET, state.headEquipment.getItem());
    }

    private static List<String> armor(SubmitNodeCollector frame) {
        // Only models whose render type name starts with "armor" are kept, and their texture paths
        // are returned in submission order.
        return frame.models.stream().filter(m -> m.renderType().name().startsWith("armor")).map(m -> m.renderType().texture().getPath()).toList();
    }

    @Test
    void skinNamesLeavingTheFolderAndBrokenFilesGiveNoneOnce() throws Exception {
        Path dir = DecoySkinManager.getSkinDir();
        png(dir.resolveSibling("outside.png"));
        // "../outside" resolves to a file beside the skin folder, not inside it, and gives no
        // texture even though the file exists.
        assertNull(DecoySkinManager.textureFor("../outside"));
        Files.writeString(dir.resolve("broken.png"), "not a png");
        assertNull(DecoySkinManager.textureFor("broken"));
        // After a readable PNG replaces the broken file, the same name still gives null, so the
        // failed result is kept for that name.
        png(dir.resolve("broken.png"));
        assertNull(DecoySkinManager.textureFor("broken"));
    }
}
