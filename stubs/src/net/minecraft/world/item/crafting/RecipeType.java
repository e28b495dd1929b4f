// A stand-in for Minecraft's RecipeType, written for this project.
package net.minecraft.world.item.crafting;

public record RecipeType<T extends Recipe<?>>(String id) {
    public static final RecipeType<CraftingRecipe> CRAFTING = new RecipeType<>("crafting");
}
