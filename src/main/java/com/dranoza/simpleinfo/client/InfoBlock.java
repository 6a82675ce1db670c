/*
 * Turns enabled metrics into up to ROW_COUNT rows of coloured text segments and draws them at a
 * scaled, anchored position. build asks SimpleInfoConfig which items are enabled and on which row
 * and pulls text from InfoSampler; color picks each segment's colour from health thresholds or
 * configured colours. origin and draw share width and height, so the computed corner and the drawn
 * rows agree, and both take only the lines build returns.
 */
package com.dranoza.simpleinfo.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.dranoza.simpleinfo.Anchor;
import com.dranoza.simpleinfo.InfoItem;
import com.dranoza.simpleinfo.SimpleInfoConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * 信息块构建与绘制：把启用的指标组成横向文本行，按"行布局"放到三行里。
 * <p>每个指标的标签和数值可分别配色；数值可开启 auto，按指标健康度三档（良好 / 警告 / 危险）
 * 取对应的绿 / 黄 / 红档色。行宽由分段像素宽精确求和，支持右对齐（右侧锚点）。</p>
 */
public final class InfoBlock {

    /** 一个带颜色的文本分段。 */
    public record Segment(String text, int color) {}

    /** 已排版的一行（左起分段 + 总像素宽）；三行中的每一行是一个 Line。 */
    public record Line(List<Segment> segments, int width) {}

    public static final int ROW_GAP = 1;

    private static final int WHITE = 0xFFFFFFFF;
    private static final int DEFAULT_GOOD = 0xFF55FF55;  // 亮绿
    private static final int DEFAULT_WARN = 0xFFFFFF55;  // 黄
    private static final int DEFAULT_BAD = 0xFFFF5555;   // 亮红

    private enum Level { GOOD, WARN, BAD }

    private InfoBlock() {}

    /** 构建所有启用指标的行（空行被剔除），用于绘制与尺寸计算。 */
    public static List<Line> build(Font font) {
        List<Line> lines = new ArrayList<>();
        // Rows are scanned in order and empty ones are dropped, so list index 0 is the first
        // non-empty row, not necessarily row 0.
        for (int row = 0; row < InfoItem.ROW_COUNT; row++) {
            List<Segment> segments = new ArrayList<>();
            boolean first = true;
            for (InfoItem item : SimpleInfoConfig.orderedItems()) {
                if (!SimpleInfoConfig.isEnabled(item)) continue;
                if (SimpleInfoConfig.rowOf(item) != row) continue;
                if (!first) {
                    segments.add(new Segment(" | ", WHITE));
                }
                first = false;
                segments.addAll(itemSegments(item));
            }
            if (segments.isEmpty()) continue;
            // Width is the sum of m_92895_ over each segment, the same call draw uses to advance
            // x, so right alignment lines up exactly.
            int width = 0;
            for (Segment s : segments) {
                width += font.m_92895_(s.text());
            }
            lines.add(new Line(segments, width));
        }
        return lines;
    }

    /** 一个指标的分段：标签颜色 +（": "）+ 数值颜色；内存另拼接总量、百分比。 */
    private static List<Segment> itemSegments(InfoItem item) {
        List<Segment> out = new ArrayList<>();
        out.add(new Segment(Component.m_237115_(item.labelKey()).getString(),
                color(item, InfoItem.Part.NAME)));
        out.add(new Segment(": ", WHITE));
        // Memory shows used / total and optionally the percent; the used figure passes VALUE_GOOD
        // to color like other values do, so health-driven colouring applies when the item supports
        // it.
        if (item == InfoItem.MEMORY) {
            out.add(new Segment(InfoSampler.memoryUsedText(), color(item, InfoItem.Part.VALUE_GOOD)));
            out.add(new Segment(" / ", WHITE));
            out.add(new Segment(InfoSampler.memoryTotalText(), color(item, InfoItem.Part.TOTAL)));
            if (SimpleInfoConfig.showMemoryPercent()) {
                out.add(new Segment(" (", WHITE));
                out.add(new Segment(InfoSampler.memoryPercentText(), color(item, InfoItem.Part.PERCENT)));
                out.add(new Segment(")", WHITE));
            }
        } else {
            out.add(new Segment(valueText(item), color(item, InfoItem.Part.VALUE_GOOD)));
        }
        return out;
    }

    /** 指标数值的纯文本（TPS/MSPT 采样时刻不可用时显示 {@code "--"}）。 */
    private static String valueText(InfoItem item) {
        // Locale.ROOT keeps a dot as the decimal separator whatever the user's locale; TPS and
        // MSPT fall back to "--" when no tick times were sampled. MEMORY never reaches here
        // because itemSegments handles it separately.
        return switch (item) {
            case TPS -> InfoSampler.tickTimesAvailable()
                    ? String.format(Locale.ROOT, "%.1f", InfoSampler.tps()) : "--";
            case MSPT -> InfoSampler.tickTimesAvailable()
                    ? String.format(Locale.ROOT, "%.2f", InfoSampler.mspt()) : "--";
            case FPS -> String.format(Locale.ROOT, "%.0f", InfoSampler.fps());
            case TIME -> InfoSampler.timeText();
            case GAMETIME -> InfoSampler.gameTimeText();
            default -> "--";
        };
    }

    /**
     * 取某指标某部分的颜色。数值 / 百分比部位若支持 auto，则先求健康度：
     * 无健康度时为白色；启用 auto（{@link SimpleInfoConfig#autoOf}）时取 {@link #healthColor} 内置三档色，
     * 否则取该健康度档位对应的自定义色。其余部位直接取配置色。
     */
    private static int color(InfoItem item, InfoItem.Part part) {
        // Example: MSPT at 42 ms is WARN; with auto on it is drawn in DEFAULT_WARN, with auto off
        // in the configured VALUE_WARN colour. PERCENT with auto off keeps its one configured
        // colour whatever the level.
        boolean healthDriven = part.isValueLevel() || part == InfoItem.Part.PERCENT;
        if (healthDriven && item.supportsAuto(part)) {
            Level level = autoLevel(item, part);
            if (level == null) return WHITE;
            if (SimpleInfoConfig.autoOf(item, part)) return healthColor(level);
            return part.isValueLevel()
                    ? SimpleInfoConfig.drawColorOf(item, levelPart(level))
                    : SimpleInfoConfig.drawColorOf(item, part);
        }
        return SimpleInfoConfig.drawColorOf(item, part);
    }

    /** auto 健康色：由内置三档决定（GOOD → 绿、WARN → 黄、BAD → 红）。 */
    private static int healthColor(Level level) {
        return switch (level) {
            case GOOD -> DEFAULT_GOOD;
            case WARN -> DEFAULT_WARN;
            case BAD -> DEFAULT_BAD;
        };
    }

    /** 健康度等级对应的颜色部位。 */
    private static InfoItem.Part levelPart(Level level) {
        return switch (level) {
            case GOOD -> InfoItem.Part.VALUE_GOOD;
            case WARN -> InfoItem.Part.VALUE_WARN;
            case BAD -> InfoItem.Part.VALUE_BAD;
        };
    }

    /** 按指标 + 部位求健康度；内存百分比按 {@link #memoryLevel}，数值按各自阈值。 */
    private static Level autoLevel(InfoItem item, InfoItem.Part part) {
        // PERCENT is checked before the item, so it always uses the memory percent.
        if (part == InfoItem.Part.PERCENT) {
            return memoryLevel(InfoSampler.memoryPercent());
        }
        return switch (item) {
            case TPS -> !InfoSampler.tickTimesAvailable() ? null : tpsLevel(InfoSampler.tps());
            case MSPT -> !InfoSampler.tickTimesAvailable() ? null : msptLevel(InfoSampler.mspt());
            case FPS -> fpsLevel(InfoSampler.fps());
            case MEMORY -> memoryLevel(InfoSampler.memoryPercent());
            default -> null;
        };
    }

    // —— 内置健康阈值（等级区间，非颜色） ——

    private static Level fpsLevel(double v) {
        // 60 fps and up is GOOD, 30 to below 60 WARN, below 30 BAD; NaN before the first sample
        // gives null, which colours the value white.
        if (Double.isNaN(v)) return null;
        if (v >= 60) return Level.GOOD;
        if (v >= 30) return Level.WARN;
        return Level.BAD;
    }

    private static Level tpsLevel(double v) {
        if (Double.isNaN(v)) return null;
        // 19 TPS is still GOOD, 15 up to below 19 WARN, and 14.9 is BAD.
        if (v >= 19) return Level.GOOD;
        if (v >= 15) return Level.WARN;
        return Level.BAD;
    }

    private static Level msptLevel(double v) {
        if (Double.isNaN(v)) return null;
        // Lower is better here: exactly 30 ms is GOOD, 30.01 up to 49.99 WARN, 50 and above BAD.
        if (v <= 30) return Level.GOOD;
        if (v < 50) return Level.WARN;
        return Level.BAD;
    }

    private static Level memoryLevel(double percent) {
        // No NaN check is needed since memoryPercent returns 0 when the maximum is unknown; 89.9
        // is GOOD, 90 WARN, 95 BAD.
        if (percent < 90) return Level.GOOD;
        if (percent < 95) return Level.WARN;
        return Level.BAD;
    }

    /** 行集合的最大像素宽度（取 width 最大一行）。 */
    public static int width(List<Line> lines) {
        int w = 0;
        for (Line line : lines) {
            w = Math.max(w, line.width());
        }
        return w;
    }

    /** 行集合的总高度：行高（原版字体 9 px）× 行数 + 行间距 × (行数 - 1)。 */
    public static int height(Font font, List<Line> lines) {
        // Example: f_92718_ of 9 and three lines give 9*3 + 1*2 = 29; gaps are counted only
        // between rows, hence size - 1.
        return lines.isEmpty() ? 0 : font.f_92718_ * lines.size() + ROW_GAP * (lines.size() - 1);
    }

    /** 按 anchor 与边距计算块左上角绘制坐标（右对齐 / 左对齐）。 */
    public static int[] origin(List<Line> lines, Font font, Anchor anchor, int marginX, int marginY,
                               float scale, int screenWidth, int screenHeight) {
        // The unscaled block size is multiplied by scale so margins stay in screen pixels: width
        // 100 at scale 1.5 gives bw 150, and on a 480-wide screen with marginX 4 a right anchor
        // puts x at 480 - 4 - 150 = 326. Only isRight and isBottom are consulted.
        int bw = Math.round(width(lines) * scale);
        int bh = Math.round(height(font, lines) * scale);
        int x = anchor.isRight() ? screenWidth - marginX - bw : marginX;
        int y = anchor.isBottom() ? screenHeight - marginY - bh : marginY;
        return new int[] {x, y};
    }

    /**
     * 把各行绘制到 {@code (baseX, baseY)}；右对齐时每行右端齐整到块宽右边。
     */
    public static void draw(GuiGraphics gg, Font font, List<Line> lines, boolean drawShadow,
                            int baseX, int baseY, float scale, Anchor anchor) {
        if (lines.isEmpty()) return;
        int blockW = width(lines);
        PoseStack pose = gg.m_280168_();
        pose.m_85836_();
        // baseX, baseY and scale go to the pose here, so x and y inside the loop start at 0 in
        // unscaled font units, and blockW needs no scaling.
        pose.m_85837_(baseX, baseY, 0.0);
        pose.m_85841_(scale, scale, 1f);
        int y = 0;
        for (Line line : lines) {
            // A right anchor shifts each shorter line so all right ends meet at blockW: a 60-wide
            // line in a 100-wide block starts at x 40.
            int x = anchor.isRight() ? blockW - line.width() : 0;
            for (Segment s : line.segments()) {
                gg.m_280056_(font, s.text(), x, y, s.color(), drawShadow);
                x += font.m_92895_(s.text());
            }
            // Same step as height uses, so the drawn rows fill exactly the height origin reserved.
            y += font.f_92718_ + ROW_GAP;
        }
        pose.m_85849_();
    }
}
