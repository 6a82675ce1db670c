// Stand-in for Minecraft's PoseStack: a stack of 2D translate-and-scale transforms (the
// renderer's matrices are not rebuilt; depth is ignored).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/** The transform applied to what is drawn: screen = translate + local * scale. */
public class PoseStack {
    private final Deque<float[]> saved = new ArrayDeque<>();
    /** x, y translation and x, y scale. */
    private float[] pose = {0, 0, 1, 1};

    /** pushPose: saves the current transform. */
    public void m_85836_() {
        saved.push(pose.clone());
    }

    /** popPose: restores the last saved transform. */
    public void m_85849_() {
        pose = saved.pop();
    }

    /** translate, in the current (scaled) units. */
    public void m_85837_(double x, double y, double z) {
        pose[0] += (float) x * pose[2];
        pose[1] += (float) y * pose[3];
    }

    /** scale. */
    public void m_85841_(float x, float y, float z) {
        pose[2] *= x;
        pose[3] *= y;
    }

    /** Host side: where local point x lands on screen. */
    public float screenX(float x) {
        return pose[0] + x * pose[2];
    }

    /** Host side: where local point y lands on screen. */
    public float screenY(float y) {
        return pose[1] + y * pose[3];
    }

    /** Host side: the current horizontal scale. */
    public float scale() {
        return pose[2];
    }

    /** Host side: how many transforms are saved, 0 when every push was popped. */
    public int depth() {
        return saved.size();
    }
}
