// Stand-in for Minecraft's ChatFormatting: text colours.
package net.minecraft;

/** A text colour, with its ARGB value. */
public enum ChatFormatting {
    RED(0xFFFF5555);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    /** Host side: the ARGB colour text in this format is drawn with. */
    public int color() {
        return color;
    }
}
