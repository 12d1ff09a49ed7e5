/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.Difficulty;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** A server with the overworld plus a level per data/<ns>/dimension/<id>.json on the class path, and a tick loop. */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private Difficulty difficulty = Difficulty.NORMAL;
    private final PlayerList playerList;

    public MinecraftServer() {
        this.playerList = new PlayerList(this);
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, List.of()));
        Pattern dimension = Pattern.compile("data/([^/]+)/dimension/(.+)\\.json");
        ModLoader.scanClassPath(dimension.pattern(), (name, bytes) -> {
            Matcher m = dimension.matcher(name);
            if (!m.matches()) return;
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(m.group(1), m.group(2)));
            levels.computeIfAbsent(key, k -> new ServerLevel(this, k, flatLayers(bytes)));
        });
    }

    /** The blocks a minecraft:flat generator lays from the bottom up, each layer's block repeated by its height; none for other generators. */
    private static List<BlockState> flatLayers(byte[] json) {
        List<BlockState> layers = new ArrayList<>();
        JsonObject generator = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("generator");
        if (generator == null || !"minecraft:flat".equals(generator.get("type").getAsString())) return layers;
        for (JsonElement element : generator.getAsJsonObject("settings").getAsJsonArray("layers")) {
            JsonObject layer = element.getAsJsonObject();
            BlockState state = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(layer.get("block").getAsString())).m_49966_();
            for (int i = 0; i < layer.get("height").getAsInt(); i++) layers.add(state);
        }
        return layers;
    }

    /** getLevel: null when the server has no such dimension */
    public ServerLevel m_129880_(ResourceKey<Level> dimension) { return levels.get(dimension); }

    /** overworld */
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }

    /** setDifficulty */
    public void m_129827_(Difficulty difficulty, boolean forced) { this.difficulty = difficulty; }

    /** The world's difficulty, which every level of this server reports. */
    public Difficulty getDifficulty() { return difficulty; }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() { return levels.values(); }

    public Iterable<ServerLevel> getAllLevels() { return m_129785_(); }

    /** getPlayerList */
    public PlayerList m_6846_() { return playerList; }

    /** tickServer: ServerTickEvent START, each level's tick, then END */
    public void m_5705_(BooleanSupplier haveTime) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, haveTime, this));
        for (ServerLevel level : levels.values()) level.m_8793_(haveTime);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, haveTime, this));
    }

    /** stopServer: ServerStoppingEvent while the levels are still there */
    public void m_7041_() { MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this)); }
}
