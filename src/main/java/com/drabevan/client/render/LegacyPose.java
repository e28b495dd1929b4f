/*
 * Stateless wrapper that forwards pose-stack style calls to GlStateManager's global matrix; each
 * pushPose needs a matching popPose, and every instance shares the same state.
 */
package com.drabevan.client.render;

import net.minecraft.client.renderer.GlStateManager;

public final class LegacyPose {
	public void pushPose() {
		GlStateManager.func_179094_E();
	}

	public void popPose() {
		GlStateManager.func_179121_F();
	}

	public void translate(double x, double y, double z) {
		GlStateManager.func_179137_b(x, y, z);
	}

	public void scale(float x, float y, float z) {
		GlStateManager.func_179152_a(x, y, z);
	}

	public void mulPose(LegacyVector.Rotation r) {
		GlStateManager.func_179114_b(r.degrees, r.x, r.y, r.z);
	}
}
