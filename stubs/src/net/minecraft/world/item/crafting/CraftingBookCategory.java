// A stand-in for Minecraft's CraftingBookCategory, written for this project.
package net.minecraft.world.item.crafting;

public enum CraftingBookCategory { BUILDING, REDSTONE, EQUIPMENT, MISC }
