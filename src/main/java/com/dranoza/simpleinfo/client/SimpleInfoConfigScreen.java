package com.dranoza.simpleinfo.client;

import com.dranoza.simpleinfo.Anchor;
import com.dranoza.simpleinfo.InfoItem;
import com.dranoza.simpleinfo.SimpleInfoConfig;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Single-screen configuration GUI. Left: global options (a name button and a
 * value button per row). Right: a row list — each row is an enable toggle, an
 * item name button, a Row button and ▲▼ move buttons. Below: the NUMBER band
 * (LABEL [-][editbox][+][↺] fields in two columns) and the COLOR band (a part
 * cycle button, a 6-digit HEX editbox with an Auto toggle, and swatches).
 * Clicking an item name marks it "selected" (outlined in gold); the colour band
 * edits that selected item. A live preview sits to the right of the bands.
 * Every editable control has a right-click reset zone. All actions apply
 * instantly and persist.
 */
public class SimpleInfoConfigScreen extends Screen {
    private static final int MARGIN = 8;
    /** Gap above the bottom action row. */
    private static final int BUTTON_GAP = 10;
    private static final int BTN_H = 16;
    private static final int ROW_GAP = 2;
    /** Gap between the upper config block (left/right columns) and the lower number + color bands. */
    private static final int BAND_GAP = 3;

    // Number band: grid-aligned LABEL [-][editbox][+][↺] (fixed widths -> the four
    // fields line up), two columns separated by an 8-px gap.
    /** Fixed label width for every number field so the [-][box][+][↺] columns align. */
    private static final int NUM_LABEL_W = 28;
    private static final int NUM_BTN_W = 12;
    private static final int NUM_BOX_W = 28;
    private static final int NUM_RESET_W = 12;
    private static final int NUM_FIELD_W = 100;
    private static final int NUM_COL_GAP = 8;

    // Column layout (2 columns).
    private static final int COL_W = 208;
    private static final int COL_GAP = 12;
    private static final int OPT_GAP = 8;
    private static final int OPT_W = 100; // two optional buttons fill COL_W
    /** Option-row name and value button width. */
    private static final int OPT_NAME_W = 100;

    // Per-item row: [enable] [item name] [Row] [▲] [▼].
    /** Enable-toggle width. */
    private static final int TOGGLE_W = 28;
    /** Fixed Row button width. */
    private static final int ROW_BTN_W = 52;
    private static final int MOV_W = 12;
    private static final int MOV_GAP = 2;
    /** Horizontal gap between an item row's enable toggle, item button, Row button and move buttons. */
    private static final int INNER_GAP = 3;

    // Colour swatch palette (8 columns).
    private static final int SWATCH = 11;
    private static final int SWATCH_PITCH = 13;
    private static final int SWATCH_PER_ROW = 8;
    private static final int[] PALETTE = {
            0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF,
            0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA
    };

    /** A laid-out number control: [-] box [+] reset, with its label right-anchored 3 px before [-]. */
    private record NumField(int labelX, int minusX, int boxX, int plusX, int y, String labelKey) {}

    /** A clickable widget and the action its right-click reset restores (fully declarative). */
    private record ResetZone(int x, int y, int w, int h, Runnable action) {}

    private final Screen parent;

    private InfoItem selected = InfoItem.FPS;
    private InfoItem.Part selectedPart = InfoItem.Part.NAME;

    private final Map<InfoItem, Button> itemToggles = new EnumMap<>(InfoItem.class);
    private final Map<InfoItem, Button> itemNameButtons = new EnumMap<>(InfoItem.class);
    private final Map<InfoItem, Button> itemRowButtons = new EnumMap<>(InfoItem.class);
    private final Map<InfoItem, Button> itemUpButtons = new EnumMap<>(InfoItem.class);
    private final Map<InfoItem, Button> itemDownButtons = new EnumMap<>(InfoItem.class);
    private final Map<String, NumField> numFields = new LinkedHashMap<>();
    private final Map<String, EditBox> numBoxes = new LinkedHashMap<>();
    private final List<ResetZone> resetZones = new ArrayList<>();

    private Button globalButton;
    private Button shadowButton;
    private Button chatButton;
    private Button anchorButton;
    private Button memoryUnitButton;
    private Button memoryPercentButton;
    private Button partButton;
    private Button autoButton;
    private EditBox colorBox;

    /** Guards widget callbacks while editboxes are populated programmatically. */
    private boolean updatingFields = false;

    // Layout positions for the swatches, hints and preview.
    private int swatchX, swatchY, hintY, hintCenterX;
    private int previewX, previewY, previewW, previewH;

    public SimpleInfoConfigScreen(Screen parent) {
        super(Component.m_237115_("gui.simpleinfo.title"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // Widgets, maps and zones are rebuilt from scratch each time. Clearing here keeps entries
        // from an earlier layout from being refreshed or hit-tested.
        m_169413_();
        itemToggles.clear();
        itemNameButtons.clear();
        itemRowButtons.clear();
        itemUpButtons.clear();
        itemDownButtons.clear();
        numFields.clear();
        numBoxes.clear();
        resetZones.clear();

        // Whole layout centred horizontally (left columns + gap + right column),
        // and the two-band content centred vertically in the full screen —
        // BAND_GAP between the side-by-side columns and the number + color bands.
        int contentW = 2 * COL_W + COL_GAP;
        // contentW is 2·208+12 = 428. On a 480-wide screen the origin is (480−428)/2 = 26. It
        // never goes below MARGIN.
        int originX = Math.max(MARGIN, (f_96543_ - contentW) / 2);
        int colLeftX = originX;
        int colRightX = originX + COL_W + COL_GAP;
        // The row exactly fills COL_W. The fixed parts take 28+3+3+52+3+12+2+12 = 115, so nameW =
        // 208 − 115 = 93, with a floor of 30.
        int nameW = Math.max(30, COL_W - TOGGLE_W - INNER_GAP - INNER_GAP - ROW_BTN_W - INNER_GAP - MOV_W - MOV_GAP - MOV_W);

        // Total content height: upper columns, then the number band followed by the color band.
        int upperRows = Math.max(InfoItem.values().length, 6);
        int upperH = upperRows * (BTN_H + ROW_GAP) - ROW_GAP;
        // This is 2·16+2 for the number band, 3 for the gap, 2·18 for the part and HEX rows, and
        // 2·13 for the swatches, giving 99.
        int lowerH = 2 * BTN_H + ROW_GAP + BAND_GAP + 2 * (BTN_H + ROW_GAP) + 2 * SWATCH_PITCH; // number band + color band with swatches
        // With 6 item rows, upperH = 6·18−2 = 106, so totalH = 106+3+99+10+16 = 234.
        int totalH = upperH + BAND_GAP + lowerH + BUTTON_GAP + BTN_H; // + reset row
        int topY = Math.max(MARGIN, (f_96544_ - totalH) / 2);

        int bandTop = topY + upperH + BAND_GAP;
        int bottomY = bandTop + lowerH + BUTTON_GAP;

        // ---- Left column: global options, a name button and a value button per row.
        int leftY = topY;
        globalButton = addOptionRow("gui.simpleinfo.global", colLeftX, leftY,
                () -> { SimpleInfoConfig.ENABLED.set(!SimpleInfoConfig.ENABLED.get()); commit(); },
                () -> SimpleInfoConfig.ENABLED.set(SimpleInfoConfig.ENABLED.getDefault()));
        leftY += BTN_H + ROW_GAP;
        shadowButton = addOptionRow("gui.simpleinfo.showShadow", colLeftX, leftY,
                () -> { SimpleInfoConfig.SHOW_SHADOW.set(!SimpleInfoConfig.SHOW_SHADOW.get()); commit(); },
                () -> SimpleInfoConfig.SHOW_SHADOW.set(SimpleInfoConfig.SHOW_SHADOW.getDefault()));
        leftY += BTN_H + ROW_GAP;
        chatButton = addOptionRow("gui.simpleinfo.hideInChatScreen", colLeftX, leftY,
                () -> { SimpleInfoConfig.HIDE_IN_CHAT_SCREEN.set(!SimpleInfoConfig.HIDE_IN_CHAT_SCREEN.get()); commit(); },
                () -> SimpleInfoConfig.HIDE_IN_CHAT_SCREEN.set(SimpleInfoConfig.HIDE_IN_CHAT_SCREEN.getDefault()));
        leftY += BTN_H + ROW_GAP;
        anchorButton = addOptionRow("gui.simpleinfo.anchor", colLeftX, leftY,
                () -> { SimpleInfoConfig.setAnchor(nextAnchor()); commit(); },
                () -> SimpleInfoConfig.ANCHOR.set(SimpleInfoConfig.ANCHOR.getDefault()));
        leftY += BTN_H + ROW_GAP;
        memoryUnitButton = addOptionRow("gui.simpleinfo.memoryUnit", colLeftX, leftY,
                () -> { SimpleInfoConfig.setMemoryUnit("G".equals(SimpleInfoConfig.memoryUnit()) ? "M" : "G"); commit(); },
                () -> SimpleInfoConfig.MEMORY_UNIT.set(SimpleInfoConfig.MEMORY_UNIT.getDefault()));
        leftY += BTN_H + ROW_GAP;
        memoryPercentButton = addOptionRow("gui.simpleinfo.showMemoryPercent", colLeftX, leftY,
                () -> { SimpleInfoConfig.setShowMemoryPercent(!SimpleInfoConfig.showMemoryPercent()); commit(); },
                () -> SimpleInfoConfig.SHOW_MEMORY_PERCENT.set(SimpleInfoConfig.SHOW_MEMORY_PERCENT.getDefault()));

        // ---- Right column: per item, enable toggle + label + Row widget (cycles in place).
        int itemY = topY;
        for (InfoItem item : InfoItem.values()) {
            addItemRow(item, colRightX, itemY, nameW);
            itemY += BTN_H + ROW_GAP;
        }

        // ---- Number band: two columns; every field is [-][editbox][+][↺],
        // its label anchored 3 px before [-]. Order: FontScale|MarginX ; RefreshTicks|MarginY.
        int col2X = colLeftX + NUM_FIELD_W + NUM_COL_GAP;
        addNumberField("font", "gui.simpleinfo.fontScale", colLeftX, bandTop);
        addNumberField("marginX", "gui.simpleinfo.marginX", col2X, bandTop);
        addNumberField("refresh", "gui.simpleinfo.refreshTicks", colLeftX, bandTop + BTN_H + ROW_GAP);
        addNumberField("marginY", "gui.simpleinfo.marginY", col2X, bandTop + BTN_H + ROW_GAP);

        // ---- Color band: a part cycle button for the selected item, then the HEX editbox
        // + Auto toggle (one row), then the swatch palette.
        int colorY = bandTop + 2 * BTN_H + ROW_GAP + BAND_GAP;
        partButton = m_142416_(Button.m_253074_(Component.m_237119_(),
                b -> cyclePart()).m_252987_(colLeftX, colorY, COL_W, BTN_H).m_253136_());
        // A right-click here resets both the colour and the Auto flag of the selected part. The
        // HEX box and the Auto button each reset only their own half.
        zone(partButton, () -> { SimpleInfoConfig.resetColor(selected, selectedPart); SimpleInfoConfig.resetAuto(selected, selectedPart); });
        int hexY = colorY + BTN_H + ROW_GAP;
        colorBox = new EditBox(f_96547_, colLeftX, hexY, 50, BTN_H,
                Component.m_237115_("gui.simpleinfo.color"));
        colorBox.m_94199_(6);
        colorBox.m_94153_(s -> s.matches("[0-9a-fA-F]{0,6}"));
        colorBox.m_94151_(this::onColorTyped);
        m_142416_(colorBox);
        zone(colorBox, () -> SimpleInfoConfig.resetColor(selected, selectedPart));
        // Auto button fills the rest of the row right of the HEX editbox.
        autoButton = m_142416_(Button.m_253074_(Component.m_237119_(),
                b -> { SimpleInfoConfig.setAuto(selected, selectedPart, !SimpleInfoConfig.autoOf(selected, selectedPart)); commit(); })
                .m_252987_(colLeftX + 50 + 4, hexY, 154, BTN_H).m_253136_());
        zone(autoButton, () -> SimpleInfoConfig.resetAuto(selected, selectedPart));
        // Swatches: 16 in 2 rows of 8; the hint text is centred in the space to their right.
        swatchX = colLeftX;
        swatchY = hexY + BTN_H + ROW_GAP;
        // This is the midpoint between the swatch grid's right edge (8·13 = 104) and the column's
        // right edge (208): colLeftX + 156.
        hintCenterX = colLeftX + (COL_W + SWATCH_PER_ROW * SWATCH_PITCH) / 2;
        hintY = swatchY + (SWATCH - f_96547_.f_92718_) / 2;

        // ---- Preview (right column, beside the number and colour bands).
        previewX = colRightX;
        previewY = bandTop;
        previewW = COL_W;
        previewH = lowerH;

        // ---- Bottom action row (full content width — symmetric left and right).
        int bottomW = Math.max(60, (contentW - MARGIN) / 2);
        m_142416_(Button.m_253074_(Component.m_237115_("gui.simpleinfo.resetAll").m_130940_(ChatFormatting.RED),
                b -> confirmResetAll()).m_252987_(originX, bottomY, bottomW, BTN_H).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("gui.simpleinfo.done"),
                b -> m_7379_()).m_252987_(originX + bottomW + MARGIN, bottomY, bottomW, BTN_H).m_253136_());

        // Must run last, because it dereferences every button and map entry created above.
        refreshEditors();
    }

    /** Registers a right-click reset for a widget whose action restores defaults. */
    private void zone(AbstractWidget w, Runnable action) {
        // The bounds are copied when registered, so a zone does not follow a widget that moves
        // later. The initialisation method clears and rebuilds zones together with the widgets.
        resetZones.add(new ResetZone(w.m_252754_(), w.m_252907_(), w.m_5711_(), w.m_93694_(), action));
    }

    /** One full-width option row: a name button (left) and a value button (right) that share its {@code action}. Returns the value button (the refreshed element). */
    private Button addOptionRow(String labelKey, int x, int y, Runnable action, Runnable reset) {
        Button name = m_142416_(Button.m_253074_(Component.m_237115_(labelKey),
                b -> action.run()).m_252987_(x, y, OPT_NAME_W, BTN_H).m_253136_());
        zone(name, reset);
        Button value = m_142416_(Button.m_253074_(Component.m_237119_(),
                b -> action.run()).m_252987_(x + OPT_NAME_W + OPT_GAP, y, OPT_NAME_W, BTN_H).m_253136_());
        zone(value, reset);
        return value;
    }

    /** One item row: enable toggle, clickable item name (selects), fixed Row, and ▲▼. */
    private void addItemRow(InfoItem item, int x, int y, int nameW) {
        Button toggle = m_142416_(Button.m_253074_(Component.m_237119_(),
                    b -> { SimpleInfoConfig.setEnabled(item, !SimpleInfoConfig.isEnabled(item)); commit(); })
                .m_252987_(x, y, TOGGLE_W, BTN_H).m_253136_());
        itemToggles.put(item, toggle);
        zone(toggle, () -> SimpleInfoConfig.resetEnabled(item));

        Button name = m_142416_(Button.m_253074_(Component.m_237115_(item.labelKey()),
                    b -> {
                        selected = item;
                        // This keeps the current part when the new item has it, otherwise it takes
                        // the item's first part. It assumes parts() is never empty.
                        if (!hasPart(item, selectedPart)) selectedPart = item.parts()[0];
                        commit();
                    })
                .m_252987_(x + TOGGLE_W + INNER_GAP, y, nameW, BTN_H).m_253136_());
        itemNameButtons.put(item, name);
        zone(name, () -> SimpleInfoConfig.resetItem(item));

        Button rowBtn = m_142416_(Button.m_253074_(Component.m_237119_(),
                    b -> {
                        // This cycles through rows 0 → 1 → 2 → 0.
                        SimpleInfoConfig.setRow(item, (SimpleInfoConfig.rowOf(item) + 1) % InfoItem.ROW_COUNT);
                        commit();
                    })
                .m_252987_(x + TOGGLE_W + INNER_GAP + nameW + INNER_GAP, y, ROW_BTN_W, BTN_H).m_253136_());
        itemRowButtons.put(item, rowBtn);
        zone(rowBtn, () -> SimpleInfoConfig.resetRow(item));

        int upX = x + TOGGLE_W + INNER_GAP + nameW + INNER_GAP + ROW_BTN_W + INNER_GAP;
        Button up = m_142416_(Button.m_253074_(Component.m_237113_("▲"),
                    b -> { SimpleInfoConfig.moveWithinRow(item, -1); commit(); })
                .m_252987_(upX, y, MOV_W, BTN_H).m_253136_());
        itemUpButtons.put(item, up);
        Button down = m_142416_(Button.m_253074_(Component.m_237113_("▼"),
                    b -> { SimpleInfoConfig.moveWithinRow(item, 1); commit(); })
                .m_252987_(upX + MOV_W + MOV_GAP, y, MOV_W, BTN_H).m_253136_());
        itemDownButtons.put(item, down);
    }

    /** One number control: [-] box [+] reset, its label right-anchored 3 px before [-] at {@code (x, y)}.
     * Widths are fixed and shared so the [-][box][+][↺] columns align across rows. */
    private void addNumberField(String key, String labelKey, int x, int y) {
        // Each field spans exactly NUM_FIELD_W: 28 label, 12+2 minus, 28+2 box, 12+4 plus, 12
        // reset, giving 100. The second column starts 108 px in and ends at 208 = COL_W.
        int minusX = x + NUM_LABEL_W;
        int boxX = minusX + NUM_BTN_W + 2;
        int plusX = boxX + NUM_BOX_W + 2;
        int resetX = plusX + NUM_BTN_W + 4;

        Button minus = m_142416_(Button.m_253074_(Component.m_237113_("-"),
                    b -> stepNumber(key, -1))
                .m_252987_(minusX, y, NUM_BTN_W, BTN_H).m_253136_());
        Button plus = m_142416_(Button.m_253074_(Component.m_237113_("+"),
                    b -> stepNumber(key, +1))
                .m_252987_(plusX, y, NUM_BTN_W, BTN_H).m_253136_());

        EditBox box = new EditBox(f_96547_, boxX, y + 1, NUM_BOX_W, BTN_H, Component.m_237119_());
        box.m_94199_(8);
        box.m_94153_(s -> s.matches("[0-9.]{0,8}"));
        box.m_94151_(s -> onNumberTyped(key, s));
        m_142416_(box);
        numBoxes.put(key, box);
        numFields.put(key, new NumField(x, minusX, boxX, plusX, y, labelKey));

        m_142416_(Button.m_253074_(Component.m_237113_("↺").m_130940_(ChatFormatting.RED),
                    b -> { numberReset(key); commit(); })
                .m_252987_(resetX, y, NUM_RESET_W, BTN_H).m_253136_());

        // Right-click on the label, [-] or [+] resets the value.
        zone(minus, () -> numberReset(key));
        zone(plus, () -> numberReset(key));
        // The label has no widget, so its zone is a bare rectangle of the fixed label width.
        resetZones.add(new ResetZone(x, y, NUM_LABEL_W, BTN_H, () -> numberReset(key)));
    }

    private static boolean hasPart(InfoItem item, InfoItem.Part part) {
        for (InfoItem.Part p : item.parts()) if (p == part) return true;
        return false;
    }

    private static Anchor nextAnchor() {
        Anchor[] all = Anchor.values();
        // This wraps from the last anchor back to the first.
        return all[(SimpleInfoConfig.anchor().ordinal() + 1) % all.length];
    }

    // ---- Number spinner helpers ------------------------------------------

    private static double numberGet(String key) {
        return switch (key) {
            case "font" -> SimpleInfoConfig.FONT_SCALE.get();
            case "refresh" -> SimpleInfoConfig.REFRESH_TICKS.get();
            case "marginX" -> SimpleInfoConfig.MARGIN_X.get();
            case "marginY" -> SimpleInfoConfig.MARGIN_Y.get();
            default -> 0.0;
        };
    }

    private static void numberSet(String key, double v) {
        switch (key) {
            // Font scale is clamped to 0.5–5.0 and stored unrounded. The others are rounded, then
            // clamped to 1–1200 ticks and 0–512 margin.
            case "font" -> SimpleInfoConfig.FONT_SCALE.set(clamp(v, 0.5, 5.0));
            case "refresh" -> SimpleInfoConfig.REFRESH_TICKS.set((int) clamp(Math.round(v), 1.0, 1200.0));
            case "marginX" -> SimpleInfoConfig.MARGIN_X.set((int) clamp(Math.round(v), 0.0, 512.0));
            case "marginY" -> SimpleInfoConfig.MARGIN_Y.set((int) clamp(Math.round(v), 0.0, 512.0));
            default -> {}
        }
    }

    private static void numberReset(String key) {
        switch (key) {
            case "font" -> SimpleInfoConfig.FONT_SCALE.set(SimpleInfoConfig.FONT_SCALE.getDefault());
            case "refresh" -> SimpleInfoConfig.REFRESH_TICKS.set(SimpleInfoConfig.REFRESH_TICKS.getDefault());
            case "marginX" -> SimpleInfoConfig.MARGIN_X.set(SimpleInfoConfig.MARGIN_X.getDefault());
            case "marginY" -> SimpleInfoConfig.MARGIN_Y.set(SimpleInfoConfig.MARGIN_Y.getDefault());
            default -> {}
        }
    }

    private static String numberText(String key) {
        // Locale.ROOT keeps "." as the decimal separator, which is the only separator the box
        // filter and Double.parseDouble accept. Small binary drift from 0.1 steps is hidden by the
        // one-decimal format.
        if ("font".equals(key)) return String.format(Locale.ROOT, "%.1f", numberGet(key));
        return String.valueOf((int) Math.round(numberGet(key)));
    }

    private void stepNumber(String key, int dir) {
        // Font scale steps by 0.1. Other values step by 1, or by 5 when m_96638_() is true.
        double step = "font".equals(key) ? 0.1 : (m_96638_() ? 5 : 1);
        numberSet(key, numberGet(key) + dir * step);
        commit();
    }

    /**
     * Typed numbers only save; the box is not rewritten, so a clamped value keeps showing the
     * typed text until focus moves away. For example, typing 9 for font scale stores 5.0 but the
     * box still shows 9. An empty box or a lone "." is skipped, and the filter allows no minus
     * sign. Text like "1.2.3" throws and is ignored.
     */
    private void onNumberTyped(String key, String text) {
        if (updatingFields || text.isEmpty() || ".".equals(text)) return;
        try {
            numberSet(key, Double.parseDouble(text));
            SimpleInfoConfig.save();
        } catch (NumberFormatException ignored) {}
    }

    // ---- Part cycle / colour ---------------------------------------------

    private void cyclePart() {
        // If selectedPart is not among the item's parts, nothing changes. Item selection keeps it
        // valid.
        InfoItem.Part[] parts = selected.parts();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] == selectedPart) {
                selectedPart = parts[(i + 1) % parts.length];
                break;
            }
        }
        commit();
    }

    /**
     * Choosing an explicit colour always clears Auto for parts that support it. Parts without Auto
     * are left alone.
     */
    private void applyColor(int rgb) {
        SimpleInfoConfig.setRgb(selected, selectedPart, rgb);
        if (selected.supportsAuto(selectedPart)) SimpleInfoConfig.setAuto(selected, selectedPart, false);
        SimpleInfoConfig.save();
    }

    private void onColorTyped(String text) {
        // Only a complete 6-digit entry is applied. The filter and the max length already limit
        // input to hex digits, so partial input is simply ignored.
        if (updatingFields || text.length() != 6) return;
        try {
            applyColor(Integer.parseInt(text, 16));
            refreshEditors();
        } catch (NumberFormatException ignored) {}
    }

    private void commit() {
        SimpleInfoConfig.save();
        refreshEditors();
    }

    private void confirmResetAll() {
        if (f_96541_ == null) return;
        f_96541_.m_91152_(new ConfirmScreen(confirmed -> {
            if (confirmed) SimpleInfoConfig.resetAll();
            f_96541_.m_91152_(this);
            // This runs after both confirm and cancel, once this screen is set again.
            refreshEditors(); // rebuild labels after return
        }, Component.m_237115_("gui.simpleinfo.resetAll.title"),
                Component.m_237115_("gui.simpleinfo.resetAll.message"),
                Component.m_237115_("gui.simpleinfo.resetAll").m_130940_(ChatFormatting.RED),
                Component.m_237115_("gui.simpleinfo.cancel")));
    }

    // ---- Display refresh ---------------------------------------------------

    private void refreshEditors() {
        globalButton.m_93666_(onOff(SimpleInfoConfig.ENABLED.get()));
        shadowButton.m_93666_(onOff(SimpleInfoConfig.SHOW_SHADOW.get()));
        chatButton.m_93666_(onOff(SimpleInfoConfig.HIDE_IN_CHAT_SCREEN.get()));
        anchorButton.m_93666_(Component.m_237115_(SimpleInfoConfig.anchor().translationKey()));
        memoryUnitButton.m_93666_(Component.m_237113_(SimpleInfoConfig.memoryUnit()));
        memoryPercentButton.m_93666_(onOff(SimpleInfoConfig.showMemoryPercent()));

        for (InfoItem item : InfoItem.values()) {
            itemToggles.get(item).m_93666_(onOff(SimpleInfoConfig.isEnabled(item)));
            // Row labels come from "gui.simpleinfo.row." plus the row number, 0–2.
            itemRowButtons.get(item).m_93666_(Component.m_237115_("gui.simpleinfo.row." + SimpleInfoConfig.rowOf(item)));
            // ▲/▼ follow canMoveWithinRow, so an edge item's move button is disabled.
            itemUpButtons.get(item).f_93623_ = SimpleInfoConfig.canMoveWithinRow(item, -1);
            itemDownButtons.get(item).f_93623_ = SimpleInfoConfig.canMoveWithinRow(item, +1);
        }

        partButton.m_93666_(labeled(selected.labelKey(), Component.m_237115_(partKey(selectedPart))));
        boolean auto = SimpleInfoConfig.autoOf(selected, selectedPart);
        autoButton.m_93666_(labeled("gui.simpleinfo.auto", onOff(auto)));
        // The Auto button is only enabled for parts that support Auto.
        autoButton.f_93623_ = selected.supportsAuto(selectedPart);

        // The flag must wrap these writes. Without it, a responder would write back: the colour
        // box would route through applyColor and switch Auto off on every refresh.
        updatingFields = true;
        for (Map.Entry<String, EditBox> e : numBoxes.entrySet()) e.getValue().m_94144_(numberText(e.getKey()));
        // %06X zero-pads, so 0x00AA00 shows as "00AA00", which is six digits, as onColorTyped
        // requires.
        if (colorBox != null) colorBox.m_94144_(String.format(Locale.ROOT, "%06X", SimpleInfoConfig.rgbOf(selected, selectedPart)));
        updatingFields = false;
    }

    private static String partKey(InfoItem.Part part) {
        return "gui.simpleinfo.part." + part.keySuffix();
    }

    private static Component labeled(String labelKey, Component value) {
        return Component.m_237115_(labelKey).m_6881_().m_130946_(" ").m_7220_(value);
    }

    private static Component onOff(boolean on) {
        return Component.m_237115_(on ? "gui.simpleinfo.on" : "gui.simpleinfo.off");
    }

    // ---- Rendering ---------------------------------------------------------

    @Override
    public void m_88315_(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        m_280273_(gg);
        super.m_88315_(gg, mouseX, mouseY, partialTick);

        drawNumberLabels(gg);
        drawSelectionHighlight(gg);
        drawSwatches(gg);
        drawHint(gg);
        renderPreview(gg);
    }

    /** Draws each number field's label (default grey) right-anchored 3 px before its [-] key. */
    private void drawNumberLabels(GuiGraphics gg) {
        int textDy = 5;
        for (NumField f : numFields.values()) {
            String text = Component.m_237115_(f.labelKey()).getString();
            int lx = f.minusX() - 3 - f_96547_.m_92895_(text);
            // The label may overhang the field's left edge by at most 6 px. That leaves 28−3+6 =
            // 31 px of text; anything wider is not drawn.
            if (lx < f.labelX() - 6) continue; // label too wide for its column
            gg.m_280056_(f_96547_, text, lx, f.y() + textDy, 0xFFAAAAAA, false);
        }
    }

    /** Gold 1-px outline around the selected item's name button. */
    private void drawSelectionHighlight(GuiGraphics gg) {
        Button b = itemNameButtons.get(selected);
        if (b == null) return;
        int c = 0xFFFFAA00; // golden yellow = the colour band's target (the item)
        // The outline sits 1 px outside the button, drawn as four 1-px fills: top, bottom, left
        // and right.
        int x0 = b.m_252754_() - 1, y0 = b.m_252907_() - 1;
        int x1 = b.m_252754_() + b.m_5711_() + 1, y1 = b.m_252907_() + b.m_93694_() + 1;
        gg.m_280509_(x0, y0, x1, y0 + 1, c);
        gg.m_280509_(x0, y1 - 1, x1, y1, c);
        gg.m_280509_(x0, y0, x0 + 1, y1, c);
        gg.m_280509_(x1 - 1, y0, x1, y1, c);
    }

    private void drawSwatches(GuiGraphics gg) {
        for (int i = 0; i < PALETTE.length; i++) {
            int cx = swatchX + (i % SWATCH_PER_ROW) * SWATCH_PITCH;
            int cy = swatchY + (i / SWATCH_PER_ROW) * SWATCH_PITCH;
            // A swatch is outlined in white only on an exact match with the stored colour.
            boolean current = PALETTE[i] == SimpleInfoConfig.rgbOf(selected, selectedPart);
            gg.m_280509_(cx - 1, cy - 1, cx + SWATCH + 1, cy + SWATCH + 1, current ? 0xFFFFFFFF : 0xFF707070);
            // Palette entries carry no alpha byte, so it is forced opaque here.
            gg.m_280509_(cx, cy, cx + SWATCH, cy + SWATCH, 0xFF000000 | PALETTE[i]);
        }
    }

    private void drawHint(GuiGraphics gg) {
        drawCenteredHint(gg, "gui.simpleinfo.hint.1", hintY);
        // Each hint line lines up with its own swatch row, one SWATCH_PITCH apart.
        drawCenteredHint(gg, "gui.simpleinfo.hint.2", hintY + SWATCH_PITCH);
    }

    private void drawCenteredHint(GuiGraphics gg, String key, int y) {
        Component c = Component.m_237115_(key);
        gg.m_280614_(f_96547_, c, hintCenterX - f_96547_.m_92852_(c) / 2, y, 0xFF808080, false);
    }

    private void renderPreview(GuiGraphics gg) {
        if (previewW <= 0 || previewH <= 0) {
            return;
        }
        gg.m_280509_(previewX - 1, previewY - 1, previewX + previewW + 1, previewY + previewH + 1, 0xFF707070);
        gg.m_280509_(previewX, previewY, previewX + previewW, previewY + previewH, 0xFF1B2028);

        List<InfoBlock.Line> lines = InfoBlock.build(f_96547_);
        if (lines.isEmpty()) {
            return;
        }
        // Fit the preview to the panel so it never bleeds off-screen.
        int bw = InfoBlock.width(lines);
        int bh = InfoBlock.height(f_96547_, lines);
        // The preview starts at 1.5× and shrinks to fit with 5 px of padding per side. For
        // example, a 300-wide block in the 208-wide panel gives (208−10)/300 = 0.66. It never goes
        // below 0.4, so very large blocks can exceed the panel.
        float ps = 1.5F;
        if (bw > 0 && bh > 0) {
            ps = Math.min(ps, Math.min((previewW - 10.0F) / bw, (previewH - 10.0F) / bh));
        }
        ps = Math.max(0.4F, ps);
        Anchor anchor = SimpleInfoConfig.anchor();
        int[] o = InfoBlock.origin(lines, f_96547_, anchor,
                SimpleInfoConfig.marginX(), SimpleInfoConfig.marginY(), ps, previewW, previewH);
        gg.m_280588_(previewX, previewY, previewX + previewW, previewY + previewH); // keep the HUD inside the panel
        InfoBlock.draw(gg, f_96547_, lines, SimpleInfoConfig.showShadow(),
                previewX + o[0], previewY + o[1], ps, anchor);
        gg.m_280618_();
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // Right-click: clear and focus the number editbox under the cursor, else reset its zone.
        if (button == 1) {
            for (EditBox box : numBoxes.values()) {
                if (box.m_5953_(mx, my)) {
                    updatingFields = true;
                    box.m_94144_("");
                    updatingFields = false;
                    m_7522_(box);
                    return true;
                }
            }
            for (ResetZone z : resetZones) {
                if (mx >= z.x() && mx < z.x() + z.w() && my >= z.y() && my < z.y() + z.h()) {
                    z.action().run();
                    // Zone actions only change config; saving and relabelling happen here, once
                    // per reset.
                    commit();
                    return true;
                }
            }
            return true;
        }

        // Left-click a colour swatch (swatches are not widgets, so handled before super).
        if (button == 0) {
            for (int i = 0; i < PALETTE.length; i++) {
                int cx = swatchX + (i % SWATCH_PER_ROW) * SWATCH_PITCH;
                int cy = swatchY + (i / SWATCH_PER_ROW) * SWATCH_PITCH;
                if (mx >= cx && mx < cx + SWATCH && my >= cy && my < cy + SWATCH) {
                    applyColor(PALETTE[i]);
                    commit();
                    return true;
                }
            }
        }

        boolean handled = super.m_6375_(mx, my, button);
        // A left click that lands off every edit box clears the focused EditBox. That goes through
        // the m_7522_ override below, so an unfinished number entry snaps back to its stored
        // value.
        if (button == 0 && m_7222_() instanceof EditBox && !isOverAnyEditBox(mx, my)) m_7522_(null);
        return handled;
    }

    private boolean isOverAnyEditBox(double mx, double my) {
        for (EditBox box : numBoxes.values()) if (box.m_5953_(mx, my)) return true;
        return colorBox != null && colorBox.m_5953_(mx, my);
    }

    /** Restores a number box to its config-derived text after focus is lost mid-edit. */
    private void restoreNumberBox(EditBox box) {
        for (Map.Entry<String, EditBox> e : numBoxes.entrySet()) {
            if (e.getValue() == box) {
                updatingFields = true;
                box.m_94144_(numberText(e.getKey()));
                updatingFields = false;
                return;
            }
        }
    }

    @Override
    public void m_7522_(GuiEventListener listener) {
        // Read the previous listener before the super call replaces it. When a different EditBox
        // gives way, its number text is rebuilt from config, which discards clamped or half-typed
        // input. The colour box matches no numBoxes entry and keeps its text.
        GuiEventListener previous = m_7222_();
        super.m_7522_(listener);
        if (previous != null && previous != listener && previous instanceof EditBox box) {
            restoreNumberBox(box);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_7379_() {
        // This saves before handing back to the parent screen.
        SimpleInfoConfig.save();
        if (f_96541_ != null) {
            f_96541_.m_91152_(this.parent);
        }
    }

    private static int clamp(int v, int lo, int hi) {
        return v < lo ? lo : Math.min(v, hi);
    }

    private static double clamp(double v, double lo, double hi) {
        return v < lo ? lo : Math.min(v, hi);
    }
}
