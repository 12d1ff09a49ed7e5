/*
 * Tracks blocks swapped in temporarily and puts the recorded block back once its expiry time is
 * reached. place records the prior state and expiry in a static map keyed by dimension and
 * position, then writes the new state; tick, called repeatedly with the server, restores and drops
 * entries whose time has come. restoreAll empties the map at once.
 */
package com.galneren.magic;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class TemporaryBlockManager
{
    private static final Map<Key, Entry> BLOCKS = new HashMap<>();

    private TemporaryBlockManager()
    {
    }

    public static void place(ServerLevel level, BlockPos pos, BlockState state, int lifetime)
    {
        // Returns early unless at least one of two checks on the block currently at pos passes, so
        // positions failing both are never replaced or tracked.
        if (!level.m_8055_(pos).m_247087_() && !level.m_8055_(pos).m_60795_())
        {
            return;
        }
        Key key = new Key(level.m_46472_(), pos.m_7949_());
        // Keep the first recorded state so repeated placements still restore the real original block
        BLOCKS.putIfAbsent(key, new Entry(level.m_8055_(pos), level.m_46467_() + lifetime));
        level.m_7731_(pos, state, 3);
    }

    public static void tick(MinecraftServer server)
    {
        Iterator<Map.Entry<Key, Entry>> iterator = BLOCKS.entrySet().iterator();
        // Removal goes through the iterator so the map can shrink during the loop without a
        // ConcurrentModificationException.
        while (iterator.hasNext())
        {
            Map.Entry<Key, Entry> tracked = iterator.next();
            ServerLevel level = server.m_129880_(tracked.getKey().dimension());
            if (level == null)
            {
                // Entries whose dimension has no level are kept and retried on later ticks.
                continue;
            }
            // Inclusive check: an entry expiring at 140 is restored on the first tick where the
            // time is 140 or more.
            if (level.m_46467_() >= tracked.getValue().expires())
            {
                level.m_7731_(tracked.getKey().pos(), tracked.getValue().original(), 3);
                iterator.remove();
            }
        }
    }

    // Puts every pending block back while the server's levels are still there, so none outlives its world.
    public static void restoreAll(MinecraftServer server)
    {
        BLOCKS.forEach((key, entry) ->
        {
            ServerLevel level = server.m_129880_(key.dimension());
            if (level != null)
            {
                level.m_7731_(key.pos(), entry.original(), 3);
            }
        });
        // Entries whose level was null are dropped here without being restored.
        BLOCKS.clear();
    }

    /**
     * Record equality over dimension and position gives one entry per position in each dimension.
     */
    private record Key(ResourceKey<Level> dimension, BlockPos pos)
    {
    }

    private record Entry(BlockState original, long expires)
    {
    }
}
