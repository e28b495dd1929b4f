// A stand-in for Minecraft's EntityDimensions, written for this project.
package net.minecraft.world.entity;

public class EntityDimensions {
    public final float width, height, f_20377_, f_20378_;
    public EntityDimensions(float width, float height) { this.width = f_20377_ = width; this.height = f_20378_ = height; }
}
