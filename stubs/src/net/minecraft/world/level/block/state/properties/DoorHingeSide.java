// A stand-in for Minecraft's DoorHingeSide, written for this project: the side of its hinge, as
// seen by one facing the way the door faces.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum DoorHingeSide implements StringRepresentable { LEFT, RIGHT; @Override public String getSerializedName() { return name().toLowerCase(); } }
