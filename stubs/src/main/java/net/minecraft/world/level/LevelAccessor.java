/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;

/** Stands for LevelAccessor together with LevelWriter, EntityGetter and CollisionGetter. */
public interface LevelAccessor extends LevelReader {
    /** setBlock */
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    /** getServer */
    MinecraftServer m_7654_();

    /** getDifficulty */
    Difficulty m_46791_();

    /** getCurrentDifficultyAt */
    DifficultyInstance getCurrentDifficultyAt(BlockPos pos);

    /** getWorldBorder */
    WorldBorder m_6857_();

    /** addFreshEntity */
    boolean m_7967_(Entity entity);

    /** noCollision */
    boolean m_45756_(Entity entity, AABB box);

    /** containsAnyLiquid */
    boolean m_46855_(AABB box);
}
