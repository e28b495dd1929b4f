// A stand-in for Minecraft's Ingredient, written for this project: one of a set of items.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());
    private final List<Item> items;
    private Ingredient(List<Item> items) { this.items = items; }
    public static Ingredient of(ItemLike... items) { return new Ingredient(java.util.Arrays.stream(items).map(ItemLike::asItem).toList()); }
    public static Ingredient m_43929_(ItemLike... items) { return of(items); }
    public List<Item> items() { return items; }
    public boolean isEmpty() { return items.isEmpty(); }
    /**
     * A null stack throws here in this stub, unlike Minecraft, whose test gives false for null.
     */
    @Override public boolean test(ItemStack s) { return items.isEmpty() ? s.isEmpty() : !s.isEmpty() && items.contains(s.getItem()); }
}
