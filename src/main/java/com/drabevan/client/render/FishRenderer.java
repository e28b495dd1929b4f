/*
 * Draws a LegacyFishEntity as a body and a tail on one 32 by 32 texture. The tail's field_78796_g
 * angle swings with the entity's tick count. The parts are built once in the constructor, and each
 * frame they are drawn between a matched matrix push and pop.
 */
package com.drabevan.client.render;

import com.drabevan.entity.LegacyFishEntity;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;

public final class FishRenderer extends Render<LegacyFishEntity> {
	private final ModelBase model = new ModelBase() {
	};
	private final ModelRenderer body;
	private final ModelRenderer tail;
	private static final ResourceLocation TEX = new ResourceLocation("drabevan", "textures/entity/cod.png");

	public FishRenderer(RenderManager renderManager) {
		super(renderManager);
		// These sizes must be set before the ModelRenderers are created, so the texture offsets
		// 0,0 and 0,18 map against a 32 by 32 image.
		model.field_78090_t = 32;
		model.field_78089_u = 32;
		body = new ModelRenderer(model, 0, 0);
		body.func_78789_a(-2, -2, -5, 4, 4, 10);
		tail = new ModelRenderer(model, 0, 18);
		tail.func_78789_a(0, -2, 5, 1, 4, 4);
	}

	@Override
	public void func_76986_a(LegacyFishEntity fish, double x, double y, double z, float yaw, float partial) {
		GlStateManager.func_179094_E();
		GlStateManager.func_179137_b(x, y + .13, z);
		// Turns the model by 180 minus yaw about the vertical axis, then shrinks it by 0.04 so
		// model units become world-sized.
		GlStateManager.func_179114_b(180.0f - yaw, 0, 1, 0);
		GlStateManager.func_179139_a(0.04, 0.04, 0.04);
		func_110776_a(TEX);
		body.func_78785_a(1);
		// Partial ticks smooth the swing between ticks; with 0.4 per tick, one full sway lasts
		// about 15.7 ticks, within plus or minus 0.3.
		tail.field_78796_g = (float) Math.sin((fish.field_70173_aa + partial) * 0.4) * 0.3f;
		tail.func_78785_a(1);
		GlStateManager.func_179121_F();
	}

	@Override
	protected ResourceLocation func_110775_a(LegacyFishEntity entity) {
		return TEX;
	}
}
