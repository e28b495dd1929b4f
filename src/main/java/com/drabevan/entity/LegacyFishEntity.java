/*
 * A small water mob with one of four kinds, picked at random and saved as FishKind; the kind sets
 * the damage value of its single dropped item. Server-side, it drifts in water and takes periodic
 * damage on land.
 */
package com.drabevan.entity;

import net.minecraft.block.material.Material;
import net.minecraft.entity.passive.EntityWaterMob;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public final class LegacyFishEntity extends EntityWaterMob {
	private int kind;

	public LegacyFishEntity(World w) {
		super(w);
		func_70105_a(0.4F, 0.25F);
		kind = field_70146_Z.nextInt(4);
	}

	/**
	 * No AI tasks; movement comes only from the tick below.
	 */
	@Override protected void func_184651_r() {}

	@Override
	public void func_70636_d() {
		super.func_70636_d();
		if (field_70170_p.field_72995_K) return;
		if (func_70090_H()) {
			if (field_70173_aa % 50 == 0) {
				double angle = field_70146_Z.nextDouble() * Math.PI * 2;
				// Every 50 ticks adds a 0.025 push in a random horizontal direction; the 0.98
				// per-tick damping cuts it to about 0.36 of that by the next push.
				field_70159_w += Math.sin(angle) * 0.025;
				field_70179_y += Math.cos(angle) * 0.025;
			}
			field_70159_w *= 0.98;
			field_70179_y *= 0.98;
			func_70050_g(300);
		} else if (field_70173_aa % 20 == 0) {
			func_70097_a(DamageSource.field_76369_e, 1);
		}
	}

	@Override
	protected void func_70628_a(boolean hit, int looting) {
		func_70099_a(new ItemStack(Items.field_151115_aP, 1, kind), 0);
	}

	@Override
	public boolean func_70601_bi() {
		return field_70163_u > 45 && field_70163_u < 63 && field_70170_p.func_180495_p(func_180425_c()).func_185904_a() == Material.field_151586_h;
	}

	@Override
	public void func_70014_b(NBTTagCompound t) {
		super.func_70014_b(t);
		t.func_74768_a("FishKind", kind);
	}

	@Override
	public void func_70037_a(NBTTagCompound t) {
		super.func_70037_a(t);
		kind = Math.max(0, Math.min(3, t.func_74762_e("FishKind")));
	}

	public int kind() {
		return kind;
	}
}
