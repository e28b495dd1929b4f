// A stand-in for Minecraft's ChestType, written for this project.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum ChestType implements StringRepresentable { SINGLE, LEFT, RIGHT; @Override public String getSerializedName() { return name().toLowerCase(); } }
