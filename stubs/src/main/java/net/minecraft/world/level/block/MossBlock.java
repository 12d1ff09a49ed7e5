/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class MossBlock extends Block implements BonemealableBlock {
    public MossBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClientSide) { return level.m_8055_(pos.m_7494_()).m_60795_(); }

    @Override public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) { return true; }

    /** performBonemeal: a moss patch of radius 1 or 2 over the stone and dirt open to the air (the host's feature also plants on it) */
    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        int r = 1 + random.m_188503_(2);
        for (BlockPos p : BlockPos.m_121940_(pos.m_7918_(-r, -1, -r), pos.m_7918_(r, 1, r))) {
            BlockState s = level.m_8055_(p);
            if ((s.m_60713_(Blocks.f_50069_) || s.m_204336_(BlockTags.f_144274_)) && level.m_8055_(p.m_7494_()).m_60795_())
                level.m_7731_(p.m_7949_(), m_49966_(), 2);
        }
    }
}
