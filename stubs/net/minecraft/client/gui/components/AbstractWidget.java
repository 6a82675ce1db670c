// Stand-in for Minecraft's AbstractWidget: a rectangle on a screen that takes left clicks.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/** A widget with bounds, a message and an active flag. */
public abstract class AbstractWidget implements GuiEventListener {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    protected Component message;
    /** active: an inactive widget ignores clicks. */
    public boolean f_93623_ = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** getX. */
    public int m_252754_() {
        return x;
    }

    /** getY. */
    public int m_252907_() {
        return y;
    }

    /** getWidth. */
    public int m_5711_() {
        return width;
    }

    /** getHeight. */
    public int m_93694_() {
        return height;
    }

    /** isMouseOver: whether (mouseX, mouseY) lies inside the widget. */
    public boolean m_5953_(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /** setMessage. */
    public void m_93666_(Component message) {
        this.message = message;
    }

    /** Host side: the message. */
    public Component getMessage() {
        return message;
    }

    /** Takes a left click inside an active widget. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!f_93623_ || button != 0 || !m_5953_(mouseX, mouseY)) {
            return false;
        }
        onClick();
        return true;
    }

    /** Host side: what a click taken does. */
    protected void onClick() {
    }

    /** Host side: draws the widget. */
    public abstract void render(GuiGraphics graphics, Font font);
}
