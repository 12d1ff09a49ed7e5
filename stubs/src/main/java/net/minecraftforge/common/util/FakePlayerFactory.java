/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraftforge.common.util;

import java.util.HashMap;
import java.util.Map;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerLevel;

/** Hands out one fake player per level and profile. */
public class FakePlayerFactory {
    private record FakePlayerKey(ServerLevel level, GameProfile username) { }

    private static final Map<FakePlayerKey, FakePlayer> fakePlayers = new HashMap<>();

    public static FakePlayer get(ServerLevel level, GameProfile username) {
        return fakePlayers.computeIfAbsent(new FakePlayerKey(level, username), key -> new FakePlayer(key.level(), key.username()));
    }

    /** unloadLevel: forgets the fake players of a level */
    public static void unloadLevel(ServerLevel level) {
        fakePlayers.keySet().removeIf(key -> key.level() == level);
    }
}
