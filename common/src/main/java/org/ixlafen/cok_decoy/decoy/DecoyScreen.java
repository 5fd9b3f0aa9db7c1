package org.ixlafen.cok_decoy.decoy;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;

import org.ixlafen.cok_decoy.client.DecoySkinManager;
import org.ixlafen.cok_decoy.client.renderer.DecoyRenderer;
import org.ixlafen.cok_decoy.client.renderer.DecoyShapes;
import org.ixlafen.cok_decoy.network.RotateDecoyPayload;
import org.ixlafen.cok_decoy.network.SelectDecoySkinPayload;
import org.ixlafen.cok_decoy.network.SetDecoyNamePayload;
import org.ixlafen.cok_decoy.network.ToggleDecoyShowHealthArmorPayload;
import org.ixlafen.cok_decoy.network.ToggleDecoyShowNamePayload;
import org.ixlafen.cok_decoy.network.ToggleDecoySlotVisibilityPayload;
import org.ixlafen.cok_decoy.platform.ClientPacketSender;

/**
 * Decoy management GUI &mdash; a custom panel instead of the vanilla
 * {@link InventoryScreen} chrome.
 * <p>
 * Left: a preview of the decoy with mouse-driven look (drawn by vanilla's
 * {@link InventoryScreen#extractEntityInInventoryFollowsMouse}) and
 * per-armor-slot visibility dots. Right: the title, a searchable skin
 * dropdown, the Health/Armor and name toggles with an editable name, and
 * the head/body rotation buttons.
 */
public class DecoyScreen extends AbstractContainerScreen<DecoyMenu> {
    /** Panel background, drawn as one GUI_W x GUI_H region of the texture. */
    private static final Identifier BACKGROUND =
            Identifier.fromNamespaceAndPath("cok_decoy", "textures/gui/decoy/decoy_screen.png");
    private static final int GUI_W = 176;
    private static final int GUI_H = 166;
    /** Texture file size (power-of-2). GUI_W/GUI_H above are the actual screen size. */
    private static final int TEX_FILE_SIZE = 256;

    /** Rectangle inside the GUI panel where the preview model is drawn. */
    private static final int PREVIEW_X1 = 26;
    private static final int PREVIEW_Y1 = 8;
    private static final int PREVIEW_X2 = 75;
    private static final int PREVIEW_Y2 = 78;
    /** Entity scale passed to vanilla {@code extractEntityInInventoryFollowsMouse}. */
    private static final int PREVIEW_SIZE = 30;

    /** Size of an inventory slot, including its border. */
    private static final int SLOT_SIZE = 18;

    private static final int SCREEN_EDGE_MARGIN = 4;

    /** Shared vanilla-font line height for base-size GUI text. */
    private static final int FONT_LINE_HEIGHT = 9;
    private static final int SMALL_FONT_LINE_HEIGHT = Math.round(4.5f);

    // ---- Rotation buttons (HEAD + BODY) ----
    private static final Identifier ROTATE_LEFT_TEX =
            Identifier.fromNamespaceAndPath("cok_decoy", "textures/gui/decoy/rotate_left.png");
    private static final Identifier ROTATE_RIGHT_TEX =
            Identifier.fromNamespaceAndPath("cok_decoy", "textures/gui/decoy/rotate_right.png");
    /** Source strip is 6 wide x 24 tall: vertically stacked 6x8 states. */
    private static final int ROTATE_BTN_W = 6;
    private static final int ROTATE_BTN_H = 8;
    private static final int ROTATE_AVAILABLE_START = 116;
    private static final int ROTATE_AVAILABLE_END = 172;
    private static final int ROTATE_GROUP_WIDTH = 56;
    /**
     * With an available span of 116..172 and a 56 px group, the group starts at 116. The right
     * button sits at 116+56-6 = 166 and the labels centre at 144.
     */
    private static final int ROTATE_GROUP_X = ROTATE_AVAILABLE_START + (ROTATE_AVAILABLE_END - ROTATE_AVAILABLE_START - ROTATE_GROUP_WIDTH) / 2;
    private static final int ROTATE_LEFT_BTN_X = ROTATE_GROUP_X;
    private static final int ROTATE_RIGHT_BTN_X = ROTATE_GROUP_X + ROTATE_GROUP_WIDTH - ROTATE_BTN_W;
    private static final int ROTATE_LABEL_X = (ROTATE_AVAILABLE_START + ROTATE_AVAILABLE_END) / 2;
    private static final int ROW_GAP = 2;
    private static final int HEAD_BTN_Y = 62;
    private static final int BODY_BTN_Y = HEAD_BTN_Y + ROTATE_BTN_H + ROW_GAP;
    /**
     * SMALL_FONT_LINE_HEIGHT rounds 4.5 up to 5, giving an offset of (8-5)/2 = 1. The labels
     * therefore sit at y 63 (head) and 73 (body).
     */
    private static final int ROTATE_LABEL_OFFSET_Y = (ROTATE_BTN_H - SMALL_FONT_LINE_HEIGHT) / 2;
    private static final int HEAD_LABEL_Y = HEAD_BTN_Y + ROTATE_LABEL_OFFSET_Y;
    private static final int BODY_LABEL_Y = BODY_BTN_Y + ROTATE_LABEL_OFFSET_Y;
    // Positions where the rotate buttons are drawn; clicks are tested against
    // the same boxes.
    private static final int ROTATE_LEFT_BTN_DRAW_X  = ROTATE_LEFT_BTN_X  + 1;
    /**
     * Sprites are drawn at x 117/163 and y 61/71. mouseClicked tests these same boxes, so moving a
     * sprite moves its hit area too.
     */
    private static final int ROTATE_RIGHT_BTN_DRAW_X = ROTATE_RIGHT_BTN_X - 3;
    private static final int HEAD_BTN_DRAW_Y         = HEAD_BTN_Y         - 1;
    private static final int BODY_BTN_DRAW_Y         = BODY_BTN_Y         - 1;
    // Dark text shared by small labels and small Select Skin text.
    private static final int LABEL_TEXT_COLOR = 0xFF555555;
    private static final int SKIN_TEXT_COLOR  = 0xFF2B2B2B;
    private static final Component HEAD_LABEL = Component.literal("HEAD ROTATION");
    private static final Component BODY_LABEL = Component.literal("BODY ROTATION");
    private static final int LABEL_SHADOW_COLOR = 0xFF00FFFF;

    // ---- Title (top-right, DECOY uppercase) ----
    private static final int DECOY_TITLE_X = 79;
    private static final int DECOY_TITLE_Y = 8;
    private static final Component DECOY_TITLE_LABEL = Component.literal("DECOY");
    private static final Identifier DECOY_TITLE_ICON =
            Identifier.fromNamespaceAndPath("cok_decoy", "textures/item/decoy.png");
    private static final int DECOY_ICON_SRC_SIZE = 64;
    private static final int DECOY_ICON_SIZE = 18;

    // ---- Skin dropdown ----
    private static final Component SKIN_LABEL                        = Component.literal("Select Skin:");
    private static final int SKIN_TITLE_Y_NUDGE = 3;
    /**
     * Evaluates to 8+18-9+1 = 18. The skin box below then starts at 18+9+1 = 28.
     */
    private static final int SKIN_TITLE_Y = DECOY_TITLE_Y + SLOT_SIZE - FONT_LINE_HEIGHT + 1;
    private static final int SKIN_BOX_X = DECOY_TITLE_X;
    private static final int SKIN_BOX_W = 90;
    private static final int SKIN_BOX_Y = SKIN_TITLE_Y + FONT_LINE_HEIGHT + 1;
    private static final int SKIN_BOX_H = 12;
    private static final int SKIN_ROW_H = 14;
    private static final int SKIN_VISIBLE_ROWS = 4;
    private static final int SKIN_BOX_FILL         = 0xFF8B8B8B;
    private static final int SKIN_BOX_FILL_HOVERED = 0xFFA0A0A0;
    private static final int SKIN_BOX_OUTLINE      = 0xFF373737;
    private static final int SKIN_BOX_PADDING = 3;
    private static final Identifier DROPDOWN_DOWN_TEX =
            Identifier.fromNamespaceAndPath("cok_decoy", "textures/gui/decoy/dropdown_down.png");
    private static final Identifier DROPDOWN_UP_TEX =
            Identifier.fromNamespaceAndPath("cok_decoy", "textures/gui/decoy/dropdown_up.png");
    private static final int DROPDOWN_ICON_W = 6;
    private static final int DROPDOWN_ICON_H = 5;
    /**
     * The text starts after padding, icon and padding (91) and is 90-6-9 = 75 px wide, which
     * leaves room on the right for the scrollbar.
     */
    private static final int SKIN_TEXT_X = SKIN_BOX_X + DROPDOWN_ICON_W + SKIN_BOX_PADDING * 2;
    private static final int SKIN_TEXT_W = SKIN_BOX_W - DROPDOWN_ICON_W - SKIN_BOX_PADDING * 3;
    private static final float SMALL_TEXT_SCALE = 0.8f;
    /**
     * round(9*0.8) = 7 px. This is used to centre the small toggle labels: (9-7)/2 = 1 px down in
     * a 9 px row.
     */
    private static final int SMALL_TEXT_LINE_HEIGHT = Math.round(FONT_LINE_HEIGHT * SMALL_TEXT_SCALE);

    // ---- Two checkbox toggles ----
    private static final int CHECKBOX_SIZE       = 8;
    private static final int CHECKBOX_ROW_GAP    = 1;
    private static final Component SHOW_HEALTH_ARMOR_LABEL = Component.literal("Health/Armor");

    /** First toggle — Health/Armor HUD visibility. */
    private static final int SHOW_HEALTH_ARMOR_ROW_Y = SKIN_BOX_Y + SKIN_BOX_H + CHECKBOX_ROW_GAP;
    private static final int SHOW_HEALTH_ARMOR_ROW_H = 9;
    /** Second toggle — Name visibility.  Starts one pixel below the Health/Armor row. */
    private static final int SHOW_NAME_ROW_Y         = SHOW_HEALTH_ARMOR_ROW_Y + SHOW_HEALTH_ARMOR_ROW_H + CHECKBOX_ROW_GAP;
    private static final int SHOW_NAME_ROW_H         = 10;
    private static final int SHOW_NAME_CHECKBOX_Y    = SHOW_NAME_ROW_Y;

    private static final int CHECKBOX_LABEL_GAP = 3;
    private static final int CHECKBOX_FILL_ON    = 0xFF00FFFF;
    private static final int CHECKBOX_FILL_OFF   = 0xFF8B8B8B;
    private static final int CHECKBOX_OUTLINE    = 0xFF373737;

    /**
     * The backdrop spans y 50..60. The edit box inside it is placed at SHOW_NAME_ROW_Y+1 = 52.
     */
    private static final int NAME_BG_X1 = 89;
    private static final int NAME_BG_X2 = 169;
    private static final int NAME_BG_Y1 = 50;
    private static final int NAME_BG_Y2 = 60;
    private static final int NAME_BG_COLOR = 0xFF373737;

    // ---- Name editbox ----
    private static final int NAME_BOX_HEIGHT = 8;
    /** Text color applied when the EditBox renders. */
    private static final int NAME_TEXT_COLOR = 0xFFAAAAAA;  // light gray to sit on gray bg

    // ---- Slot-visibility dots ----
    /** Dot is a small filled square with a black border. */
    private static final int DOT_SIZE   = 4;
    /**
     * Offset from the slot's top-left corner to the dot's top-left corner.
     * Slot is 18x18 (including its 1 px border), so a 4 px dot at +13/+13
     * sits flush against the bottom-right corner where the slot's inner
     * edge meets its border.
     */
    private static final int DOT_OFFSET = 13;
    private static final EquipmentSlot[] ARMOR_SLOTS_ORDER = {
            EquipmentSlot.HEAD,
            EquipmentSlot.CHEST,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET,
    };

    /** Cached entity (resolved from menu ID at construction). */
    private final DecoyEntity previewEntity;

    /** Most recent mouse position, cached in {@link #extractRenderState}
     *  and used by the preview model and the name box. */
    private float mouseXCache;
    private float mouseYCache;

    /** Editable name field state. */
    private EditBox nameEditBox;

    /** Skin dropdown open/closed state. */
    private boolean skinDropdownOpen = false;
    /** Cached list of available skin images from {@link DecoySkinManager}. Refreshed on open. */
    private List<String> availableSkins = List.of();
    /** Live search filter for dropdown mode, matched case-insensitively against display labels. */
    private String skinSearchQuery = "";
    /** First filtered skin row visible in the dropdown list. */
    private int skinScrollOffset = 0;

    public DecoyScreen(DecoyMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title, GUI_W, GUI_H);
        // With no client level or no matching DecoyEntity, previewEntity stays null. Every draw
        // path then falls back: Health/Armor shows on, Name shows off, and all armor dots show
        // visible.
        var resolved = Minecraft.getInstance().level != null
                ? Minecraft.getInstance().level.getEntity(menu.decoyEntityId)
                : null;
        this.previewEntity = resolved instanceof DecoyEntity de ? de : null;
    }

    @Override
    protected void init() {
        super.init();
        // Hide the default labels off-screen — we draw our own.
        titleLabelX = -9999;
        titleLabelY = -9999;
        inventoryLabelX = -9999;
        inventoryLabelY = -9999;

        // Create the name editbox programmatically — no sprite needed.
        int bx = this.leftPos + NAME_BG_X1 + 1;
        int by = this.topPos + SHOW_NAME_ROW_Y + 1;
        int bw = NAME_BG_X2 - NAME_BG_X1;
        this.nameEditBox = new EditBox(this.font, bx, by, bw, NAME_BOX_HEIGHT,
                Component.literal("Decoy name"));
        // Caps the name at 32 characters. Every accepted edit is sent to the server, so this also
        // caps the payload text.
        this.nameEditBox.setMaxLength(32);
        this.nameEditBox.setBordered(false);
        this.nameEditBox.setTextColor(NAME_TEXT_COLOR);
        this.nameEditBox.setTextShadow(false);
        // The value is set before the responder is attached, so filling in the current name on
        // open does not send a SetDecoyNamePayload.
        this.nameEditBox.setValue(this.previewEntity != null
                ? this.previewEntity.getDisplayNameText() : DecoyEntity.DEFAULT_DISPLAY_NAME);
        // Sends one packet per edit (each typed or deleted character), not one on confirm.
        this.nameEditBox.setResponder(v ->
                ClientPacketSender.INSTANCE.send(new SetDecoyNamePayload(v)));
        this.addWidget(this.nameEditBox);
    }

    @Override
    public void extractRenderState(final GuiGraphicsExtractor guiGraphics, final int mouseX, final int mouseY, final float partialTick) {
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
        // Cache the mouse position for the preview model and the name box.
        this.mouseXCache = mouseX;
        this.mouseYCache = mouseY;
        // The dropdown list is drawn after super so that it overlays the panel, the slots and the
        // name box beneath it.
        drawSkinDropdownList(guiGraphics, mouseX, mouseY);
    }

    public void extractBackground(final GuiGraphicsExtractor guiGraphics, final int mouseX, final int mouseY, final float partialTick) {
        // 1. Background, drawn at the absolute leftPos/topPos coordinates.
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND,
                this.leftPos, this.topPos, 0.0f, 0.0f,
                GUI_W, GUI_H, TEX_FILE_SIZE, TEX_FILE_SIZE);

        // 2. In-game preview: vanilla player-style renderer with
        //    look-tracking, using absolute bounds.  Status lines are
        //    suppressed while the preview is drawn.
        if (this.previewEntity != null) {
            // Rendering the preview sets a shared static flag. The finally block clears it even if
            // the renderer throws, so decoys drawn in the world are not left with their status
            // lines hidden.
            DecoyRenderer.suppressStatusLines = true;
            try {
                InventoryScreen.extractEntityInInventoryFollowsMouse(
                        guiGraphics,
                        this.leftPos + PREVIEW_X1, this.topPos + PREVIEW_Y1,
                        this.leftPos + PREVIEW_X2, this.topPos + PREVIEW_Y2,
                        PREVIEW_SIZE,
                        0.0625f,                      // vanilla InventoryScreen uses this offset
                        this.mouseXCache, this.mouseYCache,
                        this.previewEntity);
            } finally {
                DecoyRenderer.suppressStatusLines = false;
            }
        }

        // 3. Right-side: title + DECOY label, then skin section heading,
        //    skin dropdown button, status toggles, and the backdrop for the editbox.
        drawLeftAlignedLabel(guiGraphics, DECOY_TITLE_LABEL, DECOY_TITLE_X, DECOY_TITLE_Y);
        drawDecoyTitleIcon(guiGraphics);
        drawSkinSection(guiGraphics, mouseX, mouseY);
        drawStatusToggles(guiGraphics);

        // 4. HEAD / BODY rotation rows + armor slot dots.
        drawRotateButton(guiGraphics, ROTATE_LEFT_TEX,  ROTATE_LEFT_BTN_DRAW_X,  HEAD_BTN_DRAW_Y, mouseX, mouseY);
        drawRotateButton(guiGraphics, ROTATE_RIGHT_TEX, ROTATE_RIGHT_BTN_DRAW_X, HEAD_BTN_DRAW_Y, mouseX, mouseY);
        drawSmallCenteredLabel(guiGraphics, HEAD_LABEL, ROTATE_LABEL_X, HEAD_LABEL_Y);
        drawRotateButton(guiGraphics, ROTATE_LEFT_TEX,  ROTATE_LEFT_BTN_DRAW_X,  BODY_BTN_DRAW_Y, mouseX, mouseY);
        drawRotateButton(guiGraphics, ROTATE_RIGHT_TEX, ROTATE_RIGHT_BTN_DRAW_X, BODY_BTN_DRAW_Y, mouseX, mouseY);
        drawSmallCenteredLabel(guiGraphics, BODY_LABEL, ROTATE_LABEL_X, BODY_LABEL_Y);
        drawArmorVisibilityDots(guiGraphics);
    }

    // -------- helpers ---------------------------------------------------

    /**
     * Rotate-button sprites are 6x8 with the states stacked vertically:
     * idle at v=0, hovered at v=8.
     */
    private void drawRotateButton(GuiGraphicsExtractor g, Identifier tex, int targetRelX, int targetRelY,
                                   int mouseX, int mouseY) {
        // isHovering takes panel-relative coordinates, which is why the constants are passed
        // without leftPos/topPos.
        boolean inside = isHovering(targetRelX, targetRelY, ROTATE_BTN_W, ROTATE_BTN_H, mouseX, mouseY);
        int vOffset = inside ? ROTATE_BTN_H : 0;
        g.blit(RenderPipelines.GUI_TEXTURED, tex,
                this.leftPos + targetRelX, this.topPos + targetRelY,
                0.0f, vOffset, ROTATE_BTN_W, ROTATE_BTN_H,
                ROTATE_BTN_W, ROTATE_BTN_H * 3);
    }

    /**
     * Skin-section heading and selection box.  While the dropdown is open the
     * box shows the search query with a blinking caret, otherwise the current skin.
     */
    private void drawSkinSection(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        drawScaledText(g, SKIN_LABEL.getString(), DECOY_TITLE_X, SKIN_TITLE_Y + SKIN_TITLE_Y_NUDGE, SMALL_TEXT_SCALE);
        // Selection box top edge sits one pixel below the title line.
        boolean hovered = isHovering(SKIN_BOX_X, SKIN_BOX_Y, SKIN_BOX_W, SKIN_BOX_H, mouseX, mouseY);
        int fill = hovered ? SKIN_BOX_FILL_HOVERED : SKIN_BOX_FILL;
        g.fill(this.leftPos  + SKIN_BOX_X,
                this.topPos   + SKIN_BOX_Y,
                this.leftPos  + SKIN_BOX_X + SKIN_BOX_W,
                this.topPos   + SKIN_BOX_Y + SKIN_BOX_H,
                fill);
        g.outline(this.leftPos  + SKIN_BOX_X,
                  this.topPos   + SKIN_BOX_Y,
                  SKIN_BOX_W, SKIN_BOX_H,
                  SKIN_BOX_OUTLINE);
        // Dropdown arrow, 4 px below the box top.
        int iconY = SKIN_BOX_Y + 4;
        drawDropdownIcon(g, skinDropdownOpen ? DROPDOWN_UP_TEX : DROPDOWN_DOWN_TEX,
                SKIN_BOX_X + SKIN_BOX_PADDING, iconY);
        String label;
        if (skinDropdownOpen) {
            // The caret is shown for 500 ms and hidden for 500 ms, driven by wall-clock time
            // rather than ticks.
            boolean caret = (System.currentTimeMillis() / 500) % 2 == 0;
            label = skinSearchQuery + (caret ? "|" : "");
        } else {
            label = currentSkinLabel();
        }
        drawScrollingText(g, label, SKIN_TEXT_X, SKIN_BOX_Y, SKIN_TEXT_W, SKIN_BOX_H, 1, SMALL_TEXT_SCALE, SKIN_TEXT_COLOR);
    }

    /** Draws the two checkbox rows — each is [checkbox][text]. */
    private void drawStatusToggles(GuiGraphicsExtractor g) {
        // Row 1 — Health/Armor. Text is centered vertically in the row using
        // the small text line height.
        boolean healthArmorOn = this.previewEntity == null || this.previewEntity.isShowHealthArmor();
        drawCheckbox(g, DECOY_TITLE_X, SHOW_HEALTH_ARMOR_ROW_Y, healthArmorOn);
        int t1x = DECOY_TITLE_X + CHECKBOX_SIZE + CHECKBOX_LABEL_GAP + 1;
        int t1y = SHOW_HEALTH_ARMOR_ROW_Y + (SHOW_HEALTH_ARMOR_ROW_H - SMALL_TEXT_LINE_HEIGHT) / 2;
        drawScaledText(g, SHOW_HEALTH_ARMOR_LABEL.getString(), t1x, t1y, SMALL_TEXT_SCALE);

        // Row 2 — Name checkbox, then the name editbox on its dark backdrop.
        boolean nameOn = this.previewEntity != null && this.previewEntity.isShowName();
        drawCheckbox(g, DECOY_TITLE_X, SHOW_NAME_CHECKBOX_Y, nameOn);
        g.fill(this.leftPos  + NAME_BG_X1,       this.topPos  + NAME_BG_Y1,
                this.leftPos  + NAME_BG_X2,       this.topPos  + NAME_BG_Y2, NAME_BG_COLOR);
        if (this.nameEditBox != null) {
            // Render the editbox at the small text scale, anchored at its top-left.
            int ex = this.nameEditBox.getX();
            int ey = this.nameEditBox.getY();
            // Translating to (ex, ey), scaling, then translating back scales the box about its own
            // top-left corner. That corner stays put and the box shrinks toward it. The first
            // translate shifts the result 1 px right.
            g.pose().pushMatrix();
            g.pose().translate(1.0f, 0.0f);
            g.pose().translate(ex, ey);
            g.pose().scale(SMALL_TEXT_SCALE, SMALL_TEXT_SCALE);
            g.pose().translate(-ex, -ey);
            // The box is drawn with the cached mouse position, since this helper is not given the
            // current one.
            this.nameEditBox.extractRenderState(g, (int) this.mouseXCache, (int) this.mouseYCache, 1.0f);
            g.pose().popMatrix();
        }
    }

    private void drawCheckbox(GuiGraphicsExtractor g, int relX, int relY, boolean on) {
        int ax = this.leftPos + relX;
        int ay = this.topPos  + relY;
        g.fill(ax, ay, ax + CHECKBOX_SIZE, ay + CHECKBOX_SIZE,
                on ? CHECKBOX_FILL_ON : CHECKBOX_FILL_OFF);
        g.outline(ax, ay, CHECKBOX_SIZE, CHECKBOX_SIZE, CHECKBOX_OUTLINE);
    }

    private void drawDropdownIcon(GuiGraphicsExtractor g, Identifier tex, int relX, int relY) {
        g.blit(RenderPipelines.GUI_TEXTURED, tex,
                this.leftPos + relX, this.topPos + relY,
                0.0f, 0.0f, DROPDOWN_ICON_W, DROPDOWN_ICON_H,
                DROPDOWN_ICON_W, DROPDOWN_ICON_H);
    }

    private void drawSkinDropdownList(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        if (!skinDropdownOpen) return;
        List<String> visible = filteredSkinOptions();
        if (visible.isEmpty()) return;
        // For example, 10 options with 4 visible rows give maxOffset 6.
        int maxOffset = Math.max(0, visible.size() - SKIN_VISIBLE_ROWS);
        // The filter can shrink the list under the current offset, so the offset is clamped here
        // before indexing. With the clamp, skinScrollOffset + row stays below visible.size().
        skinScrollOffset = Math.max(0, Math.min(skinScrollOffset, maxOffset));
        int rows = Math.min(SKIN_VISIBLE_ROWS, visible.size());
        int listY = SKIN_BOX_Y + SKIN_BOX_H;
        for (int row = 0; row < rows; row++) {
            int i = skinScrollOffset + row;
            int rowY = listY + row * SKIN_ROW_H;
            boolean hovered = isHovering(SKIN_BOX_X, rowY, SKIN_BOX_W, SKIN_ROW_H, mouseX, mouseY);
            int fill = hovered ? SKIN_BOX_FILL_HOVERED : SKIN_BOX_FILL;
            g.fill(this.leftPos + SKIN_BOX_X, this.topPos + rowY,
                   this.leftPos + SKIN_BOX_X + SKIN_BOX_W, this.topPos + rowY + SKIN_ROW_H, fill);
            g.outline(this.leftPos + SKIN_BOX_X, this.topPos + rowY, SKIN_BOX_W, SKIN_ROW_H, SKIN_BOX_OUTLINE);
            String key = visible.get(i);
            String label = displayLabelFor(key);
            drawScrollingText(g, label, SKIN_BOX_X + SKIN_BOX_PADDING, rowY, SKIN_BOX_W - SKIN_BOX_PADDING * 2, SKIN_ROW_H, 0, SMALL_TEXT_SCALE, SKIN_TEXT_COLOR);
        }
        if (visible.size() > SKIN_VISIBLE_ROWS) {
            drawSkinScrollbar(g, listY, rows, visible.size(), maxOffset);
        }
    }

    private void drawSkinScrollbar(GuiGraphicsExtractor g, int listY, int rows, int totalRows, int maxOffset) {
        int trackH = rows * SKIN_ROW_H;
        int sx = this.leftPos + SKIN_BOX_X + SKIN_BOX_W - 2;
        int sy = this.topPos + listY;
        g.fill(sx, sy, sx + 2, sy + trackH, 0xFF555555);
        // The thumb is proportional but never shorter than 6 px. For 10 options: trackH 56, thumb
        // 56*4/10 = 22. At offset 3 of 6 it sits (56-22)*3/6 = 17 px down.
        int thumbH = Math.max(6, trackH * rows / totalRows);
        // Guards against division by zero. The caller only draws the scrollbar when there are more
        // than SKIN_VISIBLE_ROWS options, so maxOffset is positive there.
        int thumbY = sy + (maxOffset == 0 ? 0 : (trackH - thumbH) * skinScrollOffset / maxOffset);
        g.fill(sx, thumbY, sx + 2, thumbY + thumbH, 0xFFEEEEEE);
    }

    private List<String> filteredSkinOptions() {
        List<String> all = new ArrayList<>();
        // Built-in shapes always come first, then skin files. The two lists are concatenated
        // without removing duplicates.
        for (DecoyShapes.Shape s : DecoyShapes.SHAPES) all.add(s.key());
        all.addAll(availableSkins);
        // An empty query returns every option unfiltered.
        if (skinSearchQuery.isEmpty()) return all;
        String needle = skinSearchQuery.toLowerCase(Locale.ROOT);
        List<String> out = new ArrayList<>();
        for (String key : all) {
            // The search matches against the displayed label, not the stored key, so a shape is
            // found by what the user sees.
            if (displayLabelFor(key).toLowerCase(Locale.ROOT).contains(needle)) out.add(key);
        }
        return out;
    }

    private static String displayLabelFor(String key) {
        DecoyShapes.Shape shape = DecoyShapes.resolve(key);
        // Keys that do not resolve to a shape (skin file names) are shown as the raw key.
        return shape != null ? shape.label() : key;
    }

    private void closeSkinDropdown() {
        skinDropdownOpen = false;
        skinSearchQuery = "";
        skinScrollOffset = 0;
    }

    private String currentSkinLabel() {
        return displayLabelFor(previewEntity != null ? previewEntity.getSkinName() : "");
    }

    private void drawArmorVisibilityDots(GuiGraphicsExtractor g) {
        // Always render one dot per armor slot.  Without a client-side entity
        // every slot is shown as visible.  Cyan = visible, gray = hidden.
        for (int i = 0; i < ARMOR_SLOTS_ORDER.length; i++) {
            boolean visible = previewEntity == null
                    || previewEntity.isSlotVisible(ARMOR_SLOTS_ORDER[i]);
            int slotX = DecoyMenu.ARMOR_X;
            // Armor slots form one column at x=8, one 18 px slot per row. mouseClicked repeats
            // this geometry, so both places must change together.
            int slotY = DecoyMenu.ARMOR_Y + i * SLOT_SIZE;
            int dx = this.leftPos + slotX + DOT_OFFSET;
            int dy = this.topPos  + slotY + DOT_OFFSET;
            drawDot(g, dx, dy, visible);
        }
    }

    private void drawDot(GuiGraphicsExtractor g, int dx, int dy, boolean visible) {
        int fillColor   = visible ? 0xFF00FFFF : 0xCC888888;  // cyan vs translucent gray
        int border = 0xFF000000;   // black frame

        // Solid square fill.
        g.fill(dx, dy, dx + DOT_SIZE, dy + DOT_SIZE, fillColor);
        // Black border — drawn on top of the fill so the outer ring is black.
        g.fill(dx,               dy,               dx + DOT_SIZE, dy + 1,           border); // top
        g.fill(dx,               dy + DOT_SIZE - 1, dx + DOT_SIZE, dy + DOT_SIZE,  border); // bottom
        g.fill(dx,               dy,               dx + 1,          dy + DOT_SIZE,  border); // left
        g.fill(dx + DOT_SIZE - 1, dy,                dx + DOT_SIZE, dy + DOT_SIZE,  border); // right
    }

    /** Draws text at leftPos + leftX so the left edge starts there. */
    private void drawLeftAlignedLabel(GuiGraphicsExtractor g, Component text, int leftX, int relY) {
        int ax = this.leftPos + leftX;
        int ay = this.topPos  + relY;
        // The cyan copy is drawn first, offset (1,1), so the dark text sits on top and the cyan
        // reads as a shadow.
        g.text(this.font, text, ax + 1, ay + 1, LABEL_SHADOW_COLOR, false);
        g.text(this.font, text, ax, ay, LABEL_TEXT_COLOR, false);
    }

    private void drawDecoyTitleIcon(GuiGraphicsExtractor g) {
        // Right-aligned to the skin box's right edge, 4 px above the DECOY_TITLE_Y line.
        int iconX = this.leftPos + SKIN_BOX_X + SKIN_BOX_W - DECOY_ICON_SIZE;
        int iconY = this.topPos  + DECOY_TITLE_Y - 4;
        // Scale the 64 px source down to the 18 px icon size.
        float iconScale = (float) DECOY_ICON_SIZE / DECOY_ICON_SRC_SIZE;
        g.pose().pushMatrix();
        g.pose().translate(iconX, iconY);
        g.pose().scale(iconScale, iconScale);
        g.blit(RenderPipelines.GUI_TEXTURED, DECOY_TITLE_ICON,
                0, 0, 0.0f, 0.0f,
                DECOY_ICON_SRC_SIZE, DECOY_ICON_SRC_SIZE,
                DECOY_ICON_SRC_SIZE, DECOY_ICON_SRC_SIZE);
        g.pose().popMatrix();
    }

    private void drawSmallCenteredLabel(GuiGraphicsExtractor g, Component text, int centerX, int relY) {
        float scale = 0.5f;
        // The text is drawn at half size, so half of the scaled width is subtracted to centre it
        // on centerX.
        int tx = this.leftPos + centerX - Math.round(this.font.width(text) * scale / 2.0f);
        int ty = this.topPos  + relY;
        g.pose().pushMatrix();
        g.pose().translate(tx, ty);
        g.pose().scale(scale, scale);
        g.text(this.font, text, 0, 0, LABEL_TEXT_COLOR, false);
        g.pose().popMatrix();
    }

    private void drawScaledText(GuiGraphicsExtractor g, String text, int relX, int relY, float scale) {
        drawScaledTextAbs(g, text, this.leftPos + relX, this.topPos + relY, scale, LABEL_TEXT_COLOR);
    }

    private void drawScrollingText(GuiGraphicsExtractor g, String text, int relX, int relY, int maxW, int lineHeight, int vOffset, float scale, int color) {
        int renderedW = Math.round(this.font.width(text) * scale);
        int renderedLineH = Math.round(FONT_LINE_HEIGHT * scale);
        int ax = this.leftPos + relX;
        int ay = this.topPos + relY;
        // ty centres the scaled line in the box. For the skin box: lineHeight 12, renderedLineH
        // round(9*0.8)=7, so (12-7)/2 + vOffset 1 = 3 px below the box top.
        int ty = ay + (lineHeight - renderedLineH) / 2 + vOffset;
        if (renderedW <= maxW) {
            drawScaledTextAbs(g, text, ax, ty, scale, color);
            return;
        }
        int overflow = renderedW - maxW;
        // Text that is too wide ping-pongs. It pauses, scrolls left, pauses, then scrolls back.
        // For a 20 px overflow, scrollMs = 1500+120 = 1620 and the full cycle = 2*(1620+500) =
        // 4240 ms.
        long scrollMs = 1500L + overflow * 6L; // adaptive: 6 ms per overflow pixel
        long pauseMs = 500L;
        long period = 2L * (scrollMs + pauseMs); // left-to-right + right-to-left
        long phase = System.currentTimeMillis() % period;
        float p;
        if (phase < pauseMs) {
            p = 0f;
        } else if (phase < pauseMs + scrollMs) {
            p = (float) (phase - pauseMs) / scrollMs;
        } else if (phase < pauseMs + scrollMs + pauseMs) {
            p = 1f;
        } else {
            long backStart = pauseMs + scrollMs + pauseMs;
            p = 1f - (float) (phase - backStart) / scrollMs;
        }
        // p runs 0..1, so the text moves at most `overflow` pixels and its right end lands exactly
        // on the box edge.
        int offset = Math.round(p * overflow);
        // The scissor clips the shifted text to the box, so the overflowing part never spills
        // outside it.
        g.enableScissor(ax, ay, ax + maxW, ay + lineHeight);
        drawScaledTextAbs(g, text, ax - offset, ty, scale, color);
        g.disableScissor();
    }

    private void drawScaledTextAbs(GuiGraphicsExtractor g, String text, int ax, int ay, float scale, int color) {
        g.pose().pushMatrix();
        g.pose().translate(ax, ay);
        g.pose().scale(scale, scale);
        g.text(this.font, text, 0, 0, color, false);
        g.pose().popMatrix();
    }

    // -------- input ----------------------------------------------------

    @Override
    public boolean mouseClicked(final MouseButtonEvent event, final boolean doubleClick) {
        // While the list is open, every click is consumed. Picking a row sends the selection, and
        // clicking anywhere else (including the box) only closes the list.
        if (skinDropdownOpen) {
            List<String> options = filteredSkinOptions();
            int rows = Math.min(SKIN_VISIBLE_ROWS, options.size());
            int listY = SKIN_BOX_Y + SKIN_BOX_H;
            for (int row = 0; row < rows; row++) {
                // Rows are hit-tested with the same geometry drawSkinDropdownList uses to draw
                // them. The offset relies on the clamp applied when the list is drawn.
                int i = skinScrollOffset + row;
                int rowY = listY + row * SKIN_ROW_H;
                if (isHovering(SKIN_BOX_X, rowY, SKIN_BOX_W, SKIN_ROW_H, event.x(), event.y())) {
                    ClientPacketSender.INSTANCE.send(new SelectDecoySkinPayload(options.get(i)));
                    closeSkinDropdown();
                    return true;
                }
            }
            if (isHovering(SKIN_BOX_X, SKIN_BOX_Y, SKIN_BOX_W, SKIN_BOX_H, event.x(), event.y())) {
                // Click on the selection box again closes the dropdown.
                closeSkinDropdown();
                return true;
            }
            closeSkinDropdown();
            return true;
        }
        if (isHovering(SKIN_BOX_X, SKIN_BOX_Y, SKIN_BOX_W, SKIN_BOX_H, event.x(), event.y())) {
            // The skin file list is re-read on every open, so files added while the game runs show
            // up. The query and scroll position start empty.
            this.availableSkins = DecoySkinManager.listSkins();
            this.skinDropdownOpen = true;
            this.skinSearchQuery = "";
            this.skinScrollOffset = 0;
            return true;
        }
        // Armor dot toggles — dot anchors on the slot's bottom-right corner.
        for (int i = 0; i < ARMOR_SLOTS_ORDER.length; i++) {
            int sx = DecoyMenu.ARMOR_X;
            int sy = DecoyMenu.ARMOR_Y + i * SLOT_SIZE;
            int dx = sx + DOT_OFFSET;
            int dy = sy + DOT_OFFSET;
            if (isHovering(dx, dy, DOT_SIZE, DOT_SIZE, event.x(), event.y())) {
                ClientPacketSender.INSTANCE.send(new ToggleDecoySlotVisibilityPayload(ARMOR_SLOTS_ORDER[i]));
                return true;
            }
        }
        // Status checkboxes — left edge sits on the title's left edge.
        if (isHovering(DECOY_TITLE_X, SHOW_HEALTH_ARMOR_ROW_Y, CHECKBOX_SIZE, CHECKBOX_SIZE, event.x(), event.y())) {
            ClientPacketSender.INSTANCE.send(new ToggleDecoyShowHealthArmorPayload());
            return true;
        }
        if (isHovering(DECOY_TITLE_X, SHOW_NAME_CHECKBOX_Y + 1, CHECKBOX_SIZE, CHECKBOX_SIZE, event.x(), event.y())) {
            ClientPacketSender.INSTANCE.send(new ToggleDecoyShowNamePayload());
            return true;
        }
        // Rotate buttons — hit boxes match the drawn sprites.
        if (isHovering(ROTATE_LEFT_BTN_DRAW_X,  HEAD_BTN_DRAW_Y, ROTATE_BTN_W, ROTATE_BTN_H, event.x(), event.y())) {
            ClientPacketSender.INSTANCE.send(new RotateDecoyPayload(true, true));
            return true;
        }
        if (isHovering(ROTATE_RIGHT_BTN_DRAW_X, HEAD_BTN_DRAW_Y, ROTATE_BTN_W, ROTATE_BTN_H, event.x(), event.y())) {
            ClientPacketSender.INSTANCE.send(new RotateDecoyPayload(false, true));
            return true;
        }

        if (isHovering(ROTATE_LEFT_BTN_DRAW_X,  BODY_BTN_DRAW_Y, ROTATE_BTN_W, ROTATE_BTN_H, event.x(), event.y())) {
            ClientPacketSender.INSTANCE.send(new RotateDecoyPayload(true, false));
            return true;
        }
        if (isHovering(ROTATE_RIGHT_BTN_DRAW_X, BODY_BTN_DRAW_Y, ROTATE_BTN_W, ROTATE_BTN_H, event.x(), event.y())) {
            ClientPacketSender.INSTANCE.send(new RotateDecoyPayload(false, false));
            return true;
        }
        // EditBox text click: scaled EditBox click coordinates are scaled back before delegating.
        if (this.nameEditBox != null) {
            int ex = this.nameEditBox.getX();
            int ey = this.nameEditBox.getY();
            int ew = this.nameEditBox.getWidth();
            int eh = this.nameEditBox.getHeight();
            // getX/getY are absolute screen coordinates, so this test uses the raw event position
            // rather than isHovering.
            if (event.x() >= ex && event.x() < ex + ew && event.y() >= ey && event.y() < ey + eh) {
                // The box is drawn at 0.8 scale from its left edge, so the horizontal offset is
                // divided back. A click 40 px right of ex reaches the box as ex+50. Only x is
                // converted.
                double localX = ex + (event.x() - ex) / SMALL_TEXT_SCALE;
                this.nameEditBox.mouseClicked(new MouseButtonEvent(localX, event.y(), event.buttonInfo()), doubleClick);
                this.setFocused(this.nameEditBox);
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseScrolled(final double mouseX, final double mouseY, final double scrollX, final double scrollY) {
        if (skinDropdownOpen) {
            List<String> options = filteredSkinOptions();
            int maxOffset = Math.max(0, options.size() - SKIN_VISIBLE_ROWS);
            if (maxOffset > 0) {
                int rows = Math.min(SKIN_VISIBLE_ROWS, options.size());
                int listY = SKIN_BOX_Y + SKIN_BOX_H;
                int listH = rows * SKIN_ROW_H;
                if (isHovering(SKIN_BOX_X, listY, SKIN_BOX_W, listH, mouseX, mouseY)) {
                    // Each scroll event moves exactly one row, whatever its magnitude. Scrolling
                    // up (positive scrollY) moves toward the top of the list.
                    skinScrollOffset = Math.max(0, Math.min(maxOffset, skinScrollOffset - (int) Math.signum(scrollY)));
                    return true;
                }
            }
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean charTyped(final CharacterEvent event) {
        if (skinDropdownOpen) {
            String s = event.codepointAsString();
            if (s != null && !s.isEmpty()) {
                skinSearchQuery = skinSearchQuery + s;
                // A new character changes the filtered list, so the view jumps back to the first
                // match.
                skinScrollOffset = 0;
                return true;
            }
        }
        return super.charTyped(event);
    }

    @Override
    public boolean keyPressed(final KeyEvent event) {
        if (skinDropdownOpen) {
            // While the list is open it takes all keys. Backspace trims the query (a no-op when
            // empty), Escape closes only the list, and every other key is swallowed so it cannot
            // close the screen.
            if (event.key() == 259) { // Backspace
                if (!skinSearchQuery.isEmpty()) {
                    skinSearchQuery = skinSearchQuery.substring(0, skinSearchQuery.length() - 1);
                    skinScrollOffset = 0;
                }
                return true;
            }
            if (event.key() == 256) { // GLFW_KEY_ESCAPE
                closeSkinDropdown();
                return true;
            }
            return true;
        }
        // EditBox focused: route Escape back to the screen, everything else to EditBox.
        if (this.nameEditBox != null && this.nameEditBox.isFocused()) {
            // Escape still reaches the screen while the name is being edited, so it can close the
            // GUI.
            if (event.key() == 256) {
                return super.keyPressed(event);
            }
            // Every other key is consumed even if the box ignores it, so typing the inventory key
            // into the name does not close the screen.
            this.nameEditBox.keyPressed(event);
            return true;
        }
        return super.keyPressed(event);
    }
}
