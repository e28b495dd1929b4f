/*
 * Static helpers: water tests a block's material against water; tag returns an item's compound,
 * first attaching an empty one if absent, so writes to it persist on the item.
 */
package com.drabevan.compat;

import net.minecraft.block.material.Material;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public final class LegacyApi {
	public static boolean water(World w, BlockPos p) {
		return w.func_180495_p(p).func_185904_a() == Material.field_151586_h;
	}

	public static NBTTagCompound tag(ItemStack item) {
		if (!item.func_77942_o()) item.func_77982_d(new NBTTagCompound());
		return item.func_77978_p();
	}
}
