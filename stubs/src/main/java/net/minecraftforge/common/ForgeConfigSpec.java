/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

/** Options with defaults, comments and ranges; values come from a TOML file once bound (see ModConfig). */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private CommentedConfig config;
    private Path file;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = List.copyOf(values);
        this.sectionComments = sectionComments;
        for (ConfigValue<?> v : values) v.spec = this;
    }

    public boolean isLoaded() { return config != null; }

    /** Takes each value from the given config (null for none); missing, mistyped or out-of-range values get the default. */
    public synchronized void setConfig(CommentedConfig in) {
        CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> v : values) {
            Object raw = null;
            try {
                raw = in == null ? null : in.get(v.path);
            } catch (RuntimeException notATable) {
                raw = null;
            }
            Object value = raw == null ? null : v.reader.apply(raw);
            out.set(v.path, value != null ? value : v.getDefault());
            if (v.comment != null) out.setComment(v.path, v.comment);
        }
        sectionComments.forEach((path, comment) -> { if (out.get(path) != null) out.setComment(path, comment); });
        config = out;
    }

    /** Stand-in loading: reads the file when it exists, keeps it as this spec's file and writes it back complete. */
    public synchronized void bind(Path file) {
        CommentedConfig in = null;
        if (Files.exists(file)) {
            try (Reader r = Files.newBufferedReader(file)) {
                in = new TomlParser().parse(r);
            } catch (IOException | ParsingException e) {
                throw new IllegalStateException("Failed loading config file " + file, e);
            }
        }
        this.file = file;
        setConfig(in);
        save();
    }

    public synchronized void save() {
        // Without a bound file or a loaded config this stub returns quietly, whereas Forge's save
        // throws when no config object is present.
        if (file == null || config == null) return;
        try {
            if (file.getParent() != null) Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        new TomlWriter().write(config, file, WritingMode.REPLACE);
    }

    private synchronized Object read(List<String> path) { return config == null ? null : config.get(path); }

    private synchronized void write(List<String> path, Object value) {
        // With no config loaded, this stub first fills one with defaults and then sets the value,
        // whereas Forge's ConfigValue.set throws IllegalStateException when no config object is
        // present.
        if (config == null) setConfig(null);
        config.set(path, value);
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(split(path));
            if (comment != null) sectionComments.put(List.copyOf(currentPath), comment);
            comment = null;
            return this;
        }

        public Builder pop() { return pop(1); }

        public Builder pop(int count) {
            if (count > currentPath.size()) throw new IllegalArgumentException("Attempted to pop " + count + " elements when we only had: " + currentPath);
            for (int i = 0; i < count; i++) currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), () -> defaultValue, takeComment(null), v -> v instanceof Boolean ? v : null));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            String range = max == Integer.MAX_VALUE ? "> " + min : min == Integer.MIN_VALUE ? "< " + max : min + " ~ " + max;
            return add(new IntValue(fullPath(path), () -> defaultValue, takeComment(range), v -> {
                if (!(v instanceof Integer || v instanceof Long)) return null;
                long l = ((Number) v).longValue();
                // An out-of-range number gives the default here, whereas Forge's range correction
                // clamps it to the nearer bound, so 150 with a max of 100 becomes 100 there but
                // the default here.
                return l >= min && l <= max ? (Object) (int) l : null;
            }));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            String range = max == Double.MAX_VALUE ? "> " + min : min == -Double.MAX_VALUE ? "< " + max : min + " ~ " + max;
            return add(new DoubleValue(fullPath(path), () -> defaultValue, takeComment(range), v -> {
                if (!(v instanceof Number)) return null;
                double d = ((Number) v).doubleValue();
                // As with ints, an out-of-range double falls back to the default here instead of
                // being clamped to min or max as Forge does.
                return d >= min && d <= max ? (Object) d : null;
            }));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(fullPath(path), defaultSupplier, takeComment(null), v -> {
                if (!(v instanceof List<?> list)) return null;
                List<Object> kept = new ArrayList<>(list);
                kept.removeIf(e -> !elementValidator.test(e));
                return kept;
            }));
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values, sectionComments); }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(split(path));
            return List.copyOf(full);
        }

        private String takeComment(String range) {
            String c = comment;
            comment = null;
            if (range == null) return c;
            return c == null ? "Range: " + range : c + "\nRange: " + range;
        }

        private static List<String> split(String path) { return Arrays.asList(path.split("\\.")); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final Supplier<T> defaultSupplier;
        final String comment;
        final Function<Object, Object> reader;
        ForgeConfigSpec spec;

        ConfigValue(List<String> path, Supplier<T> defaultSupplier, String comment, Function<Object, Object> reader) {
            this.path = path;
            this.defaultSupplier = defaultSupplier;
            this.comment = comment;
            this.reader = reader;
        }

        public List<String> getPath() { return path; }

        public T getDefault() { return defaultSupplier.get(); }

        /** The loaded value, or the default while no config is loaded. */
        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            Object v = spec == null ? null : spec.read(path);
            return v == null ? getDefault() : (T) v;
        }

        public void set(T value) {
            if (spec == null) throw new IllegalStateException("Cannot set config value before the spec is built");
            spec.write(path, value);
        }

        public void save() { if (spec != null) spec.save(); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Supplier<Boolean> def, String comment, Function<Object, Object> reader) { super(path, def, comment, reader); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Supplier<Integer> def, String comment, Function<Object, Object> reader) { super(path, def, comment, reader); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, Supplier<Double> def, String comment, Function<Object, Object> reader) { super(path, def, comment, reader); }
    }
}
