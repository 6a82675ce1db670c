// Stand-in for Forge's event bus (the Forge bus and each mod's bus).
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Hands each posted event to every registered listener that takes its type. */
public class EventBus {
    private final List<Method> listeners = new ArrayList<>();

    /** Registers the static {@code @SubscribeEvent} methods of {@code subscriber} that take one event. */
    public void register(Class<?> subscriber) {
        for (Method m : subscriber.getMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers())
                    && m.getParameterCount() == 1) {
                listeners.add(m);
            }
        }
    }

    /** Calls each listener whose parameter type the event is an instance of. */
    public void post(Object event) {
        for (Method m : listeners) {
            if (m.getParameterTypes()[0].isInstance(event)) {
                try {
                    m.invoke(null, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
