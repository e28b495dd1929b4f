// A stand-in for Minecraft's EntityDimensions, written for this project.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EntityDimensions {
    public final float width, height, f_20377_, f_20378_;
    public EntityDimensions(float width, float height) { this.width = f_20377_ = width; this.height = f_20378_ = height; }
    /** The box of this size standing at the point. */
    public AABB makeBoundingBox(Vec3 at) { double w = width / 2.0; return new AABB(at.x - w, at.y, at.z - w, at.x + w, at.y + height, at.z + w); }
    public AABB m_20393_(Vec3 at) { return makeBoundingBox(at); }
}
