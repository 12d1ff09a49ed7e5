/*
 * A world-generation feature that builds one of nine small site layouts at the surface above the
 * placement origin, then places a chest two blocks along x and one up from center and seeds its
 * loot table. The place method reads the surface height and rejects the spot when the m_280296_
 * test on the state at center.m_7495_() fails. It then takes two block kinds for the site type
 * from primary and accent, and hands off to the crater, camp or ruin builder. Each instance is
 * bound to one SiteType at construction, and every branch reads that final type field.
 */
package com.galneren.world;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class MagicSiteFeature extends Feature<NoneFeatureConfiguration> {

    /**
     * CRATER and CAMP have their own builders and every other type goes through buildRuin.
     * LIBRARY, MENAGERIE, SANCTUARY, STORMWATCH and OBSERVATORY add extras there, and ACADEMY and
     * OSSUARY use the plain ruin.
     */
    public enum SiteType { ACADEMY, MENAGERIE, OSSUARY, STORMWATCH, OBSERVATORY, SANCTUARY, CRATER, CAMP, LIBRARY }
    private static final ResourceLocation LOOT = new ResourceLocation("galneren", "chests/magical_site");

    private final SiteType type;

    public MagicSiteFeature(Codec<NoneFeatureConfiguration> codec, SiteType type) { super(codec); this.type = type; }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        RandomSource random = context.m_225041_();
        // Height comes from the WORLD_SURFACE_WG heightmap at the origin's x and z, so the
        // origin's own y is discarded.
        int floorY = level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, context.m_159777_().m_123341_(), context.m_159777_().m_123343_());
        BlockPos center = new BlockPos(context.m_159777_().m_123341_(), floorY, context.m_159777_().m_123343_());
        if (!level.m_8055_(center.m_7495_()).m_280296_()) return false;

        Block floor = primary();
        Block accent = accent();
        if (type == SiteType.CRATER) buildCrater(level, center, floor, accent);
        else if (type == SiteType.CAMP) buildCamp(level, center, floor, accent);
        else buildRuin(level, center, floor, accent);
        BlockPos chest = center.m_7918_(2, 1, 0);
        level.m_7731_(chest, Blocks.f_50087_.m_49966_(), 2);
        BlockEntity entity = level.m_7702_(chest);
        // Loot is attached only when the block entity read back is a ChestBlockEntity, with a seed
        // drawn from the context random.
        if (entity instanceof ChestBlockEntity c) c.m_59626_(LOOT, random.m_188505_());
        // Ossuary sites tag whatever block entity is there with a boolean WondrousRivalCrypt
        // entry, even if it is not a chest; a null entity skips both steps.
        if (entity != null && type == SiteType.OSSUARY) entity.getPersistentData().m_128379_("WondrousRivalCrypt", true);
        return true;
    }

    private void buildRuin(WorldGenLevel level, BlockPos center, Block floor, Block accent) {
        // LIBRARY widens the half-width from 4 to 5, so its floor is 11 by 11 instead of 9 by 9
        // and its pillars move to the ±5 corners.
        int size = type == SiteType.LIBRARY ? 5 : 4;
        for (int x = -size; x <= size; x++) for (int z = -size; z <= size; z++) {
            // This parses as ((x + z) & 3) == 0 because + binds tighter than &, so accent falls
            // where x + z is a multiple of 4, negatives included: x=-3, z=-1 gives -4 & 3 = 0
            // (accent), and x=1, z=2 gives 3 (floor).
            level.m_7731_(center.m_7918_(x, 0, z), (x + z & 3) == 0 ? accent.m_49966_() : floor.m_49966_(), 2);
        }
        for (int x : new int[]{-size, size}) for (int z : new int[]{-size, size}) {
            // Pillars run from y=1 up to 10 blocks for STORMWATCH, 7 for OBSERVATORY and 5 for any
            // other type.
            int pillarHeight = type == SiteType.STORMWATCH ? 10 : type == SiteType.OBSERVATORY ? 7 : 5;
            for (int y = 1; y <= pillarHeight; y++) level.m_7731_(center.m_7918_(x, y, z), accent.m_49966_(), 2);
        }
        // Three-block columns stand at x = ±4, one step inside the ±5 library edge, at z = -3, -1,
        // 1 and 3.
        if (type == SiteType.LIBRARY) for (int z = -3; z <= 3; z += 2) {
            for (int y = 1; y <= 3; y++) {
                level.m_7731_(center.m_7918_(-4, y, z), Blocks.f_50078_.m_49966_(), 2);
                level.m_7731_(center.m_7918_(4, y, z), Blocks.f_50078_.m_49966_(), 2);
            }
        }
        // Two five-block rows sit at z = ±3 on the first layer above the floor.
        if (type == SiteType.MENAGERIE) for (int x = -2; x <= 2; x++) {
            level.m_7731_(center.m_7918_(x, 1, -3), Blocks.f_50183_.m_49966_(), 2);
            level.m_7731_(center.m_7918_(x, 1, 3), Blocks.f_50183_.m_49966_(), 2);
        }
        if (type == SiteType.SANCTUARY) {
            level.m_7731_(center.m_7918_(0, 1, 0), Blocks.f_50746_.m_49966_(), 2);
            for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++) {
                // With x and z limited to ±2, |x| + |z| == 3 picks eight cells such as (1, 2) and
                // (-2, 1), a diamond ring that leaves out the ±3 axis points.
                if (Math.abs(x) + Math.abs(z) == 3) level.m_7731_(center.m_7918_(x, 1, z), Blocks.f_152542_.m_49966_(), 2);
            }
        }
    }

    private static void buildCrater(WorldGenLevel level, BlockPos center, Block floor, Block accent) {
        for (int x = -5; x <= 5; x++) for (int z = -5; z <= 5; z++) {
            // Cells between 3.5 and 5.5 form an outer floor ring and cells under 2.0 an inner
            // accent disc. The band in between is left as it was: (3, 0) at distance 3 is skipped,
            // and so is the corner (5, 5) at about 7.07.
            double dist = Math.sqrt(x * x + z * z);
            if (dist >= 3.5 && dist <= 5.5) level.m_7731_(center.m_7918_(x, 0, z), floor.m_49966_(), 2);
            if (dist < 2.0) level.m_7731_(center.m_7918_(x, 0, z), accent.m_49966_(), 2);
        }
        level.m_7731_(center.m_7494_(), Blocks.f_152492_.m_49966_(), 2);
    }

    private static void buildCamp(WorldGenLevel level, BlockPos center, Block floor, Block accent) {
        // The camp floor is a 9 by 7 rectangle, longer along x than along z.
        for (int x = -4; x <= 4; x++) for (int z = -3; z <= 3; z++) level.m_7731_(center.m_7918_(x, 0, z), floor.m_49966_(), 2);
        // Two five-block accent rows run along z at x = ±3, one layer up and one step inside the
        // ±4 floor edge.
        for (int z = -2; z <= 2; z++) {
            level.m_7731_(center.m_7918_(-3, 1, z), accent.m_49966_(), 2);
            level.m_7731_(center.m_7918_(3, 1, z), accent.m_49966_(), 2);
        }
        level.m_7731_(center.m_7494_(), Blocks.f_50683_.m_49966_(), 2);
    }

    private Block primary() {
        // The enum switch has one case per SiteType and no default, so a new site type needs a
        // case here and in accent before it compiles.
        return switch (type) {
            case ACADEMY -> Blocks.f_50222_;
            case MENAGERIE -> Blocks.f_50379_;
            case OSSUARY -> Blocks.f_50453_;
            case STORMWATCH -> Blocks.f_152510_;
            case OBSERVATORY -> Blocks.f_50354_;
            case SANCTUARY -> Blocks.f_152544_;
            case CRATER -> Blocks.f_50080_;
            case CAMP -> Blocks.f_50546_;
            case LIBRARY -> Blocks.f_152589_;
        };
    }

    private Block accent() {
        return switch (type) {
            case ACADEMY -> Blocks.f_152490_;
            case MENAGERIE -> Blocks.f_50377_;
            case OSSUARY -> Blocks.f_50136_;
            case STORMWATCH -> Blocks.f_152587_;
            case OBSERVATORY -> Blocks.f_50568_;
            case SANCTUARY -> Blocks.f_49999_;
            case CRATER -> Blocks.f_50723_;
            case CAMP -> Blocks.f_50104_;
            // LIBRARY's accent is the same block its shelf columns use, so those columns match its
            // pillars and floor accents.
            case LIBRARY -> Blocks.f_50078_;
        };
    }
}
