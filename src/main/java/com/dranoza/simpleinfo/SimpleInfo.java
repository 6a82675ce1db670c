package com.dranoza.simpleinfo;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Pure-client HUD that shows FPS, TPS/MSPT and JVM memory.
 * Mod entrypoint: holds the modId constant and registers the config.
 */
@Mod(SimpleInfo.MODID)
public class SimpleInfo {
    public static final String MODID = "simpleinfo";

    /**
     * Registers the client config and, on the client only, the config screen factory.
     */
    public SimpleInfo(FMLJavaModLoadingContext context) {
        context.registerConfig(ModConfig.Type.CLIENT, SimpleInfoConfig.SPEC, "simpleinfo-client.toml");

        // The nested lambda delays loading ClientHooks until the client check passes, so a
        // dedicated server never resolves the config screen classes.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientHooks.registerConfigScreenFactory(context));
    }
}
