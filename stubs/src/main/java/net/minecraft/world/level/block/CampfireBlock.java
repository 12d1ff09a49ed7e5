/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** A campfire reduced to its lit state (default lit, as placed in the host). */
public class CampfireBlock extends Block {
    /** LIT */
    public static final BooleanProperty f_51227_ = BooleanProperty.m_61465_("lit");

    public CampfireBlock(boolean spawnParticles, int fireDamage, BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(stateFor(Map.of(f_51227_, true)));
    }
}
