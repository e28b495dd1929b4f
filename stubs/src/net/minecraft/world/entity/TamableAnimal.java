// A stand-in for Minecraft's TamableAnimal, written for this project: nothing tames an animal in this host.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends PathfinderMob {
    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }
    public boolean isOwnedBy(LivingEntity e) { return false; }
    public boolean m_21830_(LivingEntity e) { return isOwnedBy(e); }
}
