// A stand-in for Minecraft's Component, written for this project.
package net.minecraft.network.chat;

public interface Component {
    String getString();
    /** A new component with this one's text, arguments, style and siblings, to be added to. */
    MutableComponent copy();
    default MutableComponent m_6881_() { return copy(); }
    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent m_237113_(String text) { return literal(text); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
    static MutableComponent m_237115_(String key) { return translatable(key); }
    static MutableComponent m_237110_(String key, Object... args) { return translatable(key, args); }
    static MutableComponent empty() { return literal(""); }
}
