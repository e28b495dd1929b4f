// A stand-in for Mojang's InputConstants, written for this project.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

public final class InputConstants {
    public static final int UNKNOWN_CODE = -1;
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(UNKNOWN_CODE);

    private InputConstants() {}

    public static Key getKey(int keyCode, int scanCode) {
        return keyCode == UNKNOWN_CODE ? Type.SCANCODE.getOrCreate(scanCode) : Type.KEYSYM.getOrCreate(keyCode);
    }

    public enum Type {
        KEYSYM("key.keyboard"), SCANCODE("scancode"), MOUSE("key.mouse");

        private final String prefix;
        private final Map<Integer, Key> keys = new HashMap<>();

        Type(String prefix) { this.prefix = prefix; }

        public Key getOrCreate(int value) { return keys.computeIfAbsent(value, v -> new Key(this, v, prefix + "." + suffix(v))); }

        private String suffix(int value) {
            if (value == UNKNOWN_CODE) return "unknown";
            if (this == MOUSE) return value == 0 ? "left" : value == 1 ? "right" : value == 2 ? "middle" : String.valueOf(value + 1);
            if (this == KEYSYM && (value >= GLFW.GLFW_KEY_A && value <= GLFW.GLFW_KEY_Z || value >= GLFW.GLFW_KEY_0 && value <= GLFW.GLFW_KEY_9))
                return String.valueOf((char) Character.toLowerCase(value));
            // Keyboard keys other than letters and digits are named by their number here (32 gives
            // key.keyboard.32), while Minecraft gives many of them word names, such as
            // key.keyboard.space.
            return String.valueOf(value);
        }
    }

    public static final class Key {
        private final Type type;
        private final int value;
        private final String name;

        private Key(Type type, int value, String name) { this.type = type; this.value = value; this.name = name; }

        public Type getType() { return type; }

        public int getValue() { return value; }

        public String getName() { return name; }

        @Override public boolean equals(Object o) { return o instanceof Key k && k.type == type && k.value == value; }

        @Override public int hashCode() { return type.hashCode() * 31 + value; }

        @Override public String toString() { return name; }
    }
}
