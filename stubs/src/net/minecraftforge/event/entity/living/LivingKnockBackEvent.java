// A stand-in for Forge's LivingKnockBackEvent, written for this project.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingKnockBackEvent extends LivingEvent {
    private float strength; private double ratioX, ratioZ;
    public LivingKnockBackEvent(LivingEntity entity, float strength, double ratioX, double ratioZ) { super(entity); this.strength = strength; this.ratioX = ratioX; this.ratioZ = ratioZ; }
    public float getStrength() { return strength; }
    public double getRatioX() { return ratioX; }
    public double getRatioZ() { return ratioZ; }
    /**
     * No setters for the ratios or original values, unlike Forge.
     */
    public void setStrength(float s) { strength = s; }
}
