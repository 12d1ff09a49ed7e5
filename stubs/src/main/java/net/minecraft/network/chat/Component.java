/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.util.List;

public interface Component {
    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, null); }
    static MutableComponent literal(String text) { return m_237113_(text); }

    /** translatable */
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }
    static MutableComponent translatable(String key) { return m_237115_(key); }

    /** translatable with arguments (components, or any object shown by its toString) */
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }
    static MutableComponent translatable(String key, Object... args) { return m_237110_(key, args); }

    /** getStyle */
    Style m_7383_();

    /** getSiblings */
    List<Component> m_7360_();

    /** plainCopy: same contents, no style, no siblings */
    MutableComponent m_6879_();

    /** copy: same contents, style and siblings */
    MutableComponent m_6881_();

    /** The plain text: contents (translated from the en_us language files) then each sibling. */
    String getString();

    /** JSON text form ({"text": ..} or {"translate": .., "with": [..]}, style keys, "extra" siblings). */
    class Serializer {
        private Serializer() {}

        /** toJson */
        public static String m_130703_(Component component) { return MutableComponent.toJson(component).toString(); }

        /** fromJson: null for the JSON null */
        public static MutableComponent m_130701_(String json) { return MutableComponent.fromJson(JsonParser.parseString(json)); }
    }
}
