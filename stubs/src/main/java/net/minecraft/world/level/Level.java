/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

/** A level's simple state (dimension, side, random, game time, border); world logic comes later. */
public abstract class Level implements LevelAccessor {
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    private static final float[] MOON_BRIGHTNESS_PER_PHASE = {1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F};

    /** isClientSide */
    public final boolean f_46443_;
    /** random */
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    private final WorldBorder worldBorder = new WorldBorder();
    private final DamageSources damageSources = new DamageSources();
    protected long gameTime;
    protected int maxBuildHeight = 320;
    protected Difficulty difficulty = Difficulty.NORMAL;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() { return dimension; }

    /** getGameTime */
    public long m_46467_() { return gameTime; }

    public long getGameTime() { return m_46467_(); }

    /** getDifficulty */
    @Override public Difficulty m_46791_() { return difficulty; }

    /** damageSources */
    public DamageSources m_269111_() { return damageSources; }

    /** getMaxBuildHeight */
    public int m_151558_() { return maxBuildHeight; }

    /** getWorldBorder */
    @Override public WorldBorder m_6857_() { return worldBorder; }

    /** getServer: none on this side */
    @Override public MinecraftServer m_7654_() { return null; }

    /** Local difficulty with no chunk inhabited time, the moon phase following the game time. */
    @Override
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        float moon = MOON_BRIGHTNESS_PER_PHASE[(int) (gameTime / 24000L % 8L + 8L) % 8];
        return new DifficultyInstance(m_46791_(), gameTime, 0L, moon);
    }

    /** isLoaded */
    public boolean m_46805_(BlockPos pos) { throw new UnsupportedOperationException("Level.isLoaded"); }

    @Override public BlockState m_8055_(BlockPos pos) { throw new UnsupportedOperationException("Level.getBlockState"); }

    @Override public FluidState m_6425_(BlockPos pos) { throw new UnsupportedOperationException("Level.getFluidState"); }

    @Override public BlockEntity m_7702_(BlockPos pos) { throw new UnsupportedOperationException("Level.getBlockEntity"); }

    @Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) { throw new UnsupportedOperationException("Level.setBlock"); }

    @Override public int m_6924_(Heightmap.Types type, int x, int z) { throw new UnsupportedOperationException("Level.getHeight"); }

    @Override public boolean m_7967_(Entity entity) { throw new UnsupportedOperationException("Level.addFreshEntity"); }

    public boolean addFreshEntity(Entity entity) { return m_7967_(entity); }

    @Override public boolean m_45756_(Entity entity, AABB box) { throw new UnsupportedOperationException("Level.noCollision"); }

    @Override public boolean m_46855_(AABB box) { throw new UnsupportedOperationException("Level.containsAnyLiquid"); }

    /** getEntitiesOfClass */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        throw new UnsupportedOperationException("Level.getEntitiesOfClass");
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return m_6443_(type, box, filter);
    }

    /** broadcastEntityEvent */
    public void m_7605_(Entity entity, byte event) { throw new UnsupportedOperationException("Level.broadcastEntityEvent"); }

    /** playSound: sounds are not played */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
