// A stand-in for Minecraft's Direction, written for this project.
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);
    private final int x, y, z, horizontal;
    Direction(int x, int y, int z, int horizontal) { this.x = x; this.y = y; this.z = z; this.horizontal = horizontal; }
    public int getStepX() { return x; }
    public int getStepY() { return y; }
    public int getStepZ() { return z; }
    public Direction getOpposite() { return switch (this) { case DOWN -> UP; case UP -> DOWN; case NORTH -> SOUTH; case SOUTH -> NORTH; case WEST -> EAST; case EAST -> WEST; }; }
    public Direction getClockWise() { return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> this; }; }
    public Direction getCounterClockWise() { return getClockWise().getOpposite(); }
    public int get2DDataValue() { return horizontal; }
    public float toYRot() { return (horizontal & 3) * 90f; }
    public Axis getAxis() { return x != 0 ? Axis.X : y != 0 ? Axis.Y : Axis.Z; }
    public static Direction fromYRot(double yaw) { return from2DDataValue((int) Math.floor(yaw / 90.0 + 0.5) & 3); }
    public static Direction from2DDataValue(int v) { return switch (v & 3) { case 0 -> SOUTH; case 1 -> WEST; case 2 -> NORTH; default -> EAST; }; }
    @Override public String getSerializedName() { return name().toLowerCase(java.util.Locale.ROOT); }
    public enum Axis { X, Y, Z }
    public enum Plane { HORIZONTAL; public boolean test(Direction d) { return d.y == 0; } }
}
