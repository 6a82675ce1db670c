// Stand-in for Minecraft's EditBox: a one-line text field with a filter and a responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A text field. A left click inside focuses it; the focused box takes typed characters. */
public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = s -> true;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /** setMaxLength. */
    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
    }

    /** setFilter: a value that fails it is refused. */
    public void m_94153_(Predicate<String> filter) {
        this.filter = filter;
    }

    /** setResponder: called with the new value on each change. */
    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    /** setValue: kept only if it passes the filter, and cut to the max length. */
    public void m_94144_(String text) {
        if (filter.test(text)) {
            change(text.length() > maxLength ? text.substring(0, maxLength) : text);
        }
    }

    /** Host side: the text. */
    public String getValue() {
        return value;
    }

    /** Appends a typed character, or deletes the last one for '\b', if the result passes the filter and fits. */
    @Override
    public boolean charTyped(char c) {
        String next = c != '\b' ? value + c : value.isEmpty() ? value : value.substring(0, value.length() - 1);
        if (next.length() <= maxLength && filter.test(next)) {
            change(next);
        }
        return true;
    }

    private void change(String next) {
        if (!next.equals(value)) {
            value = next;
            if (responder != null) {
                responder.accept(next);
            }
        }
    }

    @Override
    public void render(GuiGraphics graphics, Font font) {
        int x = m_252754_();
        int y = m_252907_();
        graphics.m_280509_(x, y, x + m_5711_(), y + m_93694_(), 0xFF000000);
        graphics.m_280056_(font, value, x + 4, y + (m_93694_() - 8) / 2, 0xFFE0E0E0, true);
    }
}
