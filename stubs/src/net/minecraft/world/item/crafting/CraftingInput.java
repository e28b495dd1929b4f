// A stand-in for Minecraft's CraftingInput, written for this project: a crafting grid, row by row.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public final class CraftingInput implements RecipeInput {
    private final int width, height; private final List<ItemStack> items;
    private CraftingInput(int width, int height, List<ItemStack> items) { this.width = width; this.height = height; this.items = List.copyOf(items); }
    /**
     * Keeps the full grid, empty rows and columns too, where Minecraft's trims it to its filled
     * part.
     */
    public static CraftingInput of(int width, int height, List<ItemStack> items) { if (items.size() != width * height) throw new IllegalArgumentException("Grid of " + width + "x" + height + " needs " + width * height + " items"); return new CraftingInput(width, height, items); }
    public int width() { return width; }
    public int height() { return height; }
    @Override public ItemStack getItem(int i) { return items.get(i); }
    public ItemStack getItem(int x, int y) { return items.get(x + y * width); }
    @Override public int size() { return items.size(); }
    public List<ItemStack> items() { return items; }
}
