// A stand-in for Minecraft's Vec3, written for this project.
package net.minecraft.world.phys;

import net.minecraft.core.Vec3i;
import net.minecraft.util.Mth;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0), f_82478_ = ZERO;
    public final double x, y, z;
    // The same coordinates under their 1.20.1 names; transient, so a serialiser writes them once.
    public final transient double f_82479_, f_82480_, f_82481_;
    public Vec3(double x, double y, double z) { this.x = f_82479_ = x; this.y = f_82480_ = y; this.z = f_82481_ = z; }
    public static Vec3 atCenterOf(Vec3i p) { return new Vec3(p.getX() + .5, p.getY() + .5, p.getZ() + .5); }
    public static Vec3 m_82512_(Vec3i p) { return atCenterOf(p); }
    public static Vec3 atBottomCenterOf(Vec3i p) { return new Vec3(p.getX() + .5, p.getY(), p.getZ() + .5); }
    public static Vec3 m_82539_(Vec3i p) { return atBottomCenterOf(p); }
    public double x() { return x; }
    public double y() { return y; }
    public double z() { return z; }
    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public Vec3 m_82520_(double dx, double dy, double dz) { return add(dx, dy, dz); }
    public Vec3 add(Vec3 v) { return add(v.x, v.y, v.z); }
    public Vec3 m_82549_(Vec3 v) { return add(v); }
    public Vec3 subtract(Vec3 v) { return add(-v.x, -v.y, -v.z); }
    public Vec3 m_82546_(Vec3 v) { return subtract(v); }
    public Vec3 subtract(double dx, double dy, double dz) { return add(-dx, -dy, -dz); }
    public Vec3 m_82492_(double dx, double dy, double dz) { return subtract(dx, dy, dz); }
    public Vec3 scale(double f) { return new Vec3(x * f, y * f, z * f); }
    public Vec3 m_82490_(double f) { return scale(f); }
    public Vec3 multiply(double fx, double fy, double fz) { return new Vec3(x * fx, y * fy, z * fz); }
    public Vec3 multiply(Vec3 v) { return multiply(v.x, v.y, v.z); }
    public Vec3 reverse() { return scale(-1); }
    public double dot(Vec3 v) { return x * v.x + y * v.y + z * v.z; }
    public double m_82526_(Vec3 v) { return dot(v); }
    public Vec3 cross(Vec3 v) { return new Vec3(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x); }
    public double lengthSqr() { return x * x + y * y + z * z; }
    public double m_82556_() { return lengthSqr(); }
    public double length() { return Math.sqrt(lengthSqr()); }
    public double m_82553_() { return length(); }
    public double horizontalDistanceSqr() { return x * x + z * z; }
    public double m_165925_() { return horizontalDistanceSqr(); }
    public double horizontalDistance() { return Math.sqrt(horizontalDistanceSqr()); }
    public double m_165924_() { return horizontalDistance(); }
    public Vec3 normalize() { double l = length(); return l < 1.0E-4 ? ZERO : new Vec3(x / l, y / l, z / l); }
    public Vec3 m_82541_() { return normalize(); }
    public double distanceToSqr(Vec3 v) { return subtract(v).lengthSqr(); }
    public double m_82557_(Vec3 v) { return distanceToSqr(v); }
    public double distanceToSqr(double px, double py, double pz) { return distanceToSqr(new Vec3(px, py, pz)); }
    public double distanceTo(Vec3 v) { return Math.sqrt(distanceToSqr(v)); }
    public double m_82554_(Vec3 v) { return distanceTo(v); }
    public Vec3 lerp(Vec3 to, double t) { return new Vec3(Mth.lerp(t, x, to.x), Mth.lerp(t, y, to.y), Mth.lerp(t, z, to.z)); }
    public Vec3 m_165921_(Vec3 to, double t) { return lerp(to, t); }
    /**
     * This and xRot below compute in double with Math.cos and Math.sin, whereas Minecraft uses
     * float values from Mth's sine table, so results can differ in the low digits.
     */
    public Vec3 yRot(float a) { double c = Math.cos(a), s = Math.sin(a); return new Vec3(x * c + z * s, y, z * c - x * s); }
    public Vec3 m_82524_(float a) { return yRot(a); }
    public Vec3 xRot(float a) { double c = Math.cos(a), s = Math.sin(a); return new Vec3(x, y * c + z * s, z * c - y * s); }
    public Vec3 with(net.minecraft.core.Direction.Axis axis, double v) { return switch (axis) { case X -> new Vec3(v, y, z); case Y -> new Vec3(x, v, z); case Z -> new Vec3(x, y, v); }; }
    /**
     * The result is computed in double with Math.cos and Math.sin, unlike Minecraft, which
     * computes it in float through Mth, so the low digits can differ.
     */
    public static Vec3 directionFromRotation(float pitch, float yaw) {
        double cy = Math.cos(-yaw * Math.PI / 180 - Math.PI), sy = Math.sin(-yaw * Math.PI / 180 - Math.PI), cp = -Math.cos(-pitch * Math.PI / 180), sp = Math.sin(-pitch * Math.PI / 180);
        return new Vec3(sy * cp, sp, cy * cp);
    }
    public static Vec3 m_82498_(float pitch, float yaw) { return directionFromRotation(pitch, yaw); }
    @Override public boolean equals(Object o) { return o instanceof Vec3 v && v.x == x && v.y == y && v.z == z; }
    @Override public int hashCode() { return Double.hashCode(x) * 31 * 31 + Double.hashCode(y) * 31 + Double.hashCode(z); }
    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
