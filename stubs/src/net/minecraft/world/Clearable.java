// A stand-in for Minecraft's Clearable, written for this project.
package net.minecraft.world;

public interface Clearable {
    void clearContent();
    default void m_6211_() { clearContent(); }
}
