/*
 * Mod-bus handlers that register the config key mapping and the HUD overlay; the mapping is built
 * lazily, so this registration and ClientForgeBusEvents share the one instance returned by
 * OPEN_CONFIG_KEY.get().
 */
package com.dranoza.simpleinfo.client;

import com.dranoza.simpleinfo.SimpleInfo;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.util.Lazy;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Mod 总线：注册按键映射与 HUD 遮罩。 */
@Mod.EventBusSubscriber(modid = SimpleInfo.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientModBusEvents {

    /** "打开配置"按键绑定，默认键码 295（F6），用户可在控制页自行更改。 */
    public static final Lazy<KeyMapping> OPEN_CONFIG_KEY = Lazy.of(() -> new KeyMapping(
            "key.simpleinfo.open_config",
            InputConstants.Type.KEYSYM,
            295,
            "key.categories.simpleinfo"));

    private ClientModBusEvents() {}

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // The object registered here is the same one the tick handler polls, since Lazy hands back
        // a single instance after the first get.
        event.register(OPEN_CONFIG_KEY.get());
    }

    @SubscribeEvent
    public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
        // registerAboveAll places the HUD over the other overlays, keyed by the mod id.
        event.registerAboveAll(SimpleInfo.MODID, new HudOverlay());
    }
}
