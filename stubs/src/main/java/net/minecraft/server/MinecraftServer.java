/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

/** A server with its levels by dimension key (the overworld from the start) and its player list. */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;

    public MinecraftServer() {
        this.playerList = new PlayerList(this);
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
    }

    /** getLevel: null when the server has no such dimension */
    public ServerLevel m_129880_(ResourceKey<Level> dimension) { return levels.get(dimension); }

    /** overworld */
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() { return levels.values(); }

    public Iterable<ServerLevel> getAllLevels() { return m_129785_(); }

    /** getPlayerList */
    public PlayerList m_6846_() { return playerList; }
}
