/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.Difficulty;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** A server with the overworld plus a level per data/<ns>/dimension/<id>.json on the class path, and a tick loop. */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private Difficulty difficulty = Difficulty.NORMAL;
    private final PlayerList playerList;

    public MinecraftServer() {
        this.playerList = new PlayerList(this);
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
        Pattern dimension = Pattern.compile("data/([^/]+)/dimension/(.+)\\.json");
        scanClassPath(dimension.pattern(), (name, bytes) -> {
            Matcher m = dimension.matcher(name);
            if (!m.matches()) return;
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(m.group(1), m.group(2)));
            levels.computeIfAbsent(key, k -> new ServerLevel(this, k));
        });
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

    /** Stand-in: hands each class-path file (directories and jars) whose path matches the regex, with its bytes, to visit. */
    public static void scanClassPath(String regex, BiConsumer<String, byte[]> visit) {
        Pattern pattern = Pattern.compile(regex);
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            Path root = Paths.get(entry);
            try {
                if (Files.isDirectory(root)) {
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                            String name = root.relativize(f).toString().replace(File.separatorChar, '/');
                            if (pattern.matcher(name).matches()) visit.accept(name, Files.readAllBytes(f));
                        }
                    }
                } else if (Files.isRegularFile(root)) {
                    try (ZipFile zip = new ZipFile(root.toFile())) {
                        for (ZipEntry e : Collections.list(zip.entries()))
                            if (pattern.matcher(e.getName()).matches()) visit.accept(e.getName(), zip.getInputStream(e).readAllBytes());
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot scan class path entry " + root, e);
            }
        }
    }
}
