// A stand-in for Minecraft's PotionUtils (1.20.1), written for this project: a potion item's kind,
// kept in its tag under "Potion" as a minecraft: id.
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class PotionUtils {
    public static ItemStack setPotion(ItemStack stack, Potion potion) { stack.getOrCreateTag().putString("Potion", ResourceLocation.withDefaultNamespace(potion.getName()).toString()); return stack; }
    public static ItemStack m_43549_(ItemStack stack, Potion potion) { return setPotion(stack, potion); }
    private PotionUtils() {}
}
