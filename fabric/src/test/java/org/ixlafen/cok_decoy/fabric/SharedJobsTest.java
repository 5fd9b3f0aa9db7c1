/*
 * Runs the shared, loader-independent decoy features the way the game and a player would. It
 * covers the creative tab, placing the decoy from its item, the menu's gear slots, shift-click and
 * reach, the screen's panel and each control, and taking damage without dying, healing and staying
 * put. It also covers saving and loading settings, the renderer's status lines and per-shape
 * textures, the skin folder listing and texture loading, and the info page drawn with clipping.
 * Each test gets a fresh player from the base class and spawns its own decoy where it needs one.
 */
package org.ixlafen.cok_decoy.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.ixlafen.cok_decoy.client.DecoySkinManager;
import org.ixlafen.cok_decoy.client.renderer.DecoyRenderState;
import org.ixlafen.cok_decoy.decoy.DecoyEntity;
import org.ixlafen.cok_decoy.decoy.DecoyItem;
import org.ixlafen.cok_decoy.decoy.DecoyMenu;
import org.ixlafen.cok_decoy.decoy.DecoyScreen;
import org.ixlafen.cok_decoy.registries.CoKItems;
import org.ixlafen.library.infoscreen.InfoModEntry;
import org.ixlafen.library.infoscreen.InfoScreenRegistry;
import org.ixlafen.library.wiki.WikiPageRenderer;
import org.junit.jupiter.api.Test;

/** The jobs that the shared code does, run in Fabric's stand-in as the game and a player would. */
class SharedJobsTest extends FabricGame {

    @Test
    void job3CreativeTabListsTheDecoyWithItAsIcon() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(Identifier.fromNamespaceAndPath(MOD, "decoy"));
        // The tab's contents must be built before getDisplayItems returns them.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        assertEquals(List.of(CoKItems.DECOY.get()), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertSame(CoKItems.DECOY.get(), tab.getIconItem().getItem());
        assertEquals("Decoy", tab.getDisplayName().getString());
    }

    @Test
    void job4DecoyItemPlacesACentredDecoyFacingThePlayer() {
        DecoyItem item = CoKItems.DECOY.get();
        ItemStack stack = new ItemStack(item, 2);
        player.getInventory().setItem(0, stack);
        player.setYRot(30f);
        // The click hits the east face of block (3, 64, -2), so the decoy goes into the next block
        // east, (4, 64, -2).
        BlockHitResult face = new BlockHitResult(Vec3.ZERO, Direction.EAST, new BlockPos(3, 64, -2), false);
        List<Entity> before = List.copyOf(level.getEntities());
        assertEquals(InteractionResult.CONSUME, item.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, face)));
        DecoyEntity decoy = (DecoyEntity) level.getEntities().stream().filter(e -> !before.contains(e)).findFirst().orElseThrow();
        // The decoy is centred on that block: x = 4 + 0.5 and z = -2 + 0.5.
        assertEquals(List.of(4.5, 64.0, -1.5), List.of(decoy.getX(), decoy.getY(), decoy.getZ()));
        // With the player at yaw 30, the decoy is placed with yaw 180 for both body and head.
        assertEquals(180f, decoy.getYRot());
        assertEquals(180f, decoy.getYHeadRot());
        assertEquals(1, stack.getCount());

        // In creative (instabuild), placing takes nothing from the stack.
        player.getAbilities().instabuild = true;
        item.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, face));
        assertEquals(1, stack.getCount());
        int entities = level.getEntities().size();
        // Used on the client level, the item reports SUCCESS but adds no entity to the server
        // level.
        assertEquals(InteractionResult.SUCCESS, item.useOn(new UseOnContext(mc.level, player, InteractionHand.MAIN_HAND, stack, face)));
        assertEquals(entities, level.getEntities().size());
    }

    @Test
    void job6GearSlotsMapToTheDecoyAndShiftClickMovesGear() {
        DecoyEntity decoy = decoy();
        DecoyMenu menu = new DecoyMenu(1, player.getInventory(), decoy);
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND};
        ItemStack[] gear = {new ItemStack(Items.IRON_HELMET), new ItemStack(Items.IRON_CHESTPLATE), new ItemStack(Items.IRON_LEGGINGS),
                new ItemStack(Items.IRON_BOOTS), new ItemStack(Items.DIAMOND_AXE), new ItemStack(Items.SHIELD)};
        for (int i = 0; i < slots.length; i++) {
            // Setting menu slot i writes through to the matching equipment slot and keeps the same
            // stack object.
            menu.slots.get(i).set(gear[i]);
            assertSame(gear[i], decoy.getItemBySlot(slots[i]));
        }
        // Gear slots accept only items for their own slot, and hold one item at most.
        assertFalse(menu.slots.get(0).mayPlace(new ItemStack(Items.IRON_BOOTS)));
        assertTrue(menu.slots.get(3).mayPlace(new ItemStack(Items.IRON_BOOTS)));
        assertEquals(1, menu.slots.get(0).getMaxStackSize());

        // Shift-clicking head gear out puts it at inventory index 8, the last hotbar slot.
        menu.quickMoveStack(player, 0);
        assertTrue(decoy.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
        assertSame(Items.IRON_HELMET, player.getInventory().getItem(8).getItem());
        // Menu slot 41 is that hotbar index 8 (6 gear slots + 27 main slots + 8), and
        // shift-clicking from it puts the helmet back on the head.
        menu.quickMoveStack(player, 41);
        assertSame(Items.IRON_HELMET, decoy.getItemBySlot(EquipmentSlot.HEAD).getItem());

        // The decoy is at z 0.5, so 8.5 is exactly 8 blocks away and still valid, while 8.6 is out
        // of reach.
        player.setPos(0.5, 64, 8.5);
        assertTrue(menu.stillValid(player));
        player.setPos(0.5, 64, 8.6);
        assertFalse(menu.stillValid(player));
        player.setPos(0.5, 64, 3);
        // A discarded decoy makes the menu invalid even within reach.
        decoy.discard();
        assertFalse(menu.stillValid(player));
    }

    @Test
    void job7ScreenDrawsThePanelAndEachControlSendsItsPayload() {
        DecoyEntity decoy = decoy();
        DecoyScreen screen = open(decoy);
        GuiGraphicsExtractor g = draw(screen);
        assertTrue(g.draws.stream().anyMatch(d -> d.kind().equals("blit") && d.x() == LEFT && d.y() == TOP
                && d.texture().getPath().equals("textures/gui/decoy/decoy_screen.png")));
        DecoyRenderState preview = (DecoyRenderState) g.entities.get(0).state();
        assertSame(decoy, preview.sourceEntity);
        assertTrue(preview.statusLines.isEmpty());
        assertTrue(texts(g).containsAll(List.of("DECOY", "Select Skin:", "Steve", "Health/Armor", "Decoy", "HEAD ROTATION", "BODY ROTATION")));
        // Four arrow buttons with rotate_ textures are drawn.
        assertEquals(4, g.draws.stream().filter(d -> d.texture() != null && d.texture().getPath().contains("rotate_")).count());
        // Four 4x4 squares in colour 0xFF00FFFF are drawn.
        assertEquals(4, g.draws.stream().filter(d -> d.w() == 4 && d.h() == 4 && d.color() == 0xFF00FFFF).count());

        // Points 119 and 165 on the rows at y 63 and y 73 turn the head and the body by +22.5 and
        // -22.5, so each pair returns to 0.
        click(screen, 119, 63);
        assertEquals(22.5f, decoy.getYHeadRot());
        click(screen, 165, 63);
        assertEquals(0f, decoy.getYHeadRot());
        click(screen, 119, 73);
        assertEquals(22.5f, decoy.getYRot());
        click(screen, 165, 73);
        assertEquals(0f, decoy.getYRot());
        // Each of these clicks toggles one setting: head slot visibility, health/armor display,
        // and name display.
        click(screen, 22, 22);
        assertFalse(decoy.isSlotVisible(EquipmentSlot.HEAD));
        click(screen, 81, 43);
        assertFalse(decoy.isShowHealthArmor());
        click(screen, 81, 55);
        assertTrue(decoy.isShowName());
        // Clicking the name field focuses it; typed characters are added after the existing
        // "Decoy".
        click(screen, 120, 54);
        "X".repeat(40).chars().forEach(c -> screen.charTyped(new CharacterEvent(c, 0)));
        // The name stops at 32 characters: 5 from "Decoy" plus 27 of the 40 typed.
        assertEquals("Decoy" + "X".repeat(27), decoy.getDisplayNameText());
        click(screen, 100, 33);
        // Opening the list and clicking its second row, Zombie, selects that skin.
        click(screen, 100, 59);
        assertEquals("zombie", decoy.getSkinName());
    }

    @Test
    void job9DecoyTakesHitsNeverDiesRestoresAndNeverMoves() {
        DecoyEntity decoy = decoy();
        DamageSource hit = level.damageSources().playerAttack(player);
        decoy.addEffect(new MobEffectInstance(MobEffects.SPEED, 1000));
        // Health starts at 20, so a 5-point hit leaves 15.
        decoy.hurtServer(level, hit, 5f);
        assertEquals(15f, decoy.getHealth());
        // A hit larger than the health left keeps the decoy at 1 and sets the fatal-blow flag, and
        // it stays alive.
        decoy.hurtServer(level, hit, 50f);
        assertEquals(1f, decoy.getHealth());
        assertTrue(decoy.isFatalBlowActive() && decoy.isAlive());
        // Nothing changes for 99 ticks; the 100th, five seconds after the last hit, restores full
        // health, clears effects and ends the fatal blow.
        tick(99);
        assertEquals(1f, decoy.getHealth());
        assertFalse(decoy.getActiveEffects().isEmpty());
        tick(1);
        assertEquals(20f, decoy.getHealth());
        assertTrue(decoy.getActiveEffects().isEmpty());
        assertFalse(decoy.isFatalBlowActive());

        // Health forced to 0 is caught on the next tick: the decoy is downed but alive, back at
        // 20, and the downed state ends after 100 more ticks.
        decoy.setHealth(0f);
        tick(1);
        assertTrue(decoy.isDowned() && decoy.isAlive() && decoy.isFatalBlowActive());
        assertEquals(20f, decoy.getHealth());
        tick(100);
        assertFalse(decoy.isDowned());

        // Neither a push nor a set velocity moves it during a tick; it stays at its spawn point.
        decoy.push(1, 0, 0);
        decoy.setDeltaMovement(new Vec3(0, 0, 1));
        tick(1);
        assertEquals(List.of(0.5, 64.0, 0.5), List.of(decoy.getX(), decoy.getY(), decoy.getZ()));
        assertFalse(decoy.isPushable());
        assertSame(PushReaction.BLOCK, decoy.getPistonPushReaction());
    }

    @Test
    void job12SettingsSurviveSaveAndLoadAndMissingKeysLoadDefaults() {
        DecoyEntity decoy = decoy();
        decoy.setSkinName("husk");
        decoy.setSlotVisible(EquipmentSlot.FEET, false);
        decoy.setShowHealthArmor(false);
        decoy.setShowName(true);
        decoy.setDisplayNameText("Bob");
        TagValueOutput saved = TagValueOutput.createWithoutContext();
        decoy.saveWithoutId(saved);

        DecoyEntity loaded = decoy();
        // load is called on an existing decoy, so this checks that saved values overwrite its
        // defaults.
        loaded.load(TagValueInput.create(saved.buildResult()));
        assertEquals(List.of("husk", false, true, false, true, "Bob"), settings(loaded));
        // Loading an empty tag resets every setting to its default, so a missing key does not keep
        // the previous value.
        loaded.load(TagValueInput.create(Map.of()));
        assertEquals(List.of("", true, true, true, false, "Decoy"), settings(loaded));
    }

    private static List<Object> settings(DecoyEntity decoy) {
        // The order is skin, feet visible, head visible, health/armor shown, name shown, name
        // text.
        return List.of(decoy.getSkinName(), decoy.isSlotVisible(EquipmentSlot.FEET), decoy.isSlotVisible(EquipmentSlot.HEAD),
                decoy.isShowHealthArmor(), decoy.isShowName(), decoy.getDisplayNameText());
    }

    @Test
    void job13RendererStacksStatusLinesAndDrawsEachShape() throws Exception {
        DecoyEntity decoy = decoy();
        decoy.hurtServer(level, level.damageSources().playerAttack(player), 50f);
        decoy.markCriticalHit();
        decoy.addEffect(new MobEffectInstance(MobEffects.SPEED, 199, 1));
        decoy.setShowName(true);
        decoy.setDisplayNameText("Bob");
        SubmitNodeCollector frame = render(decoy);
        // Amplifier 1 is shown as level 2, and 199 ticks at 20 per second show as 9s; the numbers
        // use String.format, so the decimal separator follows the default locale.
        assertEquals(List.of("Bob", "Speed 2 (9s)", String.format("Armor: %.1f", 0f), String.format("HP: %.1f / %.1f", 1f, 20f), "CRIT!", "FATAL BLOW!"),
                frame.nameTags.stream().map(tag -> tag.text().getString()).toList());
        // Lines later in the list are placed at a greater y.
        assertTrue(frame.nameTags.get(5).y() > frame.nameTags.get(4).y() && frame.nameTags.get(1).y() > frame.nameTags.get(0).y());

        assertEquals(List.of(DefaultPlayerSkin.getDefaultTexture().getPath()), textures(frame));
        decoy.setSkinName("stray");
        // Some shapes submit more than one model: stray has a base and an overlay, and the farmer
        // villager has base, type and profession layers.
        assertEquals(List.of("textures/entity/skeleton/stray.png", "textures/entity/skeleton/stray_overlay.png"), textures(render(decoy)));
        decoy.setSkinName("villager_farmer");
        assertEquals(List.of("textures/entity/villager/villager.png", "textures/entity/villager/type/plains.png",
                "textures/entity/villager/profession/farmer.png"), textures(render(decoy)));
        png(DecoySkinManager.getSkinDir().resolve("render_knight.png"));
        decoy.setSkinName("render_knight");
        // A PNG in the skin folder is drawn from a dynamic texture named after the file.
        assertEquals(List.of("dynamic/decoy_skin/render_knight"), textures(render(decoy)));
        decoy.setSkinName("no_such_skin");
        // An unknown skin name falls back to the default player skin.
        assertEquals(List.of(DefaultPlayerSkin.getDefaultTexture().getPath()), textures(render(decoy)));
    }

    @Test
    void job14SkinFolderPngsAreListedSortedAndLoadedOnDemand() throws Exception {
        Path dir = DecoySkinManager.getSkinDir();
        png(dir.resolve("b_knight.png"));
        png(dir.resolve("A Knight.png"));
        // The .png suffix is matched without regard to case and dropped from the listed name; the
        // text file is not listed.
        png(dir.resolve("C.PNG"));
        Files.writeString(dir.resolve("notes.txt"), "not a skin");
        List<String> skins = DecoySkinManager.listSkins();
        assertTrue(skins.containsAll(List.of("A Knight", "b_knight", "C")));
        assertFalse(skins.contains("notes") || skins.contains("notes.txt"));
        // The list follows plain String order, so "A Knight" and "C" come before "b_knight".
        assertEquals(skins.stream().sorted().toList(), skins);

        Identifier texture = DecoySkinManager.textureFor("A Knight");
        // The texture id lowercases the name and turns the space into an underscore.
        assertEquals(Identifier.fromNamespaceAndPath(MOD, "dynamic/decoy_skin/a_knight"), texture);
        assertNotNull(mc.getTextureManager().getTexture(texture));
    }

    @Test
    void job16InfoPageDrawsTheWikiHomePageClippedAndReturnsItsHeight() {
        InfoModEntry entry = InfoScreenRegistry.entries().stream().filter(e -> e.modId().equals(MOD)).findFirst().orElseThrow();
        assertSame(CoKItems.DECOY.get(), entry.logo().get().getItem());
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        // The page's draws must match the home wiki page laid out at width 200, with the height
        // returned.
        int height = entry.page().render(g, mc.font, 10, 200, 30, 130, 0, 0, 20);
        assertEquals(WikiPageRenderer.page(MOD, "home", null, 200).height(), height);
        assertEquals(List.of("scissor", "blit", "scissor_end"), g.draws.stream().map(GuiGraphicsExtractor.Draw::kind).toList());
        GuiGraphicsExtractor.Draw clip = g.draws.get(0);
        GuiGraphicsExtractor.Draw page = g.draws.get(1);
        // The clip box starts at (10, 30) and is 200 wide and 130 - 30 = 100 high.
        assertEquals(List.of(10, 30, 200, 100), List.of(clip.x(), clip.y(), clip.w(), clip.h()));
        // The page is drawn 20 above the clip's top (30 - 20 = 10), matching the last argument, at
        // the full page height.
        assertEquals(List.of(10, 10, 200, height), List.of(page.x(), page.y(), page.w(), page.h()));
        assertEquals("wiki/home", page.texture().getPath());
        // A click at (50, 50) is not handled by the page.
        assertFalse(entry.page().mouseClicked(10, 200, 30, 130, 50, 50, 20));
    }
}
