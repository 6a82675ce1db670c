/*
 * Builds one ForgeConfigSpec in a static initializer: first a general section of HUD settings,
 * then one section per InfoItem. Each item's colour, auto-colour, row and enabled values are kept
 * in enum maps keyed by item and part. Static accessors read and write these values, and some
 * setters clamp, mask or normalise their input. The display order is stored as a list of item
 * keys; orderedItems turns it into a complete item list, which the row-move helpers rewrite
 * through setOrder. Reset methods restore defaults, and save writes only once the spec is loaded.
 */
package com.dranoza.simpleinfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * All HUD settings live in ForgeConfigSpec, registered as the CLIENT-type config file
 * {@code simpleinfo-client.toml}.
 *
 * <p>Per-item config is generated from {@link InfoItem}: each item gets an enabled toggle,
 * a HUD row (0..2), and a colour (+ auto) per part. The HUD display order is the
 * {@link #ORDER} list.
 */
public final class SimpleInfoConfig {

    /**
     * Assigned only after every value below has been defined, because build() captures just what
     * the builder holds at that point.
     */
    public static final ForgeConfigSpec SPEC;

    // ---- General ----
    public static final ForgeConfigSpec.BooleanValue ENABLED;
    /** Range 0.5..5. */
    public static final ForgeConfigSpec.DoubleValue FONT_SCALE;
    /** Whole ticks between updates (1..1200). Defined in range so it stays an integer. */
    public static final ForgeConfigSpec.IntValue REFRESH_TICKS;
    /** Pixel distance from the anchored screen corner (0..512, whole numbers). */
    public static final ForgeConfigSpec.IntValue MARGIN_X;
    /**
     * Vertical counterpart of MARGIN_X, range 0..512, default 1.
     */
    public static final ForgeConfigSpec.IntValue MARGIN_Y;
    /**
     * Holds an Anchor constant name; defineInList admits only the four corner names, and anchor()
     * reads any other text as TOP_LEFT.
     */
    public static final ForgeConfigSpec.ConfigValue<String> ANCHOR;
    /** Drop shadow behind the HUD text. */
    public static final ForgeConfigSpec.BooleanValue SHOW_SHADOW;
    public static final ForgeConfigSpec.BooleanValue HIDE_IN_CHAT_SCREEN;
    /**
     * Limited to "G" or "M". setMemoryUnit stores "G" for anything but a case-insensitive "M".
     */
    public static final ForgeConfigSpec.ConfigValue<String> MEMORY_UNIT;
    public static final ForgeConfigSpec.BooleanValue SHOW_MEMORY_PERCENT;

    /** HUD display order, by item key. Unknown keys are skipped; new items append. */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ORDER;

    // ---- Per-item (generated from InfoItem) ----
    private static final Map<InfoItem, ForgeConfigSpec.BooleanValue> ITEM_ENABLED = new EnumMap<>(InfoItem.class);
    /**
     * One row value per item, limited by the spec to 0..ROW_COUNT-1, that is 0..2.
     */
    private static final Map<InfoItem, ForgeConfigSpec.IntValue> ITEM_ROW = new EnumMap<>(InfoItem.class);
    /**
     * Holds one colour value for each part returned by the item's parts(). Parts an item lacks,
     * such as TOTAL and PERCENT outside MEMORY, have no entry.
     */
    private static final Map<InfoItem, Map<InfoItem.Part, ForgeConfigSpec.IntValue>> ITEM_COLOR =
            new EnumMap<>(InfoItem.class);
    /**
     * The three value-level parts map to the same BooleanValue, so setting one sets all three.
     * Parts without auto support have no entry.
     */
    private static final Map<InfoItem, Map<InfoItem.Part, ForgeConfigSpec.BooleanValue>> ITEM_AUTO =
            new EnumMap<>(InfoItem.class);

    /**
     * Created before the static block runs, while the other static fields are still unassigned;
     * the private constructor touches none of them.
     */
    public static final SimpleInfoConfig INSTANCE = new SimpleInfoConfig();

    static {
        // Each define lands at the builder's current push path, so the order of push, define and
        // pop calls fixes every key's place in the TOML file.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // Opens the "general" section; everything up to the matching pop() below is stored under
        // general.
        b.comment("Simple Info - client side HUD").push("general");

        // comment() and translation() apply to the next define call, so each pair must stay
        // directly before its define.
        b.comment("Master toggle for the whole HUD.").translation("config.simpleinfo.enabled");
        ENABLED = b.define("enabled", true);

        b.comment("Font scale. 1.0 = vanilla size.").translation("config.simpleinfo.fontScale");
        FONT_SCALE = b.defineInRange("fontScale", 1.0, 0.5, 5.0);

        b.comment("Ticks between two updates. Higher = less overhead.").translation("config.simpleinfo.refreshTicks");
        // The integer range keeps the value whole, and refreshTicks() also floors it at 1.
        REFRESH_TICKS = b.defineInRange("refreshTicks", 20, 1, 1200);

        b.comment("Horizontal distance in pixels from the anchored screen corner.")
                .translation("config.simpleinfo.marginX");
        MARGIN_X = b.defineInRange("marginX", 1, 0, 512);

        b.comment("Vertical distance in pixels from the anchored screen corner.")
                .translation("config.simpleinfo.marginY");
        MARGIN_Y = b.defineInRange("marginY", 1, 0, 512);

        b.comment("Which screen corner the whole info block sticks to.").translation("config.simpleinfo.anchor");
        // The allowed list is spelled out from the enum names, so a new Anchor constant must be
        // added here too or its name will fail validation.
        ANCHOR = b.defineInList("anchor", Anchor.TOP_LEFT.name(),
                List.of(Anchor.TOP_LEFT.name(), Anchor.TOP_RIGHT.name(),
                        Anchor.BOTTOM_LEFT.name(), Anchor.BOTTOM_RIGHT.name()));

        b.comment("Draw a drop shadow behind the text.").translation("config.simpleinfo.showShadow");
        SHOW_SHADOW = b.define("showShadow", true);

        b.comment("Hide the HUD while a chat/screen is open. The F3 debug overlay always hides the HUD.")
                .translation("config.simpleinfo.hideInChatScreen");
        HIDE_IN_CHAT_SCREEN = b.define("hideInChatScreen", true);

        b.comment("Memory display unit: G or M.").translation("config.simpleinfo.memoryUnit");
        MEMORY_UNIT = b.defineInList("memoryUnit", "G", List.of("G", "M"));

        b.comment("Append the used/max percentage in brackets after the memory values.")
                .translation("config.simpleinfo.showMemoryPercent");
        SHOW_MEMORY_PERCENT = b.define("showMemoryPercent", true);

        b.comment("HUD display order of the info items (list of item keys).")
                .translation("config.simpleinfo.order");
        // Defaults to every item key in declaration order. The validator checks only that each
        // element is a String, so unknown or repeated keys pass and are sorted out by
        // orderedItems.
        ORDER = b.defineList("order", defaultOrderKeys(), e -> e instanceof String);

        // Closes "general" so the item sections below sit at the top level.
        b.pop();

        // One section per item, named by its key, giving keys such as "memory.color.good",
        // "memory.auto.value", "memory.row" and "memory.enabled".
        for (InfoItem item : InfoItem.values()) {
            b.comment(item.name() + " settings").push(item.key());
            Map<InfoItem.Part, ForgeConfigSpec.IntValue> colors = new EnumMap<>(InfoItem.Part.class);
            Map<InfoItem.Part, ForgeConfigSpec.BooleanValue> autos = new EnumMap<>(InfoItem.Part.class);
            // Only the item's own parts get a colour: six for MEMORY, four for the others. The
            // range 0..0xFFFFFF keeps alpha out of the stored value.
            for (InfoItem.Part part : item.parts()) {
                colors.put(part, b.defineInRange("color." + part.keySuffix(),
                        item.defaultColor(part), 0, 0xFFFFFF));
            }
            // A single "auto.value" toggle serves all three value-level parts. TIME and GAMETIME
            // get none because supportsAuto is false for them.
            if (item.supportsAuto(InfoItem.Part.VALUE_GOOD)) {
                ForgeConfigSpec.BooleanValue valueAuto = b.define("auto.value",
                        item.defaultAuto(InfoItem.Part.VALUE_GOOD));
                autos.put(InfoItem.Part.VALUE_GOOD, valueAuto);
                autos.put(InfoItem.Part.VALUE_WARN, valueAuto);
                autos.put(InfoItem.Part.VALUE_BAD, valueAuto);
            }
            // Only MEMORY supports auto for PERCENT, so only its section gets "auto.percent".
            if (item.supportsAuto(InfoItem.Part.PERCENT)) {
                autos.put(InfoItem.Part.PERCENT,
                        b.define("auto.percent", item.defaultAuto(InfoItem.Part.PERCENT)));
            }
            // Default rows are 0 for FPS, TPS and MSPT, 1 for MEMORY, and 2 for TIME and GAMETIME.
            ForgeConfigSpec.IntValue row = b.defineInRange("row", item.defaultRow(), 0, InfoItem.ROW_COUNT - 1);
            ForgeConfigSpec.BooleanValue enabled = b.define("enabled", true);
            b.pop();

            // TIME and GAMETIME get an empty auto map rather than no entry, so each item has an
            // entry in all four maps.
            ITEM_COLOR.put(item, colors);
            ITEM_AUTO.put(item, autos);
            ITEM_ROW.put(item, row);
            ITEM_ENABLED.put(item, enabled);
        }

        // Built once after all sections; SimpleInfo registers this spec as the CLIENT config.
        SPEC = b.build();
    }

    private SimpleInfoConfig() {
    }

    // ---- General accessors ----

    public static boolean hudEnabled() {
        return ENABLED.get();
    }

    public static double fontScale() {
        return FONT_SCALE.get();
    }

    public static int refreshTicks() {
        // An extra floor of 1 on top of the spec range, so the result is never zero or negative.
        return Math.max(1, REFRESH_TICKS.get());
    }

    public static int marginX() {
        return MARGIN_X.get();
    }

    public static int marginY() {
        return MARGIN_Y.get();
    }

    public static Anchor anchor() {
        // Goes through Anchor.parse, so a value that names no corner reads as TOP_LEFT.
        return Anchor.parse(ANCHOR.get());
    }

    public static void setAnchor(Anchor a) {
        ANCHOR.set(a.name());
    }

    public static boolean showShadow() {
        return SHOW_SHADOW.get();
    }

    public static boolean hideInChatScreen() {
        return HIDE_IN_CHAT_SCREEN.get();
    }

    public static String memoryUnit() {
        return MEMORY_UNIT.get();
    }

    public static void setMemoryUnit(String unit) {
        // Null or any text other than "m"/"M" is stored as "G".
        MEMORY_UNIT.set("M".equalsIgnoreCase(unit) ? "M" : "G");
    }

    public static boolean showMemoryPercent() {
        return SHOW_MEMORY_PERCENT.get();
    }

    public static void setShowMemoryPercent(boolean value) {
        SHOW_MEMORY_PERCENT.set(value);
    }

    // ---- Per-item accessors ----

    public static boolean isEnabled(InfoItem item) {
        // Every InfoItem has an entry here, filled by the static block.
        return ITEM_ENABLED.get(item).get();
    }

    public static void setEnabled(InfoItem item, boolean value) {
        ITEM_ENABLED.get(item).set(value);
    }

    public static int rowOf(InfoItem item) {
        return ITEM_ROW.get(item).get();
    }

    public static void setRow(InfoItem item, int row) {
        int max = InfoItem.ROW_COUNT - 1;
        // Clamps into 0..ROW_COUNT-1 to match the spec range, so 5 becomes 2 and -1 becomes 0.
        ITEM_ROW.get(item).set(row < 0 ? 0 : row > max ? max : row);
    }

    /** Default order = the natural {@link InfoItem} declaration order, as keys. */
    private static List<String> defaultOrderKeys() {
        // Built from values(), so new enum constants join the default order automatically.
        List<String> keys = new ArrayList<>(InfoItem.values().length);
        for (InfoItem i : InfoItem.values()) {
            keys.add(i.key());
        }
        return keys;
    }

    /**
     * Effective HUD order: configured {@link #ORDER} mapped via {@link InfoItem#byKey},
     * duplicates removed, and any item missing from the list appended in enum order. The result
     * always contains every item exactly once.
     */
    public static List<InfoItem> orderedItems() {
        List<InfoItem> result = new ArrayList<>(InfoItem.values().length);
        // Example: ORDER ["mspt","fps","bogus","fps"] gives MSPT, FPS, then TPS, MEMORY, TIME and
        // GAMETIME appended in enum order. "bogus" maps to null and the second "fps" is a
        // duplicate.
        for (String k : ORDER.get()) {
            InfoItem item = InfoItem.byKey(k);
            if (item != null && !result.contains(item)) {
                result.add(item);
            }
        }
        for (InfoItem item : InfoItem.values()) {
            if (!result.contains(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Writes the keys in the given list's order. Its only caller passes a full list derived from
     * orderedItems.
     */
    private static void setOrder(List<InfoItem> items) {
        List<String> keys = new ArrayList<>(items.size());
        for (InfoItem i : items) {
            keys.add(i.key());
        }
        ORDER.set(keys);
    }

    /**
     * Whether {@code item} has a neighbour on the same HUD row in direction {@code dir}
     * (-1 or +1) within the effective order. Scanning the ordered list for same-row peers makes
     * per-row reordering independent of how other items are interleaved across rows.
     */
    public static boolean canMoveWithinRow(InfoItem item, int dir) {
        return neighborIndex(orderedItems(), item, dir) >= 0;
    }

    /** Swaps {@code item} with its nearest same-row neighbour in direction {@code dir} and stores the new order. */
    public static void moveWithinRow(InfoItem item, int dir) {
        // Works on the effective order rather than the raw ORDER list, so unknown or duplicate
        // keys never affect the swap.
        List<InfoItem> order = new ArrayList<>(orderedItems());
        int i = order.indexOf(item);
        int j = neighborIndex(order, item, dir);
        // With no same-row neighbour, nothing is swapped or stored.
        if (i >= 0 && j >= 0) {
            Collections.swap(order, i, j);
            // Stores the full effective order. Unknown or duplicate keys from the old ORDER are
            // dropped, and appended items become explicit.
            setOrder(order);
        }
    }

    /**
     * Steps from the item's position in direction dir and skips items on other rows. Example: for
     * FPS(row 0), MEMORY(row 1), TPS(row 0), FPS with +1 finds index 2, so moving FPS swaps it
     * past MEMORY with TPS.
     */
    private static int neighborIndex(List<InfoItem> order, InfoItem item, int dir) {
        int i = order.indexOf(item);
        // An item absent from the list has no neighbour.
        if (i < 0) {
            return -1;
        }
        int row = rowOf(item);
        // The loop stops at either end of the list, so the first or last item on its row gets -1
        // in that direction.
        for (int j = i + dir; j >= 0 && j < order.size(); j += dir) {
            if (rowOf(order.get(j)) == row) {
                return j;
            }
        }
        return -1;
    }

    // ---- Colour accessors ----

    public static int rgbOf(InfoItem item, InfoItem.Part part) {
        // Masked to the low 24 bits, so the result is plain RGB without alpha.
        return ITEM_COLOR.get(item).get(part).get() & 0xFFFFFF;
    }

    public static void setRgb(InfoItem item, InfoItem.Part part, int rgb) {
        // Keeps only the low 24 bits, so 0xFF123456 is stored as 0x123456, inside the spec range.
        ITEM_COLOR.get(item).get(part).set(rgb & 0xFFFFFF);
    }

    public static boolean autoOf(InfoItem item, InfoItem.Part part) {
        ForgeConfigSpec.BooleanValue v = ITEM_AUTO.get(item).get(part);
        // A part with no auto entry reads as false.
        return v != null && v.get();
    }

    public static void setAuto(InfoItem item, InfoItem.Part part, boolean auto) {
        ForgeConfigSpec.BooleanValue v = ITEM_AUTO.get(item).get(part);
        // A value-level part changes the shared toggle for all three value parts. Parts without a
        // toggle are ignored.
        if (v != null) {
            v.set(auto);
        }
    }

    /** 0xFFRRGGBB used directly as a Minecraft draw colour (full alpha). */
    public static int drawColorOf(InfoItem item, InfoItem.Part part) {
        // Adds full alpha, so RGB 0x55FFFF becomes 0xFF55FFFF.
        return (0xFF << 24) | rgbOf(item, part);
    }

    // ---- Persistence ----

    public static void save() {
        // Skips writing while the spec is not loaded yet.
        if (SPEC.isLoaded()) {
            SPEC.save();
        }
    }

    /** Reset every HUD setting to defaults and persist. */
    public static void resetAll() {
        ENABLED.set(ENABLED.getDefault());
        FONT_SCALE.set(FONT_SCALE.getDefault());
        REFRESH_TICKS.set(REFRESH_TICKS.getDefault());
        MARGIN_X.set(MARGIN_X.getDefault());
        MARGIN_Y.set(MARGIN_Y.getDefault());
        ANCHOR.set(ANCHOR.getDefault());
        SHOW_SHADOW.set(SHOW_SHADOW.getDefault());
        HIDE_IN_CHAT_SCREEN.set(HIDE_IN_CHAT_SCREEN.getDefault());
        MEMORY_UNIT.set(MEMORY_UNIT.getDefault());
        SHOW_MEMORY_PERCENT.set(SHOW_MEMORY_PERCENT.getDefault());
        // Restores the default key list, which is enum declaration order.
        resetOrder();
        for (InfoItem item : InfoItem.values()) {
            resetItem(item);
        }
        // A single save after everything is reset; resetItem and the single-value reset methods do
        // not save.
        save();
    }

    public static void resetItem(InfoItem item) {
        resetEnabled(item);
        resetRow(item);
        // Walks only the item's own parts. resetAuto on the three value-level parts resets the
        // same shared toggle three times to one default.
        for (InfoItem.Part part : item.parts()) {
            resetColor(item, part);
            resetAuto(item, part);
        }
    }

    public static void resetEnabled(InfoItem item) {
        ITEM_ENABLED.get(item).set(ITEM_ENABLED.get(item).getDefault());
    }

    public static void resetRow(InfoItem item) {
        ITEM_ROW.get(item).set(ITEM_ROW.get(item).getDefault());
    }

    public static void resetOrder() {
        // getDefault gives the list that defaultOrderKeys built when the spec was defined.
        ORDER.set(ORDER.getDefault());
    }

    public static void resetColor(InfoItem item, InfoItem.Part part) {
        ForgeConfigSpec.IntValue v = ITEM_COLOR.get(item).get(part);
        // Null means the item lacks this part, and then nothing happens.
        if (v != null) {
            v.set(v.getDefault());
        }
    }

    public static void resetAuto(InfoItem item, InfoItem.Part part) {
        ForgeConfigSpec.BooleanValue v = ITEM_AUTO.get(item).get(part);
        // Null means the part has no auto toggle for this item, and then nothing happens.
        if (v != null) {
            v.set(v.getDefault());
        }
    }
}
