package com.dranoza.simpleinfo;

import java.util.Locale;

/**
 * Every metric the HUD can show. Each item is independently configurable:
 * <ul>
 *   <li>whether the whole item is shown ({@link #enabledKey()}, default on),</li>
 *   <li>which HUD row it sits on ({@link #rowKey()}, 0..{@link #ROW_COUNT}-1),</li>
 *   <li>a fixed RGB colour per visual {@link Part} ({@link #colorKey(Part)}),</li>
 *   <li>an optional auto-colour toggle per part ({@link #autoKey(Part)}); value parts share
 *       one toggle, see {@link #supportsAuto(Part)}.</li>
 * </ul>
 *
 * Every item has a name and three value-level parts; {@link #MEMORY} additionally has
 * {@link Part#TOTAL} and {@link Part#PERCENT}. All keys are built from {@link #key()} with the
 * {@code "color."} / {@code "auto."} prefixes.
 */
public enum InfoItem {
    /**
     * The second argument is the default HUD row and must stay within 0..ROW_COUNT-1. FPS, TPS and
     * MSPT start together on row 0.
     */
    FPS("fps", 0),
    TPS("tps", 0),
    MSPT("mspt", 0),
    MEMORY("memory", 1),
    TIME("time", 2),
    GAMETIME("gametime", 2);

    /** Number of selectable HUD rows. */
    public static final int ROW_COUNT = 3;

    private final String key;
    private final int defaultRow;

    /** Visual parts of an item; each owns an RGB colour. Value-level parts share one auto toggle. */
    public enum Part {
        NAME, VALUE_GOOD, VALUE_WARN, VALUE_BAD, TOTAL, PERCENT;

        public boolean isValueLevel() {
            return this == VALUE_GOOD || this == VALUE_WARN || this == VALUE_BAD;
        }

        /** Key suffix used for this part's colour config ({@code <item>.color.<suffix>}). */
        public String keySuffix() {
            return switch (this) {
                case NAME -> "name";
                case VALUE_GOOD -> "good";
                case VALUE_WARN -> "warn";
                case VALUE_BAD -> "bad";
                case TOTAL -> "total";
                case PERCENT -> "percent";
            };
        }
    }

    /**
     * Keys must stay unique and stable, because byKey and the stored ORDER list refer to items by
     * this key.
     */
    InfoItem(String key, int defaultRow) {
        this.key = key;
        this.defaultRow = defaultRow;
    }

    public String key() {
        return key;
    }

    /**
     * Exact, case-sensitive match. Null or unknown keys return null, which orderedItems uses to
     * skip stale entries.
     */
    public static InfoItem byKey(String key) {
        if (key != null) {
            for (InfoItem i : values()) {
                if (i.key.equals(key)) {
                    return i;
                }
            }
        }
        return null;
    }

    public int defaultRow() {
        return defaultRow;
    }

    public Part[] parts() {
        // Returns a new array on each call. This order is also the order in which colour entries
        // are defined in the config.
        return this == MEMORY
                ? new Part[]{Part.NAME, Part.VALUE_GOOD, Part.VALUE_WARN, Part.VALUE_BAD, Part.TOTAL, Part.PERCENT}
                : new Part[]{Part.NAME, Part.VALUE_GOOD, Part.VALUE_WARN, Part.VALUE_BAD};
    }

    /** Default RGB per part (aqua name, green/yellow/red values, white values for time items). */
    public int defaultColor(Part p) {
        return switch (p) {
            case NAME -> 0x55FFFF;
            case VALUE_GOOD -> (this == TIME || this == GAMETIME) ? 0xFFFFFF : 0x55FF55;
            case VALUE_WARN -> 0xFFFF55;
            case VALUE_BAD -> 0xFF5555;
            case TOTAL -> 0x55FF55;
            case PERCENT -> 0x55FF55;
        };
    }

    /** Whether this part offers an "auto colour" toggle for this item. */
    public boolean supportsAuto(Part p) {
        if (p.isValueLevel()) {
            // The value parts of TIME and GAMETIME get no auto toggle. Among the other parts, only
            // MEMORY's PERCENT has one.
            return this != TIME && this != GAMETIME;
        }
        return p == Part.PERCENT && this == MEMORY;
    }

    /** Default auto-colour: on wherever it is supported. */
    public boolean defaultAuto(Part p) {
        return supportsAuto(p);
    }

    /** Translation key for the item's label. */
    public String labelKey() {
        return "info.simpleinfo." + key;
    }

    public String enabledKey() {
        return key + ".enabled";
    }

    public String rowKey() {
        return key + ".row";
    }

    public String colorKey(Part p) {
        return key + ".color." + p.keySuffix();
    }

    public String autoKey(Part p) {
        // All three value-level parts share one key, for example "fps.auto.value". Other parts get
        // ".auto.<suffix>", as in "memory.auto.percent".
        return key + (p.isValueLevel() ? ".auto.value" : ".auto." + p.keySuffix());
    }
}
