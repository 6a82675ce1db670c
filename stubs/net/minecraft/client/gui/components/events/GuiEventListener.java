// Stand-in for Minecraft's GuiEventListener: what a screen hands clicks, typing and focus to.
package net.minecraft.client.gui.components.events;

/** Takes input from a screen. */
public interface GuiEventListener {

    /** mouseClicked (button 0 left, 1 right); true when the click was taken. */
    default boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    /** Host side: a typed character; true when it was taken. */
    default boolean charTyped(char c) {
        return false;
    }
}
