/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BiConsumer;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * The stand-in's loading flow: finds @Mod and @Mod.EventBusSubscriber classes on the class path,
 * constructs each mod with its own mod bus, registers subscribers, then fires registration,
 * attribute creation, config loading, common setup and (on CLIENT) the client events.
 * Loading happens once per JVM; a later load for another dist adds that dist's subscribers and events.
 */
public class ModLoader {
    private static final ModLoader INSTANCE = new ModLoader();

    private final Map<String, ModLoadingContext> mods = new LinkedHashMap<>();
    private final Map<String, String> modPackages = new HashMap<>();
    private final List<Class<?>> subscribers = new ArrayList<>();
    private final Set<Dist> loadedDists = EnumSet.noneOf(Dist.class);
    private final Map<Class<?>, Event> posted = new HashMap<>();

    public static ModLoader get() { return INSTANCE; }

    public static synchronized void load(Dist dist) {
        FMLEnvironment.dist = dist;
        ModLoader ml = INSTANCE;
        if (ml.loadedDists.contains(dist)) return;
        boolean first = ml.loadedDists.isEmpty();
        // Forge finds mods through their mods.toml metadata and an annotation scan; this stub
        // instead searches class bytes for the Mod type's descriptor, so a @Mod class needs no
        // mods.toml here.
        if (first) ml.discover();
        ml.loadedDists.add(dist);
        for (Class<?> sub : ml.subscribers) {
            Mod.EventBusSubscriber ann = sub.getAnnotation(Mod.EventBusSubscriber.class);
            List<Dist> dists = Arrays.asList(ann.value());
            // Forge loads one dist per process; here a later load for another dist skips any
            // subscriber already registered under an earlier loaded dist, so a subscriber for both
            // CLIENT and DEDICATED_SERVER, registered at a first DEDICATED_SERVER load, is not
            // registered again at a CLIENT load.
            if (!dists.contains(dist) || !first && ml.loadedDists.stream().anyMatch(d -> d != dist && dists.contains(d))) continue;
            ModLoadingContext mod = ml.mods.get(ml.modIdOf(sub, ann.modid()));
            if (mod == null) continue;
            if (ann.bus() == Mod.EventBusSubscriber.Bus.MOD) {
                FMLJavaModLoadingContext ctx = mod.extension();
                ctx.getModEventBus().register(sub);
            } else {
                MinecraftForge.EVENT_BUS.register(sub);
            }
        }
        if (first) {
            List<ForgeRegistry<?>> registries = ForgeRegistry.all();
            registries.sort((a, b) -> rank(a) - rank(b));
            for (ForgeRegistry<?> registry : registries) ml.postEvent(new RegisterEvent(registry.getRegistryKey(), registry));
            ForgeHooks.modifyAttributes();
            ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, ConfigTracker.configDir());
            // Forge loads SERVER configs per world when a server starts, from that world's
            // serverconfig folder; this stub loads them once at mod loading from the shared config
            // directory.
            ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, ConfigTracker.configDir());
            ml.postEvent(new FMLCommonSetupEvent());
        }
        if (dist == Dist.CLIENT) {
            ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, ConfigTracker.configDir());
            ml.postEvent(new FMLClientSetupEvent());
            ml.postEvent(new RegisterKeyMappingsEvent());
            ml.postEvent(new EntityRenderersEvent.RegisterRenderers());
            ml.postEvent(new EntityRenderersEvent.RegisterLayerDefinitions());
        }
    }

    /** Posts the event on every mod bus, with that mod's loading context active. */
    public void postEvent(Event event) {
        posted.put(event.getClass(), event);
        // Mods get each event one after another on the calling thread, in discovery order, whereas
        // Forge dispatches setup events such as common and client setup to mods in parallel.
        for (ModLoadingContext mod : mods.values()) {
            ModLoadingContext.setActive(mod);
            try {
                FMLJavaModLoadingContext ctx = mod.extension();
                ctx.getModEventBus().post(event);
            } finally {
                ModLoadingContext.setActive(null);
            }
        }
    }

    /** The last instance of this event type the loader posted (so the client stand-in can read what mods registered). */
    @SuppressWarnings("unchecked")
    public <E extends Event> E getPostedEvent(Class<E> type) { return (E) posted.get(type); }

    private static int rank(ForgeRegistry<?> registry) {
        String path = registry.getRegistryName().m_135815_();
        return path.equals("block") ? 0 : path.equals("item") ? 1 : 2;
    }

    private String modIdOf(Class<?> subscriber, String modid) {
        if (!modid.isEmpty()) return modid;
        String best = null;
        int bestLength = -1;
        for (Map.Entry<String, String> e : modPackages.entrySet()) {
            String pkg = e.getValue();
            if ((subscriber.getName().startsWith(pkg + ".") || pkg.isEmpty()) && pkg.length() > bestLength) {
                best = e.getKey();
                bestLength = pkg.length();
            }
        }
        return best != null ? best : mods.keySet().stream().findFirst().orElse(null);
    }

    private void discover() {
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (String name : classesMentioning("net.minecraftforge.fml.common.Mod")) {
            Class<?> cls;
            try {
                cls = Class.forName(name, false, loader);
            } catch (Throwable e) {
                continue;
            }
            Mod mod = cls.getAnnotation(Mod.class);
            if (mod != null) construct(mod.value(), cls);
            if (cls.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(cls);
        }
    }

    private void construct(String modId, Class<?> modClass) {
        if (mods.containsKey(modId)) throw new IllegalStateException("Duplicate mod id " + modId + ": " + modClass.getName());
        ModLoadingContext context = new ModLoadingContext(modId, new FMLJavaModLoadingContext(new EventBus()));
        mods.put(modId, context);
        modPackages.put(modId, modClass.getPackageName());
        ModLoadingContext.setActive(context);
        try {
            var ctor = modClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
            throw new IllegalStateException("Failed to create mod instance. ModID: " + modId + ", class " + modClass.getName(), cause);
        } finally {
            ModLoadingContext.setActive(null);
        }
    }

    /** Names of the classes on the class path whose bytes name the given type (or, for an annotation, its nested types). */
    public static Set<String> classesMentioning(String type) {
        String descriptor = "L" + type.replace('.', '/');
        Set<String> found = new TreeSet<>();
        scanClassPath(".+\\.class", (name, bytes) -> {
            if (!name.startsWith("META-INF/") && new String(bytes, StandardCharsets.ISO_8859_1).contains(descriptor)) found.add(className(name));
        });
        found.remove("module-info");
        return found;
    }

    /** Hands each class-path file (directories and jars, following jar manifest Class-Path) whose path matches the regex, with its bytes, to visit. */
    public static void scanClassPath(String regex, BiConsumer<String, byte[]> visit) {
        Pattern pattern = Pattern.compile(regex);
        Set<Path> seen = new LinkedHashSet<>();
        Deque<Path> todo = new ArrayDeque<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator))
            if (!entry.isEmpty()) todo.add(Paths.get(entry).toAbsolutePath().normalize());
        while (!todo.isEmpty()) {
            Path entry = todo.poll();
            if (!seen.add(entry) || !Files.exists(entry)) continue;
            try {
                if (Files.isDirectory(entry)) {
                    try (Stream<Path> files = Files.walk(entry)) {
                        for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                            String name = entry.relativize(f).toString().replace(File.separatorChar, '/');
                            if (pattern.matcher(name).matches()) visit.accept(name, Files.readAllBytes(f));
                        }
                    }
                } else {
                    try (JarFile jar = new JarFile(entry.toFile())) {
                        Manifest mf = jar.getManifest();
                        String cp = mf == null ? null : mf.getMainAttributes().getValue("Class-Path");
                        if (cp != null) for (String ref : cp.trim().split("\\s+")) {
                            if (ref.isEmpty()) continue;
                            try {
                                Path p = ref.startsWith("file:") ? Paths.get(java.net.URI.create(ref)) : entry.resolveSibling(java.net.URLDecoder.decode(ref, StandardCharsets.UTF_8));
                                todo.add(p.toAbsolutePath().normalize());
                            } catch (RuntimeException ignored) {
                                // unusable manifest entry
                            }
                        }
                        for (ZipEntry ze : (Iterable<java.util.jar.JarEntry>) jar.stream()::iterator) {
                            if (!pattern.matcher(ze.getName()).matches()) continue;
                            try (InputStream in = jar.getInputStream(ze)) {
                                visit.accept(ze.getName(), in.readAllBytes());
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot scan class path entry " + entry, e);
            }
        }
    }

    private static String className(String file) { return file.substring(0, file.length() - ".class".length()).replace('/', '.'); }
}
