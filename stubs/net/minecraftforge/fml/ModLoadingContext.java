// Stand-in for Forge's ModLoadingContext: what one mod hands the loader while it is constructed.
package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

/** Keeps the extension points a mod registers, such as its config screen factory. */
public class ModLoadingContext {
    private final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();

    /** Offers {@code extension} to the host under {@code point}; a later call replaces it. */
    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        extensionPoints.put(point, extension);
    }

    /** Host side: the extension the mod registered under {@code point}, if any. */
    public <T> Optional<T> getExtensionPoint(Class<T> point) {
        return Optional.ofNullable(extensionPoints.get(point)).map(s -> point.cast(s.get()));
    }
}
