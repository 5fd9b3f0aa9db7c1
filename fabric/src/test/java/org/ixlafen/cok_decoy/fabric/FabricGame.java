/*
 * Shared setup for the Fabric tests: before each test the mod is booted through Fabric's loader,
 * and the client's server level is ticked once. The shared Minecraft instance is cleared of any
 * open screen and held Shift, and a new player is placed at (0.5, 64, 3) and made the client's
 * player. Subclasses then use helpers that spawn a decoy, open its screen, click at panel-relative
 * points, capture what a screen draws, and run the decoy renderer for one frame.
 */
package org.ixlafen.cok_decoy.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.loader.impl.FabricLauncher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;

import org.ixlafen.cok_decoy.client.renderer.DecoyRenderState;
import org.ixlafen.cok_decoy.client.renderer.DecoyRenderer;
import org.ixlafen.cok_decoy.decoy.DecoyEntity;
import org.ixlafen.cok_decoy.decoy.DecoyScreen;
import org.ixlafen.cok_decoy.registries.CoKEntities;
import org.junit.jupiter.api.BeforeEach;

/** The game around each test: the mod booted by Fabric's loader, then a fresh player in the one world. */
abstract class FabricGame {
    static final String MOD = "cok_decoy";
    /** Where the decoy screen's 176x166 panel sits in the 427x240 GUI. */
    static final int LEFT = (427 - 176) / 2;
    /**
     * With integer division, LEFT = 251 / 2 = 125 and TOP = 74 / 2 = 37.
     */
    static final int TOP = (240 - 166) / 2;

    Minecraft mc;
    ServerLevel level;
    ServerPlayer player;

    @BeforeEach
    void joinWorld() {
        FabricLauncher.boot();
        mc = Minecraft.getInstance();
        level = mc.serverLevel;
        level.tick();
        // The Minecraft instance is shared between tests, and some tests leave a screen open or
        // Shift held, so both are reset here.
        mc.setScreen(null);
        mc.setShiftDown(false);
        // The same ServerPlayer serves as the client's player, so screen code and server-side menu
        // code act on one player.
        mc.player = player = new ServerPlayer(level);
        player.setPos(0.5, 64, 3);
    }

    DecoyEntity decoy() {
        DecoyEntity decoy = CoKEntities.DECOY.get().create(level, EntitySpawnReason.SPAWN_ITEM_USE);
        // Yaw and pitch 0, at the block centre, 2.5 blocks in front of the player's starting z of
        // 3.
        decoy.snapTo(0.5, 64, 0.5, 0, 0);
        level.addFreshEntity(decoy);
        return decoy;
    }

    /** The player right-clicks the decoy with an empty main hand. */
    DecoyScreen open(DecoyEntity decoy) {
        // Checking CONSUME first makes a refused interaction fail here instead of at the cast; the
        // cast assumes the interaction opened a DecoyScreen.
        assertEquals(InteractionResult.CONSUME, decoy.interact(player, InteractionHand.MAIN_HAND, decoy.position()));
        return (DecoyScreen) mc.screen;
    }

    /** A left click at a point of the panel. */
    static void click(DecoyScreen screen, int x, int y) {
        // Button 0 with no modifiers, offset by the panel's corner; false marks it as not a double
        // click.
        screen.mouseClicked(new MouseButtonEvent(LEFT + x, TOP + y, new MouseButtonInfo(0, 0)), false);
    }

    static GuiGraphicsExtractor draw(DecoyScreen screen) {
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        // The mouse sits at GUI point (0, 0), outside the panel that starts at (125, 37), so no
        // control is drawn as hovered.
        screen.extractRenderState(g, 0, 0, 0f);
        return g;
    }

    static List<String> texts(GuiGraphicsExtractor g) {
        return g.draws.stream().filter(d -> d.kind().equals("text")).map(GuiGraphicsExtractor.Draw::text).toList();
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    static DecoyRenderState extract(DecoyEntity decoy) {
        DecoyRenderer renderer = renderer();
        DecoyRenderState state = renderer.createRenderState();
        // Partial tick 1 extracts the state at the end of the current tick.
        renderer.extractRenderState(decoy, state, 1f);
        return state;
    }

    static DecoyRenderer renderer() {
        return (DecoyRenderer) EntityRenderers.getRenderer(CoKEntities.DECOY.get());
    }

    /** What the game's entity renderer submits for the decoy in one frame. */
    static SubmitNodeCollector render(DecoyEntity decoy) {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer().submit(extract(decoy), new PoseStack(), collector, new CameraRenderState());
        return collector;
    }

    static List<String> textures(SubmitNodeCollector collector) {
        return collector.models.stream().map(m -> m.renderType().texture().getPath()).toList();
    }

    static void png(Path file) throws IOException {
        // A blank 64x64 ARGB image, the size of a player skin, is enough for a file that decodes
        // as a PNG.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), "png", file.toFile());
    }
}
