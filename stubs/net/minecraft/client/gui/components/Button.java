// Stand-in for Minecraft's Button: a widget that runs its action when clicked.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** A push button. */
public class Button extends AbstractWidget {
    /** What a press does. */
    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    private final OnPress onPress;

    private Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    /** builder(message, onPress). */
    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    @Override
    protected void onClick() {
        onPress.onPress(this);
    }

    /** Draws its face, then its message centred, grey while inactive. */
    @Override
    public void render(GuiGraphics graphics, Font font) {
        int x = m_252754_();
        int y = m_252907_();
        graphics.m_280509_(x, y, x + m_5711_(), y + m_93694_(), f_93623_ ? 0xFF6F6F6F : 0xFF2F2F2F);
        int color = !f_93623_ ? 0xFFA0A0A0
                : message instanceof MutableComponent m && m.style() != null ? m.style().color() : 0xFFFFFFFF;
        graphics.m_280614_(font, message, x + (m_5711_() - font.m_92852_(message)) / 2,
                y + (m_93694_() - 8) / 2, color, true);
    }

    /** Builds a button: {@code m_252987_} sets its bounds, {@code m_253136_} builds it. */
    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** bounds. */
        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** build. */
        public Button m_253136_() {
            return new Button(x, y, width, height, message, onPress);
        }
    }
}
