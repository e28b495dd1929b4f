package com.drabevan.mixin;

import com.drabevan.client.CameraHud;

import net.minecraft.client.renderer.GameRenderer;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The level's projection, shifted off the sonar panel while it takes part of the screen. */
@Mixin(GameRenderer.class)
public abstract class GameRendererMixin {
    @Inject(method = "getProjectionMatrix", at = @At("RETURN"), cancellable = true)
    private void drabevan$projection(double fov, CallbackInfoReturnable<Matrix4f> info) { info.setReturnValue(CameraHud.projection(info.getReturnValue())); }
}
