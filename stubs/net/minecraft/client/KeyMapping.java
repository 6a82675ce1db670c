// Stand-in for Minecraft's KeyMapping: a named key binding that counts its presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

/** A key binding; the game counts a click each time its key is pressed. */
public class KeyMapping {
    final int keyCode;
    private int clicks;

    /** The name and category only label the binding on the controls screen, which the stand-in lacks. */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    /** consumeClick: true once for each press not yet consumed. */
    public boolean m_90859_() {
        if (clicks == 0) {
            return false;
        }
        clicks--;
        return true;
    }

    void click() {
        clicks++;
    }
}
