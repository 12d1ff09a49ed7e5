/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.network.chat.Component;

/** Keys by GLFW code; names follow the host's "key.keyboard.*" / "key.mouse.*" scheme. */
public class InputConstants {
    private static final Map<String, Key> BY_NAME = new HashMap<>();
    public static final Key f_84822_ = Type.KEYSYM.m_84895_(-1);
    public static final Key UNKNOWN = f_84822_;

    public static Key m_84827_(int keyCode, int scanCode) {
        return keyCode == -1 ? Type.SCANCODE.m_84895_(scanCode) : Type.KEYSYM.m_84895_(keyCode);
    }

    public static Key getKey(int keyCode, int scanCode) {
        return m_84827_(keyCode, scanCode);
    }

    /** Looks up a key by its name, such as "key.keyboard.r"; throws IllegalArgumentException when unknown. */
    public static Key m_84851_(String name) {
        if (BY_NAME.containsKey(name)) return BY_NAME.get(name);
        for (Type type : Type.values()) {
            if (name.startsWith(type.prefix)) {
                // Scans codes -1 to 348 for a matching name, whereas the host parses the number
                // after the prefix, so a name such as "key.keyboard.400" throws here but resolves
                // in the host.
                for (int code = -1; code < 349; code++) {
                    Key key = type.m_84895_(code);
                    if (key.m_84874_().equals(name)) return key;
                }
            }
        }
        throw new IllegalArgumentException("Unknown key name: " + name);
    }

    public static Key getKey(String name) {
        return m_84851_(name);
    }

    public enum Type {
        KEYSYM("key.keyboard"), SCANCODE("scancode"), MOUSE("key.mouse");

        private final String prefix;
        private final Map<Integer, Key> keys = new HashMap<>();

        Type(String prefix) {
            this.prefix = prefix;
        }

        public Key m_84895_(int code) {
            Key key = keys.get(code);
            if (key == null) {
                key = new Key(name(this, code), this, code);
                keys.put(code, key);
                BY_NAME.putIfAbsent(key.m_84874_(), key);
            }
            return key;
        }

        public Key getOrCreate(int code) {
            return m_84895_(code);
        }

        private static String name(Type type, int code) {
            if (type == SCANCODE) return "scancode." + code;
            if (type == MOUSE) return code < 0 ? "key.mouse.unknown" : code < 3 ? "key.mouse." + new String[] {"left", "right", "middle"}[code] : "key.mouse." + (code + 1);
            if ((code >= 'A' && code <= 'Z') || (code >= '0' && code <= '9')) return "key.keyboard." + Character.toLowerCase((char) code);
            if (code >= 290 && code <= 314) return "key.keyboard.f" + (code - 289);
            String named = switch (code) {
                case 32 -> "space"; case 39 -> "apostrophe"; case 44 -> "comma"; case 45 -> "minus"; case 46 -> "period";
                case 47 -> "slash"; case 59 -> "semicolon"; case 61 -> "equal"; case 91 -> "left.bracket"; case 92 -> "backslash";
                case 93 -> "right.bracket"; case 96 -> "grave.accent"; case 256 -> "escape"; case 257 -> "enter"; case 258 -> "tab";
                case 259 -> "backspace"; case 262 -> "right"; case 263 -> "left"; case 264 -> "down"; case 265 -> "up";
                case 340 -> "left.shift"; case 341 -> "left.control"; case 342 -> "left.alt"; case 344 -> "right.shift";
                case 345 -> "right.control"; case 346 -> "right.alt";
                // Every unlisted code is named "key.keyboard.unknown" here, whereas the host names
                // such codes by their number.
                default -> "unknown";
            };
            return "key.keyboard." + named;
        }
    }

    public static final class Key {
        private final String name;
        private final Type type;
        private final int value;

        private Key(String name, Type type, int value) {
            this.name = name;
            this.type = type;
            this.value = value;
        }

        public Type m_84868_() {
            return type;
        }

        public int m_84873_() {
            return value;
        }

        public String m_84874_() {
            return name;
        }

        /** A printable keyboard key shows its character in upper case; other keys show their translated name. */
        public Component m_84875_() {
            // Uses a fixed range of codes here, whereas the host asks GLFW for the key's name
            // under the current keyboard layout.
            boolean printable = type == Type.KEYSYM && value >= 33 && value <= 96;
            return printable ? Component.literal(String.valueOf((char) value).toUpperCase(Locale.ROOT)) : Component.translatable(name);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
