// Stand-in for Forge's FMLJavaModLoadingContext, handed to a Java mod's constructor.
package net.minecraftforge.fml.javafmlmod;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/** Adds config registration to {@link ModLoadingContext}; the loader loads the configs after construction. */
public class FMLJavaModLoadingContext extends ModLoadingContext {
    private final List<ModConfig> configs = new ArrayList<>();

    /** Registers {@code spec} to be kept in {@code config/<fileName>} under the game directory. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, fileName));
    }

    /** Host side: the configs registered so far. */
    public List<ModConfig> configs() {
        return configs;
    }
}
