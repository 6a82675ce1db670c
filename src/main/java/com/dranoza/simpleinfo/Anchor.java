/*
 * Names the four screen corners the HUD can anchor to. Each corner gives its translation key and
 * its right and bottom sides, and stored names are parsed case-insensitively.
 */
package com.dranoza.simpleinfo;

import java.util.Locale;

/** Screen corner the HUD sticks to (via marginX/marginY from that corner). */
public enum Anchor {
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT;

    public String translationKey() {
        return "gui.simpleinfo.anchor." + name().toLowerCase(Locale.ROOT);
    }

    public boolean isRight() {
        return this == TOP_RIGHT || this == BOTTOM_RIGHT;
    }

    public boolean isBottom() {
        return this == BOTTOM_LEFT || this == BOTTOM_RIGHT;
    }

    /**
     * Text is trimmed before matching. Null or unmatched text falls back to TOP_LEFT.
     */
    public static Anchor parse(String s) {
        if (s != null) {
            for (Anchor a : values()) {
                if (a.name().equalsIgnoreCase(s.trim())) {
                    return a;
                }
            }
        }
        return TOP_LEFT;
    }
}
