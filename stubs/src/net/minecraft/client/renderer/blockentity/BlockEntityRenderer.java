// A stand-in for Minecraft's BlockEntityRenderer, written for this project. Hooks with two names
// (render m_6922_, getViewDistance m_142163_): the SRG one's default calls the Mojang one, so calling
// the SRG one reaches an override under either name.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRenderer<T extends BlockEntity> {
    default void render(T blockEntity, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {}

    default void m_6922_(T blockEntity, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) { render(blockEntity, partialTick, pose, buffers, light, overlay); }

    /** How far off, in blocks, the block entity is still drawn. */
    default int getViewDistance() { return 64; }

    default int m_142163_() { return getViewDistance(); }
}
