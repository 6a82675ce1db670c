// Stand-in for Forge's mod loading at game start: it finds, constructs and wires up the mods on
// the class path, loads their CLIENT configs and translations, and starts the client.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.locale.Language;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Starts the game with the mods found on the class path. */
public final class ModLoader {
    private static final Map<String, FMLJavaModLoadingContext> MODS = new LinkedHashMap<>();

    private ModLoader() {
    }

    /**
     * Does Forge's part at game start, with {@code gameDir} as the game directory: each mod that
     * a {@code META-INF/mods.toml} names is constructed from its {@code @Mod} class, its
     * {@code @Mod.EventBusSubscriber} classes for the client are registered on their buses, its
     * CLIENT configs and en_us translations are loaded, and the key mappings and HUD overlays
     * registered on the mod bus become the client's.
     */
    public static Minecraft start(Path gameDir) throws IOException {
        Minecraft minecraft = new Minecraft(gameDir);
        EventBus modBus = new EventBus();
        MODS.clear();
        for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            Path modsToml = pathOf(url);
            Path root = modsToml.getParent().getParent();
            List<Class<?>> classes = classesUnder(root);
            List<Config> mods;
            try (Reader reader = Files.newBufferedReader(modsToml)) {
                mods = new TomlParser().parse(reader).get("mods");
            }
            for (Config mod : mods) {
                String modId = mod.get("modId");
                FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
                for (Class<?> c : classes) {
                    Mod annotation = c.getAnnotation(Mod.class);
                    if (annotation != null && annotation.value().equals(modId)) {
                        construct(c, context);
                    }
                }
                for (Class<?> c : classes) {
                    Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
                    if (subscriber != null && subscriber.modid().equals(modId)
                            && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                        (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : minecraft.forgeBus).register(c);
                    }
                }
                for (ModConfig config : context.configs()) {
                    config.spec().load(gameDir.resolve("config").resolve(config.fileName()));
                }
                Path lang = root.resolve("assets/" + modId + "/lang/en_us.json");
                if (Files.exists(lang)) {
                    try (Reader reader = Files.newBufferedReader(lang)) {
                        Language.add(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
                    }
                }
                MODS.put(modId, context);
            }
        }
        modBus.post(new RegisterKeyMappingsEvent(minecraft.keyMappings));
        modBus.post(new RegisterGuiOverlaysEvent(minecraft.overlays));
        return minecraft;
    }

    /**
     * The mods list's Config button: opens the config screen that {@code modId} registered, over
     * {@code parent}. Returns false when the mod registered none.
     */
    public static boolean openConfigScreen(String modId, Screen parent) {
        FMLJavaModLoadingContext context = MODS.get(modId);
        return context != null && context.getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class)
                .map(factory -> {
                    Minecraft.m_91087_().m_91152_(factory.screenFunction().apply(parent));
                    return true;
                }).orElse(false);
    }

    private static Path pathOf(URL url) throws IOException {
        try {
            URI uri = url.toURI();
            if ("jar".equals(uri.getScheme())) {
                try {
                    FileSystems.newFileSystem(uri, Map.of());
                } catch (FileSystemAlreadyExistsException alreadyOpen) {
                    // A second mod in the same jar: its file system is open already.
                }
            }
            return Path.of(uri);
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    /** Every class under a class path root, loaded but not initialised. */
    private static List<Class<?>> classesUnder(Path root) throws IOException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(root.getFileSystem().getSeparator(), ".");
                try {
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false,
                            ModLoader.class.getClassLoader()));
                } catch (ClassNotFoundException | LinkageError e) {
                    // Not loadable here (such as module-info): it can be neither a mod nor a subscriber.
                }
            }
        }
        return classes;
    }

    private static void construct(Class<?> modClass, FMLJavaModLoadingContext context) {
        try {
            Constructor<?> constructor = modClass.getConstructor(FMLJavaModLoadingContext.class);
            constructor.newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct mod class " + modClass.getName(), e);
        }
    }
}
