// A stand-in for Minecraft's HitResult, written for this project.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 location;
    protected HitResult(Vec3 location) { this.location = location; }
    public Vec3 getLocation() { return location; }
    public Vec3 m_82450_() { return getLocation(); }
    public abstract Type getType();
    public Type m_6662_() { return getType(); }
    public enum Type { MISS, BLOCK, ENTITY }
}
