// Stand-in for Minecraft's InputConstants: kinds of input a key mapping is bound to.
package com.mojang.blaze3d.platform;

/** Input constants. */
public final class InputConstants {

    private InputConstants() {
    }

    /** KEYSYM: the key code is a GLFW key code (295 is F6). */
    public enum Type {
        KEYSYM
    }
}
