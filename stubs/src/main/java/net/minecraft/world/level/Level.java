/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

/** A level: blocks and block entities by packed position (the flat ground, else air, where unset), entities in insertion order. */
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
    private static final int MIN_Y = -64;
    private static final FluidState SOURCE = new FluidState(false, true);
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    /** A flat generator's layers, one state a y from the bottom of the level up. */
    protected final List<BlockState> ground = new ArrayList<>();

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

    /** isLoaded: inside the build height */
    public boolean m_46805_(BlockPos pos) { return pos.m_123342_() >= MIN_Y && pos.m_123342_() < maxBuildHeight; }

    @Override public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos.m_121878_(), ground(pos.m_123342_())); }

    private BlockState ground(int y) {
        return y >= MIN_Y && y - MIN_Y < ground.size() ? ground.get(y - MIN_Y) : Blocks.f_50016_.m_49966_();
    }

    @Override public FluidState m_6425_(BlockPos pos) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(m_8055_(pos).m_60734_());
        return id != null && (id.m_135815_().equals("water") || id.m_135815_().equals("lava")) ? SOURCE : FluidState.EMPTY;
    }

    @Override public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos.m_121878_()); }

    /** setBlock: a chest gets its block entity; a block change drops the old one */
    @Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (!m_46805_(pos) || old == state) return false;
        long key = pos.m_121878_();
        if (state == ground(pos.m_123342_())) blocks.remove(key); else blocks.put(key, state);
        if (old.m_60734_() != state.m_60734_()) {
            blockEntities.remove(key);
            if (state.m_60713_(Blocks.f_50087_)) blockEntities.put(key, new ChestBlockEntity(pos.m_7949_(), state));
        }
        return true;
    }

    /** getHeight: one above the highest non-air (surface types) or solid block of the column */
    @Override public int m_6924_(Heightmap.Types type, int x, int z) {
        boolean surface = type == Heightmap.Types.WORLD_SURFACE || type == Heightmap.Types.WORLD_SURFACE_WG;
        for (int y = maxBuildHeight - 1; y >= MIN_Y; y--) {
            BlockState state = m_8055_(new BlockPos(x, y, z));
            if (surface ? !state.m_60795_() : state.m_280296_()) return y + 1;
        }
        return MIN_Y;
    }

    /** addFreshEntity: false when an entity with that UUID is already here */
    @Override public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || entities.stream().anyMatch(e -> !e.m_213877_() && e.m_20148_().equals(entity.m_20148_()))) return false;
        return entities.add(entity);
    }

    public boolean addFreshEntity(Entity entity) { return m_7967_(entity); }

    @Override public boolean m_45756_(Entity entity, AABB box) { return !anyBlock(box, p -> m_8055_(p).m_280296_()); }

    @Override public boolean m_46855_(AABB box) { return anyBlock(box, p -> !m_6425_(p).m_76178_()); }

    private boolean anyBlock(AABB box, Predicate<BlockPos> test) {
        for (BlockPos p : BlockPos.m_121940_(BlockPos.m_274561_(box.minX, box.minY, box.minZ),
                BlockPos.m_274561_(box.maxX - 1.0E-7D, box.maxY - 1.0E-7D, box.maxZ - 1.0E-7D)))
            if (test.test(p)) return true;
        return false;
    }

    /** The entities not removed, in the order they were added. */
    protected List<Entity> liveEntities() { return entities.stream().filter(e -> !e.m_213877_()).toList(); }

    /** getEntitiesOfClass */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return liveEntities().stream().filter(e -> type.isInstance(e) && e.m_20191_().m_82381_(box))
                .map(type::cast).filter(filter).collect(Collectors.toList());
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return m_6443_(type, box, filter);
    }

    /** broadcastEntityEvent: handled by the entity itself, as a client would */
    public void m_7605_(Entity entity, byte event) { entity.m_7822_(event); }

    /** playSound: sounds are not played */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
