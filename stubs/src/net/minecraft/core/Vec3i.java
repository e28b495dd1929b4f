// A stand-in for Minecraft's Vec3i, written for this project.
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
    protected final int x, y, z;
    public Vec3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public int getX() { return x; }
    public int m_123341_() { return getX(); }
    public int getY() { return y; }
    public int m_123342_() { return getY(); }
    public int getZ() { return z; }
    public int m_123343_() { return getZ(); }
    /**
     * Builds a new Vec3i even when the offset is zero, unlike Minecraft, which returns this same
     * object then.
     */
    public Vec3i offset(int dx, int dy, int dz) { return new Vec3i(x + dx, y + dy, z + dz); }
    public Vec3i m_7918_(int dx, int dy, int dz) { return offset(dx, dy, dz); }
    public Vec3i offset(Vec3i v) { return offset(v.x, v.y, v.z); }
    public Vec3i m_121955_(Vec3i v) { return offset(v); }
    public Vec3i subtract(Vec3i v) { return offset(-v.x, -v.y, -v.z); }
    public Vec3i m_121996_(Vec3i v) { return subtract(v); }
    public Vec3i relative(Direction d) { return offset(d.getStepX(), d.getStepY(), d.getStepZ()); }
    public Vec3i m_121945_(Direction d) { return relative(d); }
    public double distSqr(Vec3i o) { double dx = x - o.x, dy = y - o.y, dz = z - o.z; return dx * dx + dy * dy + dz * dz; }
    @Override public boolean equals(Object o) { return o instanceof Vec3i v && v.x == x && v.y == y && v.z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public int compareTo(Vec3i o) { return y != o.y ? Integer.compare(y, o.y) : z != o.z ? Integer.compare(z, o.z) : Integer.compare(x, o.x); }
    @Override public String toString() { return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
