/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** An opaque sound id; playing sounds is a no-op in the stand-in. */
public class SoundEvent {
    private final ResourceLocation location;

    private SoundEvent(ResourceLocation location) {
        this.location = location;
    }

    /** createVariableRangeEvent */
    public static SoundEvent m_262824_(ResourceLocation location) { return new SoundEvent(location); }

    /** getLocation */
    public ResourceLocation m_11660_() { return location; }
}
