/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.level.material;

/** A fluid state reduced to what callers read: empty, or a source or flowing fluid. */
public final class FluidState {
    public static final FluidState EMPTY = new FluidState(true, false);

    private final boolean empty;
    private final boolean source;

    public FluidState(boolean empty, boolean source) {
        this.empty = empty;
        this.source = source;
    }

    /** isEmpty */
    public boolean m_76178_() { return empty; }

    /** isSource */
    public boolean m_76170_() { return source; }
}
