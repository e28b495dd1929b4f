// A stand-in for Minecraft's CraftingRecipe, written for this project. A 1.20.1 crafting recipe
// matches and assembles a crafting container (m_5818_, m_5874_) where a 1.21 one takes the grid as a
// CraftingInput; each form's default turns its grid into the other's and calls that, so a recipe writes
// either form. category has two names the same way (m_245232_).
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface CraftingRecipe extends Recipe<CraftingInput> {
    default CraftingBookCategory category() { return m_245232_(); }
    default CraftingBookCategory m_245232_() { return category(); }
    @Override default RecipeType<?> getType() { return RecipeType.CRAFTING; }
    @Override default boolean matches(CraftingInput input, Level level) { return m_5818_(container(input), level); }
    default boolean m_5818_(Container container, Level level) { return matches(input(container), level); }
    @Override default ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) { return m_5874_(container(input), registries instanceof RegistryAccess a ? a : RegistryAccess.EMPTY); }
    default ItemStack m_5874_(Container container, RegistryAccess registries) { return assemble(input(container), registries); }

    /** The grid as a container of its own (edits to it do not reach the input). */
    private static CraftingContainer container(CraftingInput input) { NonNullList<ItemStack> items = NonNullList.withSize(input.size(), ItemStack.EMPTY); for (int i = 0; i < input.size(); i++) items.set(i, input.getItem(i)); return new TransientCraftingContainer(null, input.width(), input.height(), items); }
    /** A crafting container's grid; any other container is one row. */
    private static CraftingInput input(Container c) {
        if (c instanceof CraftingContainer grid) return grid.asCraftInput();
        java.util.List<ItemStack> items = new java.util.ArrayList<>(); for (int i = 0; i < c.getContainerSize(); i++) items.add(c.getItem(i));
        return CraftingInput.of(items.size(), 1, items);
    }
}
