// A stand-in for Minecraft's ContainerHelper, written for this project: a list of stacks saved under
// "Items", each non-empty stack with its "Slot".
package net.minecraft.world;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public final class ContainerHelper {
    public static CompoundTag saveAllItems(CompoundTag tag, NonNullList<ItemStack> items) { return saveAllItems(tag, items, RegistryAccess.EMPTY); }
    public static CompoundTag saveAllItems(CompoundTag tag, NonNullList<ItemStack> items, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) continue;
            CompoundTag entry = (CompoundTag) items.get(i).save(registries); entry.putByte("Slot", (byte) i); list.add(entry);
        }
        tag.put("Items", list);
        return tag;
    }
    public static CompoundTag m_18973_(CompoundTag tag, NonNullList<ItemStack> items) { return saveAllItems(tag, items); }
    /** Puts each saved stack back in its slot; slots outside the list are skipped, the others keep what they held. */
    public static void loadAllItems(CompoundTag tag, NonNullList<ItemStack> items) {
        ListTag list = tag.getList("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i); int slot = entry.getByte("Slot") & 255;
            if (slot < items.size()) items.set(slot, ItemStack.parseOptional(RegistryAccess.EMPTY, entry));
        }
    }
    public static void m_18980_(CompoundTag tag, NonNullList<ItemStack> items) { loadAllItems(tag, items); }
    private ContainerHelper() {}
}
