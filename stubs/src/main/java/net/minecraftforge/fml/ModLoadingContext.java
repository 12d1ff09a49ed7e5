/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** The context of the mod being loaded; outside loading it stands for "minecraft". */
public class ModLoadingContext {
    private static final ModLoadingContext MINECRAFT = new ModLoadingContext("minecraft", new FMLJavaModLoadingContext(new EventBus()));
    /**
     * One static value shared by all threads, where Forge keeps the context thread-local.
     */
    private static ModLoadingContext active = MINECRAFT;
    private final String namespace;
    private final FMLJavaModLoadingContext extension;

    ModLoadingContext(String namespace, FMLJavaModLoadingContext extension) {
        this.namespace = namespace;
        this.extension = extension;
    }

    public static ModLoadingContext get() { return active; }

    static void setActive(ModLoadingContext context) { active = context == null ? MINECRAFT : context; }

    public String getActiveNamespace() { return namespace; }

    @SuppressWarnings("unchecked")
    public <T> T extension() { return (T) extension; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        ConfigTracker.INSTANCE.trackConfig(new ModConfig(type, spec, namespace));
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        ConfigTracker.INSTANCE.trackConfig(new ModConfig(type, spec, namespace, fileName));
    }
}
