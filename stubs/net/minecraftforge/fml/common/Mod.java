// Stand-in for Forge's @Mod annotation, read by the stand-in loader (ModLoader).
package net.minecraftforge.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.minecraftforge.api.distmarker.Dist;

/** Marks the class the loader constructs for the mod with this id. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    /** The mod id, as in META-INF/mods.toml. */
    String value();

    /**
     * Marks a class whose static {@code @SubscribeEvent} methods the loader registers on
     * {@link #bus()}, on the sides in {@link #value()}.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface EventBusSubscriber {
        Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};

        String modid();

        Bus bus() default Bus.FORGE;

        /** FORGE carries game events (ticks, frames); MOD carries the mod's setup events. */
        enum Bus {
            FORGE, MOD
        }
    }
}
