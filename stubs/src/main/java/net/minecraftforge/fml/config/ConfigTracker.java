/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    private final List<ModConfig> configs = new ArrayList<>();

    /** The config directory: system property forge.configDir, default "config" under the working directory. */
    public static Path configDir() { return Paths.get(System.getProperty("forge.configDir", "config")); }

    public synchronized void trackConfig(ModConfig config) {
        configs.removeIf(c -> c.getFileName().equals(config.getFileName()));
        configs.add(config);
    }

    public synchronized void loadConfigs(ModConfig.Type type, Path configDir) {
        for (ModConfig c : configs) if (c.getType() == type) c.load(configDir);
    }
}
