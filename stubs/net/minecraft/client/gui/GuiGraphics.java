// Stand-in for Minecraft's GuiGraphics: the renderer is not rebuilt; this records what is drawn,
// at its screen position after the pose's transform.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;

/** Records the texts and fills of one frame. */
public class GuiGraphics {

    /** A text drawn at screen (x, y), at {@code scale}, inside {@code scissor} (x0, y0, x1, y1) or null. */
    public record Text(String text, float x, float y, float scale, int color, boolean shadow, int[] scissor) {
    }

    /** A rectangle filled from screen (x0, y0) to (x1, y1). */
    public record Fill(float x0, float y0, float x1, float y1, int color) {
    }

    private final PoseStack pose = new PoseStack();
    private final List<Text> texts = new ArrayList<>();
    private final List<Fill> fills = new ArrayList<>();
    private int[] scissor;

    /** pose. */
    public PoseStack m_280168_() {
        return pose;
    }

    /** drawString(Font, String, x, y, color, dropShadow); returns the x after the text. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(new Text(text, pose.screenX(x), pose.screenY(y), pose.scale(), color, shadow, scissor));
        return x + font.m_92895_(text);
    }

    /** drawString(Font, Component, x, y, color, dropShadow). */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    /** fill. */
    public void m_280509_(int x0, int y0, int x1, int y1, int color) {
        fills.add(new Fill(pose.screenX(x0), pose.screenY(y0), pose.screenX(x1), pose.screenY(y1), color));
    }

    /** enableScissor: later drawing is clipped to this rectangle. */
    public void m_280588_(int x0, int y0, int x1, int y1) {
        scissor = new int[] {x0, y0, x1, y1};
    }

    /** disableScissor. */
    public void m_280618_() {
        scissor = null;
    }

    /** Host side: the texts drawn, in order. */
    public List<Text> texts() {
        return texts;
    }

    /** Host side: the fills drawn, in order. */
    public List<Fill> fills() {
        return fills;
    }
}
