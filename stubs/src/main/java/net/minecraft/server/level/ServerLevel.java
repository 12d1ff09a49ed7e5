/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private BlockPos sharedSpawnPos = new BlockPos(0, 0, 0);
    private float sharedSpawnAngle;

    /** ground: the blocks its flat generator lays from the bottom up, if any */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, List<BlockState> ground) {
        super(dimension, false);
        this.server = server;
        this.ground.addAll(ground);
    }

    /** getServer */
    @Override public MinecraftServer m_7654_() { return server; }

    @Override public Difficulty m_46791_() { return server.getDifficulty(); }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() { return dataStorage; }

    /** tick: game time, then each entity not removed; removed entities are dropped */
    public void m_8793_(BooleanSupplier haveTime) {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) if (!entity.m_213877_()) entity.m_8119_();
        entities.removeIf(Entity::m_213877_);
    }

    /** removePlayerImmediately: the player leaves this level's entities */
    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) { entities.remove(player); }

    /** players */
    public List<ServerPlayer> m_6907_() {
        return liveEntities().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    /** getAllEntities */
    public Iterable<Entity> m_8583_() { return liveEntities(); }

    public Iterable<Entity> getAllEntities() { return m_8583_(); }

    /** getEntity(UUID) */
    public Entity m_8791_(UUID id) {
        return liveEntities().stream().filter(e -> e.m_20148_().equals(id)).findFirst().orElse(null);
    }

    /** getSharedSpawnPos */
    public BlockPos m_220360_() { return sharedSpawnPos; }

    /** getSharedSpawnAngle */
    public float m_220361_() { return sharedSpawnAngle; }

    /** sendParticles to all players: particles are not sent, so no player receives any */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        return 0;
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
                                                         double dx, double dy, double dz, double speed) {
        return m_8767_(particle, x, y, z, count, dx, dy, dz, speed);
    }

    /** sendParticles to one player: particles are not sent */
    public <T extends ParticleOptions> boolean m_8624_(ServerPlayer player, T particle, boolean force, double x, double y,
                                                       double z, int count, double dx, double dy, double dz, double speed) {
        return false;
    }
}
