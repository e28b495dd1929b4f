// A stand-in for Minecraft's EntityRenderer, written for this project. Hooks with two names (render
// m_7392_, getTextureLocation m_5478_): the SRG one's default calls the Mojang one, so calling the
// SRG one reaches an override under either name. Nothing is drawn for the entity itself.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    private static final ResourceLocation MISSING_TEXTURE = ResourceLocation.fromNamespaceAndPath("minecraft", "missingno");
    private final Font font;
    protected float shadowRadius;
    protected float shadowStrength = 1.0F;

    protected EntityRenderer(EntityRendererProvider.Context context) { font = context.getFont(); }

    public void render(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {}

    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) { render(entity, yaw, partialTick, pose, buffers, light); }

    /** The entity's texture; a renderer that names none gets the missing texture. */
    public ResourceLocation getTextureLocation(T entity) { return MISSING_TEXTURE; }

    public ResourceLocation m_5478_(T entity) { return getTextureLocation(entity); }

    public Font getFont() { return font; }
}
