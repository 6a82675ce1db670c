// Stand-in for Minecraft's Screen: a full-window GUI holding widgets, one of them focused.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/** A screen: lays out its widgets in {@code m_7856_}, hands them clicks and typing. */
public abstract class Screen implements GuiEventListener {
    /** Host side: the title. */
    public final Component title;
    /** minecraft, set when the screen is opened. */
    protected Minecraft f_96541_;
    /** width and height: the GUI's scaled size. */
    public int f_96543_;
    public int f_96544_;
    /** font. */
    protected Font f_96547_;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private GuiEventListener focused;

    protected Screen(Component title) {
        this.title = title;
    }

    /** Host side: sets the client and size, then lays the screen out; called on open and on resize. */
    public void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        m_7856_();
    }

    /** init: lays out the widgets. */
    protected void m_7856_() {
    }

    /** clearWidgets: removes every widget, and with them the focus. */
    protected void m_169413_() {
        widgets.clear();
        focused = null;
    }

    /** addRenderableWidget. */
    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** Host side: the widgets, in the order they were added. */
    public List<AbstractWidget> widgets() {
        return Collections.unmodifiableList(widgets);
    }

    /** hasShiftDown. */
    public static boolean m_96638_() {
        return Minecraft.m_91087_().shiftDown;
    }

    /** render: draws the widgets. */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) {
            widget.render(graphics, f_96547_);
        }
    }

    /** renderBackground: darkens the whole screen. */
    public void m_280273_(GuiGraphics graphics) {
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    /** mouseClicked: offers the click to each widget; the one that takes it gets the focus. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : widgets) {
            if (widget.m_6375_(mouseX, mouseY, button)) {
                m_7522_(widget);
                return true;
            }
        }
        return false;
    }

    /** getFocused. */
    public GuiEventListener m_7222_() {
        return focused;
    }

    /** setFocused. */
    public void m_7522_(GuiEventListener listener) {
        focused = listener;
    }

    /** Hands a typed character to the focused widget. */
    @Override
    public boolean charTyped(char c) {
        return focused != null && focused.charTyped(c);
    }

    /** isPauseScreen. */
    public boolean m_7043_() {
        return true;
    }

    /** onClose: closes the screen. */
    public void m_7379_() {
        f_96541_.m_91152_(null);
    }
}
