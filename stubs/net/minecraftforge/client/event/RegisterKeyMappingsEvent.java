// Stand-in for Forge's RegisterKeyMappingsEvent, posted on each mod's bus at game start.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.client.KeyMapping;

/** Collects the key mappings that the game then keeps and clicks. */
public class RegisterKeyMappingsEvent {
    private final List<KeyMapping> mappings;

    public RegisterKeyMappingsEvent(List<KeyMapping> mappings) {
        this.mappings = mappings;
    }

    public void register(KeyMapping key) {
        mappings.add(key);
    }
}
