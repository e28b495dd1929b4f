// A stand-in for Minecraft's Mob, written for this project: a living entity with a target.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    private LivingEntity target;
    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }
    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity t) { LivingChangeTargetEvent e = new LivingChangeTargetEvent(this, t); if (MinecraftForge.EVENT_BUS.post(e)) return; target = e.getNewTarget(); }
    /**
     * Just moves by its velocity; Minecraft's AI goals, navigation and travel do not run.
     */
    @Override public void tick() { super.tick(); if (!isRemoved() && getVehicle() == null) move(MoverType.SELF, getDeltaMovement()); }
}
