/*
 * A crafting recipe that matches and previews exactly like its wrapped shaped recipe. When
 * crafted, it writes a bay into the result's item data holding the ingredients it found. assemble
 * stores one helicopter and one mini submarine from the grid in a three-slot list and marks the
 * bay initialized. The nested serializer reuses the shaped formats and wraps or unwraps the
 * recipe.
 */
package com.drabevan.recipe;

import com.drabevan.compat.ItemData;
import com.drabevan.registry.ModItems;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

/** Shaped crafting that also stores the helicopter and mini submarine ingredients in the Carrier's bay. */
public final class CarrierAssemblyRecipe implements CraftingRecipe {
    /**
     * Matching, size, result preview, ingredients, group and category all forward to this shaped
     * recipe.
     */
    private final ShapedRecipe recipe;
    public CarrierAssemblyRecipe(ShapedRecipe recipe) { this.recipe = recipe; }
    @Override public boolean matches(CraftingInput c, Level l) { return recipe.matches(c, l); }
    @Override public ItemStack assemble(CraftingInput c, HolderLookup.Provider r) {
        ItemStack out = recipe.assemble(c, r);
        // Slot 0 holds the helicopter and slot 1 the submarine. Slot 2 stays empty here.
        NonNullList<ItemStack> stored = NonNullList.withSize(3, ItemStack.EMPTY);
        // Each match is stored as one item. If the grid held several of a kind, the one at the
        // highest index wins, and a missing kind leaves its slot empty.
        for (int i = 0; i < c.size(); i++) { ItemStack item = c.getItem(i); if (item.is(ModItems.RESCUE_HELICOPTER.get())) stored.set(0, item.copyWithCount(1)); if (item.is(ModItems.MINI_SUBMARINE.get())) stored.set(1, item.copyWithCount(1)); }
        // The bay goes under "CarrierBay" in the result's data tag, which is written back with
        // ItemData.set after the put.
        CompoundTag bay = new CompoundTag(); bay.putBoolean("Initialized", true); ContainerHelper.saveAllItems(bay, stored, r); CompoundTag data = ItemData.get(out); data.put("CarrierBay", bay); ItemData.set(out, data);
        return out;
    }
    @Override public boolean canCraftInDimensions(int w, int h) { return recipe.canCraftInDimensions(w, h); }
    @Override public ItemStack getResultItem(HolderLookup.Provider r) { return recipe.getResultItem(r); }
    /**
     * Reports the carrier serializer registered in FleetUpgradeRecipe rather than the shaped one.
     */
    @Override public RecipeSerializer<?> getSerializer() { return FleetUpgradeRecipe.CARRIER_SERIALIZER.get(); }
    @Override public NonNullList<Ingredient> getIngredients() { return recipe.getIngredients(); }
    @Override public String getGroup() { return recipe.getGroup(); }
    @Override public CraftingBookCategory category() { return recipe.category(); }

    /**
     * JSON and network formats are exactly those of ShapedRecipe. Only the serializer reported by
     * getSerializer differs.
     */
    public static final class Serializer implements RecipeSerializer<CarrierAssemblyRecipe> {
        private final ShapedRecipe.Serializer shaped = new ShapedRecipe.Serializer();
        /**
         * Decoding wraps the parsed shaped recipe in a new instance. Encoding writes out the
         * wrapped recipe field.
         */
        @Override public MapCodec<CarrierAssemblyRecipe> codec() { return shaped.codec().xmap(CarrierAssemblyRecipe::new, r -> r.recipe); }
        @Override public StreamCodec<RegistryFriendlyByteBuf, CarrierAssemblyRecipe> streamCodec() { return shaped.streamCodec().map(CarrierAssemblyRecipe::new, r -> r.recipe); }
    }
}
