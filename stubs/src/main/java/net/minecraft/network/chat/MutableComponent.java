/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraftforge.fml.ModLoader;

/** A literal or translatable text with a style and appended siblings. */
public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    @Override public Style m_7383_() { return style; }
    @Override public List<Component> m_7360_() { return siblings; }

    /** setStyle */
    public MutableComponent m_6270_(Style style) {
        this.style = style;
        return this;
    }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** withStyle(ChatFormatting): applies the colour or format to this component's style */
    public MutableComponent m_130940_(ChatFormatting format) { return m_6270_(style.m_131157_(format)); }
    public MutableComponent withStyle(ChatFormatting format) { return m_130940_(format); }

    @Override public MutableComponent m_6879_() { return new MutableComponent(text, key, args); }

    @Override public MutableComponent m_6881_() {
        MutableComponent copy = m_6879_().m_6270_(style);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(text != null ? text : translate());
        for (Component sibling : siblings) sb.append(sibling.getString());
        return sb.toString();
    }

    /** As the game: %s and %n$s take arguments, %% is a percent sign; any other pattern shows the raw template. */
    private String translate() {
        String template = Lang.TABLE.getOrDefault(key, key);
        StringBuilder sb = new StringBuilder();
        Matcher m = FORMAT.matcher(template);
        int next = 0, end = 0;
        while (m.find(end)) {
            String between = template.substring(end, m.start());
            if (between.indexOf('%') >= 0) return template;
            sb.append(between);
            String whole = template.substring(m.start(), m.end());
            if ("%%".equals(whole)) sb.append('%');
            else if (!"s".equals(m.group(2))) return template;
            else {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                if (index < 0 || index >= args.length) return template;
                Object arg = args[index];
                sb.append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
            }
            end = m.end();
        }
        String rest = template.substring(end);
        return rest.indexOf('%') >= 0 ? template : sb.append(rest).toString();
    }

    static JsonElement toJson(Component component) {
        JsonObject json = new JsonObject();
        Style.writeJson(component.m_7383_(), json);
        if (!component.m_7360_().isEmpty()) {
            JsonArray extra = new JsonArray();
            for (Component sibling : component.m_7360_()) extra.add(toJson(sibling));
            json.add("extra", extra);
        }
        // Only MutableComponent instances serialize in this stub; any other Component
        // implementation gets a ClassCastException, while the game serializes any component.
        MutableComponent c = (MutableComponent) component;
        if (c.text != null) json.addProperty("text", c.text);
        else {
            json.addProperty("translate", c.key);
            if (c.args.length > 0) {
                JsonArray with = new JsonArray();
                for (Object arg : c.args) {
                    if (arg instanceof Component a) with.add(toJson(a));
                    else with.add(String.valueOf(arg));
                }
                json.add("with", with);
            }
        }
        return json;
    }

    static MutableComponent fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonPrimitive()) return Component.m_237113_(json.getAsString());
        if (json.isJsonArray()) {
            MutableComponent first = null;
            for (JsonElement e : json.getAsJsonArray()) {
                MutableComponent c = fromJson(e);
                if (first == null) first = c;
                else first.m_7220_(c);
            }
            if (first == null) throw new JsonParseException("Unexpected empty array of components");
            return first;
        }
        JsonObject o = json.getAsJsonObject();
        MutableComponent c;
        // Only text and translate objects are read in this stub; the game also reads keybind,
        // score, selector and nbt objects, which throw here.
        if (o.has("text")) c = Component.m_237113_(o.get("text").getAsString());
        else if (o.has("translate")) {
            // This stub never reads the translate object's fallback key, so a missing translation
            // shows the key rather than the fallback, as the game would.
            JsonArray with = o.has("with") ? o.getAsJsonArray("with") : new JsonArray();
            Object[] args = new Object[with.size()];
            for (int i = 0; i < args.length; i++) {
                MutableComponent arg = fromJson(with.get(i));
                boolean plain = arg.text != null && arg.style.equals(Style.f_131099_) && arg.siblings.isEmpty();
                args[i] = plain ? arg.text : arg;
            }
            c = Component.m_237110_(o.get("translate").getAsString(), args);
        } else throw new JsonParseException("Don't know how to turn " + json + " into a Component");
        if (o.has("extra")) for (JsonElement e : o.getAsJsonArray("extra")) c.m_7220_(fromJson(e));
        return c.m_6270_(Style.readJson(o));
    }

    @Override public boolean equals(Object o) {
        return o == this || o instanceof MutableComponent c && Objects.equals(text, c.text) && Objects.equals(key, c.key)
                && Arrays.equals(args, c.args) && style.equals(c.style) && siblings.equals(c.siblings);
    }

    @Override public int hashCode() { return Objects.hash(text, key, Arrays.hashCode(args), style, siblings); }

    @Override public String toString() {
        return (text != null ? "literal{" + text + "}" : "translation{key='" + key + "', args=" + Arrays.toString(args) + "}")
                + "[style=" + style + ", siblings=" + siblings + "]";
    }

    /** en_us translations from every assets/<namespace>/lang/en_us.json on the classpath, read once. */
    private static final class Lang {
        static final Map<String, String> TABLE = load();

        private static Map<String, String> load() {
            Map<String, String> table = new HashMap<>();
            ModLoader.scanClassPath("assets/[^/]+/lang/en_us\\.json", (name, bytes) -> read(new ByteArrayInputStream(bytes), table));
            return table;
        }

        private static void read(InputStream in, Map<String, String> table) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet())
                table.put(e.getKey(), e.getValue().getAsString());
        }
    }
}
