/*
 * A world-generation feature that builds a 7 by 7 cottage at the surface height, gated by the
 * COTTAGE_GENERATION config value. It rejects the spot when the m_280296_ test on center.m_7495_()
 * fails or the m_76170_ test on level.m_6425_(center) passes. It then resets the footprint, raises
 * walls with openings through placeWall, adds corner posts and a stepped roof, and furnishes the
 * inside, seeding the chest's loot table. Every write goes through setBlock, which always passes
 * flag 2.
 */
package com.galneren.world;

import com.mojang.serialization.Codec;
import com.galneren.WondrousConfig;
import com.galneren.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class WandmakerCottageFeature extends Feature<NoneFeatureConfiguration> {

    private static final ResourceLocation LOOT = new ResourceLocation("galneren", "chests/wandmakers_cottage");

    public WandmakerCottageFeature(Codec<NoneFeatureConfiguration> codec) { super(codec); }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        // With the config off, every placement returns false before any block is read or written.
        if (!WondrousConfig.COTTAGE_GENERATION.get()) return false;
        WorldGenLevel level = context.m_159774_();
        RandomSource random = context.m_225041_();
        int floorY = level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, context.m_159777_().m_123341_(), context.m_159777_().m_123343_());
        BlockPos center = new BlockPos(context.m_159777_().m_123341_(), floorY, context.m_159777_().m_123343_());
        if (!level.m_8055_(center.m_7495_()).m_280296_() || level.m_6425_(center).m_76170_()) return false;

        // Footprint and foundation.
        for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) {
            setBlock(level, center.m_7918_(x, 0, z), Blocks.f_50705_.m_49966_());
            // Four layers above the foundation are set to one fixed state before the walls go in,
            // so anything in the footprint up to y=4 is replaced.
            for (int y = 1; y <= 4; y++) setBlock(level, center.m_7918_(x, y, z), Blocks.f_50016_.m_49966_());
        }
        for (int y = 1; y <= 3; y++) for (int x = -3; x <= 3; x++) {
            // Along z=-3 the opening is two blocks tall at x=0 (y=1 and y=2); along z=3 it is a
            // single cell at x=-1, y=2.
            placeWall(level, center.m_7918_(x, y, -3), x == 0 && y <= 2);
            placeWall(level, center.m_7918_(x, y, 3), x == -1 && y == 2);
        }
        // Side walls run only from z=-2 to 2 because the z=±3 rows already fill the corners; each
        // side has one opening at z=0, y=2.
        for (int y = 1; y <= 3; y++) for (int z = -2; z <= 2; z++) {
            placeWall(level, center.m_7918_(-3, y, z), z == 0 && y == 2);
            placeWall(level, center.m_7918_(3, y, z), z == 0 && y == 2);
        }

        // Corner posts and roof.
        for (int y = 1; y <= 3; y++) for (int x : new int[]{-3, 3}) for (int z : new int[]{-3, 3}) {
            // Posts come after the wall loops so that they overwrite the wall blocks at the four
            // corners.
            setBlock(level, center.m_7918_(x, y, z), Blocks.f_49999_.m_49966_());
        }
        for (int x = -4; x <= 4; x++) for (int z = -4; z <= 4; z++) {
            // y = 4 + max(0, 3 - |x|), so x=±4 and ±3 sit at 4, ±2 at 5, ±1 at 6 and x=0 at 7.
            // Each column spans z from -4 to 4, one beyond the ±3 walls.
            int y = 4 + Math.max(0, 3 - Math.abs(x));
            if (Math.abs(z) <= 4) setBlock(level, center.m_7918_(x, y, z), Blocks.f_50745_.m_49966_());
        }

        // Starter wandmaking furnishings.
        setBlock(level, center.m_7918_(0, 1, 0), ModBlocks.WANDWRIGHTS_TABLE.get().m_49966_());
        // Loot is attached only when the block entity read back at this spot is a
        // ChestBlockEntity.
        BlockPos chest = center.m_7918_(2, 1, 1);
        setBlock(level, chest, Blocks.f_50087_.m_49966_());
        BlockEntity entity = level.m_7702_(chest);
        if (entity instanceof ChestBlockEntity c) c.m_59626_(LOOT, random.m_188505_());
        setBlock(level, center.m_7918_(-2, 1, 1), Blocks.f_50078_.m_49966_());
        setBlock(level, center.m_7918_(-2, 2, 1), Blocks.f_50033_.m_49966_());
        setBlock(level, center.m_7918_(2, 1, -1), Blocks.f_152482_.m_49966_());
        return true;
    }

    private static void placeWall(WorldGenLevel level, BlockPos pos, boolean opening) {
        BlockState state = opening ? Blocks.f_50016_.m_49966_() : Blocks.f_50705_.m_49966_();
        setBlock(level, pos, state);
    }

    private static void setBlock(WorldGenLevel level, BlockPos pos, BlockState state) {
        level.m_7731_(pos, state, 2);
    }
}
