// Stand-in for Minecraft's Component: chat and GUI text.
package net.minecraft.network.chat;

/** Text made of a literal or a translation key, with appended parts. */
public interface Component {

    /** translatable: text that reads as the translation of {@code key}. */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, true);
    }

    /** literal: text that reads as itself. */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, false);
    }

    /** empty. */
    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    /** copy: a new component with the same text and style. */
    MutableComponent m_6881_();

    /** The plain text, translations resolved. */
    String getString();
}
