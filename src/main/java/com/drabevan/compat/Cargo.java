/*
 * Holds a submarine's cargo as a basic inventory sized by the owning submarine, or 54 slots
 * without one. createTag saves each non-empty slot with its index; fromTag clears, then restores
 * stacks by index or merges index-less ones through add, while canAddItem only measures free room.
 */
package com.drabevan.compat;

import com.drabevan.entity.SubmarineEntity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class Cargo extends InventoryBasic {
	private final SubmarineEntity owner;

	public Cargo(SubmarineEntity owner, int size) {
		super("menu.drabevan.cargo", false, size);
		this.owner = owner;
	}

	@Override public int func_70302_i_() { return owner == null ? 54 : owner.cargoSlots(); }
	public ItemStack getItem(int slot) { return func_70301_a(slot); }
	public void setItem(int slot, ItemStack s) { func_70299_a(slot, s); }
	public void setChanged() { func_70296_d(); }
	public void clearContent() { func_174888_l(); }
	/**
	 * Usable only while the submarine is alive and the player rides it or is within squared
	 * distance 64, i.e. 8 blocks.
	 */
	public boolean func_70300_a(EntityPlayer p) { return owner.func_70089_S() && (p.func_184187_bx() == owner || p.func_70068_e(owner) < 64.0); }

	public void fromTag(NBTTagList list) {
		func_174888_l();
		for (int i = 0; i < list.func_74745_c(); i++) {
			NBTTagCompound tag = list.func_150305_b(i);
			ItemStack s = new ItemStack(tag);
			if (s.func_190926_b()) continue;
			if (tag.func_74764_b("Slot")) {
				int slot = tag.func_74762_e("Slot");
				// Out-of-range indexes are skipped, so stacks saved from a larger hold are not
				// restored.
				if (slot >= 0 && slot < func_70302_i_()) setItem(slot, s);
			} else add(s);
		}
	}

	public NBTTagList createTag() {
		NBTTagList out = new NBTTagList();
		for (int i = 0; i < func_70302_i_(); i++) {
			ItemStack s = getItem(i);
			if (s.func_190926_b()) continue;
			NBTTagCompound t = new NBTTagCompound();
			s.func_77955_b(t);
			t.func_74768_a("Slot", i);
			out.func_74742_a(t);
		}
		return out;
	}

	public boolean canAddItem(ItemStack s) {
		int left = s.func_190916_E();
		for (int i = 0; i < owner.cargoSlots(); i++) {
			ItemStack a = getItem(i);
			if (a.func_190926_b()) {
				// Example: 40 items, a matching slot holding 50 of 64 leaves 26; the next empty
				// slot offers 64, so it returns true.
				left -= s.func_77976_d();
			} else if (ItemStack.func_179545_c(a, s) && ItemStack.func_77970_a(a, s)) {
				left -= a.func_77976_d() - a.func_190916_E();
			}
			if (left <= 0) return true;
		}
		return false;
	}

	private void add(ItemStack s) {
		for (int i = 0; i < func_70302_i_() && !s.func_190926_b(); i++) {
			ItemStack a = getItem(i);
			if (a.func_190926_b()) {
				// An empty slot takes the whole remainder; whatever fits nowhere stays in s.
				setItem(i, s.func_77946_l());
				s.func_190920_e(0);
			} else if (ItemStack.func_179545_c(a, s) && ItemStack.func_77970_a(a, s)) {
				int n = Math.min(s.func_190916_E(), a.func_77976_d() - a.func_190916_E());
				a.func_190917_f(n);
				s.func_190918_g(n);
			}
		}
	}

	public int countItem(Item item) {
		int n = 0;
		// Matches by item alone, ignoring damage and tags.
		for (int i = 0; i < func_70302_i_(); i++) if (getItem(i).func_77973_b() == item) n += getItem(i).func_190916_E();
		return n;
	}
}
