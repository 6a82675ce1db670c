/*
 * Draws the info block each time the overlay renders. It bails out on any of several hidden-HUD
 * conditions, builds the lines from current config and sampler values, computes the scaled
 * top-left corner from the anchor and margins, then draws. Lines are rebuilt on every render, so
 * config and sample changes show without any cache.
 */
package com.dranoza.simpleinfo.client;

import com.dranoza.simpleinfo.Anchor;
import com.dranoza.simpleinfo.SimpleInfoConfig;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * HUD 渲染：在屏幕指定角落、指定缩放绘制信息块。
 * <p>应用 {@link SimpleInfoConfig#hudEnabled()}、{@link InfoSampler} 采样值、
 * 排版后的行，调用 {@link InfoBlock#origin} 定位并 {@link InfoBlock#draw} 绘制。</p>
 */
public class HudOverlay implements IGuiOverlay {

    @Override
    public void render(ForgeGui gui, GuiGraphics gg, float partialTick, int screenWidth, int screenHeight) {
        Minecraft mc = Minecraft.m_91087_();

        // Returns early when flag f_92062_ or f_92063_ of f_91066_ is set, or when
        // hideInChatScreen is on and f_91080_ is non-null, all before any lines are built.
        if (mc.f_91066_.f_92062_) {
            return;
        }

        if (mc.f_91066_.f_92063_) {
            return;
        }
        if (SimpleInfoConfig.hideInChatScreen() && mc.f_91080_ != null) {
            return;
        }

        if (!SimpleInfoConfig.hudEnabled()) {
            return;
        }

        Font font = mc.f_91062_;
        List<InfoBlock.Line> lines = InfoBlock.build(font);
        // With every metric disabled or on no row, build yields nothing and nothing is drawn.
        if (lines.isEmpty()) {
            return;
        }

        float scale = (float) SimpleInfoConfig.fontScale();
        Anchor anchor = SimpleInfoConfig.anchor();
        int[] origin = InfoBlock.origin(lines, font, anchor,
                SimpleInfoConfig.marginX(), SimpleInfoConfig.marginY(),
                scale, screenWidth, screenHeight);
        InfoBlock.draw(gg, font, lines, SimpleInfoConfig.showShadow(), origin[0], origin[1], scale, anchor);
    }
}
