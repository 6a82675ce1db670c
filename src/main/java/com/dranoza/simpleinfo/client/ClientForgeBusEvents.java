/*
 * Client-side game-bus handlers: at the end of each client tick they drive InfoSampler's throttled
 * sampling and open the config screen from the key mapping, while every GUI pre-render counts one
 * frame for the FPS figure.
 */
package com.dranoza.simpleinfo.client;

import com.dranoza.simpleinfo.SimpleInfo;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** 客户端游戏事件：每 tick 采样一次状态，并消费"打开配置"按键。 */
@Mod.EventBusSubscriber(modid = SimpleInfo.MODID, value = Dist.CLIENT)
public final class ClientForgeBusEvents {

    private ClientForgeBusEvents() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase passes, so sampling and key handling run once per tick rather than
        // twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        InfoSampler.onTick();

        // Loops as long as m_90859_ on the mapping returns true, opening a new
        // SimpleInfoConfigScreen built with null on each pass.
        while (ClientModBusEvents.OPEN_CONFIG_KEY.get().m_90859_()) {
            Minecraft.m_91087_().m_91152_(new SimpleInfoConfigScreen(null));
        }
    }

    /** 每渲染一帧计数一次，用于算 FPS（与 tick 无关）。 */
    @SubscribeEvent
    public static void onRenderGuiPre(RenderGuiEvent.Pre event) {
        InfoSampler.onFrame();
    }
}
