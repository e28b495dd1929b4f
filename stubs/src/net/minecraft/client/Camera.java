// A stand-in for Minecraft's Camera, written for this project.
package net.minecraft.client;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;

public class Camera {
    /**
     * Where a mod's mixin on setup lands. The stand-in weaves no mixins, so a run that has one sets
     * the mod's methods here, as the mixin would call them: whether the camera is detached, at the
     * start of the setup; its position, then its yaw and pitch, at the end (the angles event below
     * is Forge's, posted once the setup is done).
     */
    public static Detached detachedMixin;
    public static Position positionMixin;
    public static Angle yawMixin, pitchMixin;
    public interface Detached { boolean detached(Entity entity, boolean detached); }
    public interface Position { Vec3 position(Camera camera, Entity entity, boolean detached, float partialTick); }
    public interface Angle { float angle(Camera camera); }

    private Level level;
    private Entity entity;
    private Vec3 position = Vec3.ZERO;
    private boolean detached;
    private float yRot;
    private float xRot;

    public void setup(Level level, Entity entity, boolean detached, boolean mirrored, float partialTick) {
        if (detachedMixin != null) detached = detachedMixin.detached(entity, detached);
        this.level = level;
        this.entity = entity;
        this.detached = detached;
        yRot = entity.getViewYRot(partialTick) + (mirrored ? 180F : 0F);
        float viewPitch = Mth.lerp(partialTick, entity.xRotO, entity.getXRot());
        xRot = mirrored ? -viewPitch : viewPitch;
        position = entity.getEyePosition(partialTick);
        if (detached) {
            double yaw = Math.toRadians(yRot);
            double pitch = Math.toRadians(xRot);
            Vec3 forward = new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
            position = position.subtract(forward.scale(4.0));
        }
        if (positionMixin != null) position = positionMixin.position(this, entity, detached, partialTick);
        if (yawMixin != null && pitchMixin != null) { float yaw = yawMixin.angle(this); xRot = pitchMixin.angle(this); yRot = yaw; }
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(this, partialTick, yRot, xRot, 0);
        MinecraftForge.EVENT_BUS.post(angles);
        yRot = angles.getYaw();
        xRot = angles.getPitch();
    }

    public FogType getFluidInCamera() {
        if (level == null) return FogType.NONE;
        BlockPos pos = BlockPos.containing(position.x, position.y, position.z);
        FluidState fluid = level.getFluidState(pos);
        if (position.y < pos.getY() + fluid.getHeight(level, pos)) {
            if (fluid.is(FluidTags.WATER)) return FogType.WATER;
            if (fluid.is(FluidTags.LAVA)) return FogType.LAVA;
        }
        return FogType.NONE;
    }

    public Vec3 getPosition() { return position; }

    public Vec3 m_90583_() { return getPosition(); }

    public Entity getEntity() { return entity; }

    public Entity m_90592_() { return getEntity(); }

    public boolean isDetached() { return detached; }

    public float getYRot() { return yRot; }

    public float m_90590_() { return getYRot(); }

    public float getXRot() { return xRot; }

    public float m_90589_() { return getXRot(); }
}
