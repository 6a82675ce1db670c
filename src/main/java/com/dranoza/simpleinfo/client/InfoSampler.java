/*
 * Keeps the latest readings in static fields, refreshed together once every refreshTicks client
 * ticks, while frames are counted in between. InfoBlock only reads these fields, so every value it
 * shows is at most one period old. onTick must run once per tick and onFrame once per frame for
 * the FPS figure to hold.
 */
package com.dranoza.simpleinfo.client;

import com.dranoza.simpleinfo.SimpleInfoConfig;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.server.IntegratedServer;

/**
 * 采样 TPS/MSPT/FPS/现实时间/游戏时间/内存，并按"每 {@code refreshTicks} 个 tick"节流。
 * <p>MSPT 为内置服务器 {@code tickTimes} 的平均值（毫秒），TPS = {@code min(20, 1000 / mspt)}；
 * 二者仅在存在内置服务器时可用。FPS = 帧计数 / 采样周期秒数。</p>
 */
public final class InfoSampler {

    private static final DateTimeFormatter TIME_FMT = DateTimeFormatter.ofPattern("HH:mm");

    private InfoSampler() {}

    private static int tickCounter = 0;
    private static int frameCounter = 0;

    private static boolean tickTimesAvailable = false;
    private static double tps = Double.NaN;
    private static double mspt = Double.NaN;
    private static double fps = Double.NaN;
    private static String timeText = "--:--";
    private static long gameTicks = -1;
    private static long memUsedBytes = 0;
    private static long memMaxBytes = 0;

    public static boolean tickTimesAvailable() {
        return tickTimesAvailable;
    }

    public static double tps() {
        return tps;
    }

    public static double mspt() {
        return mspt;
    }

    public static double fps() {
        return fps;
    }

    public static String timeText() {
        return timeText;
    }

    /** 世界累计游戏时长：按 72000 tick 一小时换算；未进入世界时显示 {@code "--"}。 */
    public static String gameTimeText() {
        if (gameTicks < 0) return "--";
        // 72000 is 20 ticks a second times 3600; 144000 ticks gives "2.0h".
        return String.format(Locale.ROOT, "%.1fh", gameTicks / 72000.0);
    }

    /** 当前内存占用百分比（已用 / 最大堆；用于健康度判定）。 */
    public static double memoryPercent() {
        // A non-positive maximum returns 0 instead of dividing; 3 GiB used of 4 GiB gives 75.
        return memMaxBytes <= 0 ? 0 : memUsedBytes * 100.0 / memMaxBytes;
    }

    /** 已用内存文本（按 {@code memoryUnit} 配置选 M / G）。 */
    public static String memoryUsedText() {
        return formatMemory(memUsedBytes);
    }

    /** 总内存文本（按 {@code memoryUnit} 配置选 M / G）。 */
    public static String memoryTotalText() {
        return formatMemory(memMaxBytes);
    }

    /** 内存已用占比文本（"N%"）。 */
    public static String memoryPercentText() {
        return String.format(Locale.ROOT, "%.0f%%", memoryPercent());
    }

    private static String formatMemory(long bytes) {
        // Only "M" in either case picks megabytes; any other unit string falls back to gigabytes,
        // so 1610612736 bytes is "1536M" or "1.5G".
        boolean mega = "M".equalsIgnoreCase(SimpleInfoConfig.memoryUnit());
        if (mega) {
            return String.format(Locale.ROOT, "%.0fM", bytes / 1048576.0);
        }
        return String.format(Locale.ROOT, "%.1fG", bytes / (1024.0 * 1024 * 1024));
    }

    /**
     * 每帧调用一次。仅计数；按定时采样时取计数算 FPS。
     */
    public static void onFrame() {
        frameCounter++;
    }

    /**
     * 每客户端 tick 调用一次。计数器达到 {@code refreshTicks()} 时，置零并采样一次
     * （采样时取当前帧计数算 FPS，再置零帧计数开始下一个周期）。
     */
    public static void onTick() {
        int interval = SimpleInfoConfig.refreshTicks();
        // Pre-increment means an interval of 20 samples on every 20th tick; an interval of 1 or
        // less samples every tick.
        if (++tickCounter < interval) {
            return;
        }
        tickCounter = 0;
        sampleTickTimes();
        sampleTime();
        sampleGameTime();
        sampleMemory();
        sampleFps();  // 此时 frameCounter 已覆盖上个周期
        frameCounter = 0;
    }

    private static void sampleTickTimes() {
        IntegratedServer server = Minecraft.m_91087_().m_91092_();
        if (server == null) {
            // 没有内置服务器（如连接多人服务器）时取不到 tick 时间
            tickTimesAvailable = false;
            tps = Double.NaN;
            mspt = Double.NaN;
            return;
        }
        long[] times = server.f_129748_;
        if (times == null || times.length == 0) {
            tickTimesAvailable = false;
            tps = Double.NaN;
            mspt = Double.NaN;
            return;
        }
        long sum = 0;
        for (long t : times) sum += t;
        // Averages the array and converts nanoseconds to milliseconds: a sum of 2.5e9 over 100
        // entries gives 25 ms and TPS min(20, 40) = 20, while 62.5 ms would give 16.
        double msptValue = (double) sum / times.length / 1_000_000.0;
        mspt = msptValue;
        // A zero average would divide by zero, so it is reported as the full 20.
        tps = msptValue <= 0 ? 20.0 : Math.min(20.0, 1000.0 / msptValue);
        tickTimesAvailable = true;
    }

    private static void sampleTime() {
        timeText = LocalTime.now().format(TIME_FMT);
    }

    private static void sampleGameTime() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // -1 when no level is loaded, which gameTimeText shows as "--".
        gameTicks = level == null ? -1 : level.m_46467_();
    }

    private static void sampleMemory() {
        Runtime rt = Runtime.getRuntime();
        // Used is the allocated heap minus its free part; the percent is taken against maxMemory,
        // the heap ceiling, not the currently allocated size.
        memUsedBytes = rt.totalMemory() - rt.freeMemory();
        memMaxBytes = rt.maxMemory();
    }

    private static void sampleFps() {
        // Assumes 20 ticks per second: refreshTicks 10 is 0.5 s, so 30 counted frames give 60 fps;
        // a non-positive interval gives 0.
        double seconds = SimpleInfoConfig.refreshTicks() / 20.0;
        fps = seconds <= 0 ? 0.0 : frameCounter / seconds;
    }
}
