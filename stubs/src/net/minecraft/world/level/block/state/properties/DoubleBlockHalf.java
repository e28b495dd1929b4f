// A stand-in for Minecraft's DoubleBlockHalf, written for this project.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum DoubleBlockHalf implements StringRepresentable { UPPER, LOWER; @Override public String getSerializedName() { return name().toLowerCase(); } }
