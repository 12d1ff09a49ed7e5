/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.core.particles;

/** Opaque particle options; particles are no-ops in the stand-in. */
public interface ParticleOptions {
}
