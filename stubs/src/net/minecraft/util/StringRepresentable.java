// A stand-in for Minecraft's StringRepresentable, written for this project.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
