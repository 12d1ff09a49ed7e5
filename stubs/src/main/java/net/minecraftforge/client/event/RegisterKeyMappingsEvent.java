/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    /** Every mapping registered through this event, in order. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();

    public void register(KeyMapping mapping) {
        keyMappings.add(mapping);
    }
}
