/*
 * Replaces the level's entity collision query at its head. The injection cancels and returns
 * HullCollisions.shapes for the same entity and box, so the vanilla body never runs and every
 * caller gets the mod's list.
 */
package com.drabevan.mixin;

import com.drabevan.entity.HullCollisions;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The level's entity collision shapes, with each hull's own boxes in place of its bounding box. */
@Mixin(Level.class)
public abstract class LevelCollisionsMixin {
    /**
     * cancellable must be true for setReturnValue to end the method before its body.
     */
    @Inject(method = "getEntityCollisions", at = @At("HEAD"), cancellable = true)
    private void drabevan$hullShapes(Entity entity, AABB box, CallbackInfoReturnable<List<VoxelShape>> info) { info.setReturnValue(HullCollisions.shapes((Level) (Object) this, entity, box)); }
}
