// A stand-in for Forge's LivingChangeTargetEvent, written for this project.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingChangeTargetEvent extends LivingEvent {
    private final LivingEntity original; private LivingEntity target;
    /**
     * Forge's also takes a target type; this stub doesn't.
     */
    public LivingChangeTargetEvent(LivingEntity entity, LivingEntity target) { super(entity); original = target; this.target = target; }
    public LivingEntity getOriginalTarget() { return original; }
    public LivingEntity getNewTarget() { return target; }
    public void setNewTarget(LivingEntity t) { target = t; }
}
