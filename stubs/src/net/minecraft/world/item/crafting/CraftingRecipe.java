// A stand-in for Minecraft's CraftingRecipe, written for this project.
package net.minecraft.world.item.crafting;

public interface CraftingRecipe extends Recipe<CraftingInput> {
    CraftingBookCategory category();
    @Override default RecipeType<?> getType() { return RecipeType.CRAFTING; }
}
