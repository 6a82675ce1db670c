package com.dranoza.simpleinfo;

import com.dranoza.simpleinfo.client.SimpleInfoConfigScreen;

import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;

/**
 * Client-only setup. {@link SimpleInfo} calls this from inside a
 * {@code DistExecutor.unsafeRunWhenOn} lambda so the {@link ConfigScreenHandler} references
 * are not resolved on a dedicated server.
 */
public final class ClientHooks {

    private ClientHooks() {
    }

    /**
     * Lets Forge open SimpleInfoConfigScreen as this mod's config screen. This must run only on
     * the client, as the class comment explains.
     */
    public static void registerConfigScreenFactory(ModLoadingContext context) {
        context.registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory(SimpleInfoConfigScreen::new)
        );
    }
}
