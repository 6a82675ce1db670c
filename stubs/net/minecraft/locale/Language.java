// Stand-in for Minecraft's Language: the translations loaded from the mods' en_us.json files.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

/** The game's translation table. */
public final class Language {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();

    private Language() {
    }

    /** Host side: adds translations read from a lang file. */
    public static void add(Map<String, String> translations) {
        TRANSLATIONS.putAll(translations);
    }

    /** The translation of {@code key}, or the key itself when there is none. */
    public static String getOrDefault(String key) {
        return TRANSLATIONS.getOrDefault(key, key);
    }
}
