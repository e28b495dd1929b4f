// A stand-in for Minecraft's Direction, written for this project.
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);
    private final int x, y, z, horizontal;
    Direction(int x, int y, int z, int horizontal) { this.x = x; this.y = y; this.z = z; this.horizontal = horizontal; }
    public int getStepX() { return x; }
    public int m_122429_() { return getStepX(); }
    public int getStepY() { return y; }
    public int getStepZ() { return z; }
    public int m_122431_() { return getStepZ(); }
    public Direction getOpposite() { return switch (this) { case DOWN -> UP; case UP -> DOWN; case NORTH -> SOUTH; case SOUTH -> NORTH; case WEST -> EAST; case EAST -> WEST; }; }
    public Direction m_122424_() { return getOpposite(); }
    /**
     * A vertical direction comes back unchanged here, where Minecraft throws
     * IllegalStateException; getCounterClockWise then turns UP into DOWN.
     */
    public Direction getClockWise() { return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> this; }; }
    public Direction m_122427_() { return getClockWise(); }
    public Direction getCounterClockWise() { return getClockWise().getOpposite(); }
    public Direction m_122428_() { return getCounterClockWise(); }
    public int get2DDataValue() { return horizontal; }
    public int m_122416_() { return get2DDataValue(); }
    public float toYRot() { return (horizontal & 3) * 90f; }
    public float m_122435_() { return toYRot(); }
    public Axis getAxis() { return x != 0 ? Axis.X : y != 0 ? Axis.Y : Axis.Z; }
    public Axis m_122434_() { return getAxis(); }
    public static Direction fromYRot(double yaw) { return from2DDataValue((int) Math.floor(yaw / 90.0 + 0.5) & 3); }
    public static Direction from2DDataValue(int v) { return switch (v & 3) { case 0 -> SOUTH; case 1 -> WEST; case 2 -> NORTH; default -> EAST; }; }
    @Override public String getSerializedName() { return name().toLowerCase(java.util.Locale.ROOT); }
    public enum Axis {
        X, Y, Z;
        public boolean isVertical() { return this == Y; }
        public boolean m_122478_() { return isVertical(); }
        public boolean isHorizontal() { return this != Y; }
        public boolean m_122479_() { return isHorizontal(); }
    }
    public enum Plane implements Iterable<Direction> {
        HORIZONTAL;
        public boolean test(Direction d) { return d.y == 0; }
        /** The plane's directions, north first, clockwise. */
        @Override public java.util.Iterator<Direction> iterator() { return java.util.List.of(NORTH, EAST, SOUTH, WEST).iterator(); }
    }
}
