/*
 * Hooks Camera.setup at two points. At its start the detached flag is replaced by whatever
 * PilotCamera.detached returns for the viewing entity. At its end the position and angles that
 * setup computed are overwritten with PilotCamera's, so the mod's view replaces the vanilla one.
 */
package com.drabevan.mixin;

import com.drabevan.client.PilotCamera;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The camera's setup: detached for a submarine rider's exterior views, then the rider's position and angles from PilotCamera. */
@Mixin(Camera.class)
public abstract class CameraMixin {
    /**
     * Shadows of Camera's own setters, so the tail hook writes position and angles the same way
     * setup does.
     */
    @Shadow protected abstract void setPosition(Vec3 position);
    @Shadow protected abstract void setRotation(float yaw, float pitch);

    /**
     * ordinal 0 with argsOnly picks the first boolean parameter, detached, so the rest of setup
     * runs with the returned flag.
     */
    @ModifyVariable(method = "setup", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private boolean drabevan$detached(boolean detached, BlockGetter level, Entity entity) { return PilotCamera.detached(entity, detached); }

    @Inject(method = "setup", at = @At("TAIL"))
    private void drabevan$view(BlockGetter level, Entity entity, boolean detached, boolean mirrored, float partialTick, CallbackInfo info) { setPosition(PilotCamera.position((Camera) (Object) this, entity, detached, partialTick)); setRotation(PilotCamera.yaw((Camera) (Object) this), PilotCamera.pitch((Camera) (Object) this)); }
}
