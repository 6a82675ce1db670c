// Stand-in for Minecraft's Font: text measured with a fixed advance per character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Measures text in GUI pixels. */
public class Font {
    /** Pixels each character advances, the width of most of the game's glyphs. */
    public static final int CHAR_WIDTH = 6;

    /** lineHeight. */
    public final int f_92718_ = 9;

    /** width(String). */
    public int m_92895_(String text) {
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    /** width(FormattedText). */
    public int m_92852_(Component text) {
        return m_92895_(text.getString());
    }
}
