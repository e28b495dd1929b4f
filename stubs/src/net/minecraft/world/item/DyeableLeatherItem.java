// A stand-in for Minecraft's DyeableLeatherItem (1.20.1), written for this project: an item whose
// colour is kept in its tag, at display.color. A hook with two names: the stand-in calls m_41121_,
// whose default calls getColor.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public interface DyeableLeatherItem {
    default boolean hasCustomColor(ItemStack stack) { CompoundTag tag = stack.getTag(); return tag != null && tag.getCompound("display").contains("color", Tag.TAG_ANY_NUMERIC); }
    default boolean m_41113_(ItemStack stack) { return hasCustomColor(stack); }
    /** The dyed colour, else undyed leather's brown. */
    default int getColor(ItemStack stack) { return hasCustomColor(stack) ? stack.getTag().getCompound("display").getInt("color") : 0xA06540; }
    default int m_41121_(ItemStack stack) { return getColor(stack); }
}
