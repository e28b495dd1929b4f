// A stand-in for Minecraft's Snowball, written for this project: flies by its motion.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Snowball extends Projectile {
    public Snowball(EntityType<? extends Snowball> type, Level level) { super(type, level); }
    @Override public void tick() { super.tick(); setPos(getX() + getDeltaMovement().x, getY() + getDeltaMovement().y, getZ() + getDeltaMovement().z); }
}
