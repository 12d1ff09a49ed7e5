/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.server.level;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.jetbrains.annotations.Nullable;

/** A player on the server. The stand-in has no game modes: creative follows abilities.instabuild, and no player is a spectator. */
public class ServerPlayer extends Player {
    /** server */
    public final MinecraftServer f_8924_;
    public final MinecraftServer server;
    /** gameMode */
    public final ServerPlayerGameMode f_8941_;
    private ResourceKey<Level> respawnDimension = Level.f_46428_;
    @Nullable private BlockPos respawnPosition;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        super(level, level.m_220360_(), level.m_220361_(), gameProfile);
        this.f_8924_ = server;
        this.server = server;
        this.f_8941_ = new ServerPlayerGameMode(this);
    }

    /** serverLevel */
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    public ServerLevel serverLevel() { return m_284548_(); }

    /** changeDimension: the player itself moves into the destination, then PlayerChangedDimensionEvent */
    @Override
    public Entity changeDimension(ServerLevel destination, ITeleporter teleporter) {
        ServerLevel origin = m_284548_();
        origin.removePlayerImmediately(this, RemovalReason.CHANGED_DIMENSION);
        Entity moved = teleporter.placeEntity(this, origin, destination, m_146908_(), spawnPortal -> {
            setLevel(destination);
            destination.m_7967_(this);
            return this;
        });
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, origin.m_46472_(), destination.m_46472_()));
        return moved;
    }

    @Override public boolean m_7500_() { return m_150110_().f_35937_; }

    @Override public boolean m_5833_() { return false; }

    /** getRespawnPosition: null when the player has none */
    @Nullable public BlockPos m_8961_() { return respawnPosition; }

    /** getRespawnDimension */
    public ResourceKey<Level> m_8963_() { return respawnDimension; }

    /** setRespawnPosition */
    public void m_9158_(ResourceKey<Level> dimension, @Nullable BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        this.respawnDimension = pos == null ? Level.f_46428_ : dimension;
        this.respawnPosition = pos;
    }

    /** openMenu: closes the open menu, then opens the provider's under the next container id */
    @Override
    public OptionalInt m_5893_(@Nullable MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        if (f_36096_ != null) m_6915_();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(containerCounter, m_150109_(), this);
        if (menu == null) return OptionalInt.empty();
        f_36096_ = menu;
        return OptionalInt.of(containerCounter);
    }
}
