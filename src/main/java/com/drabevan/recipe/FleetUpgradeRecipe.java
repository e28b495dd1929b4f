/*
 * A crafting recipe that matches, displays and serializes exactly like the ShapedRecipe it wraps.
 * The one difference is the crafted result, which picks up the item data and custom name of the
 * first submarine item found in the grid. Its Serializer reuses the shaped serializer's codecs,
 * wrapping on read and unwrapping on write, so recipe files have the shaped format. The same
 * deferred register also holds the carrier assembly serializer.
 */
package com.drabevan.recipe;

import com.mojang.serialization.MapCodec;
import com.drabevan.compat.ItemData;
import com.drabevan.item.SubmarineItem;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class FleetUpgradeRecipe implements CraftingRecipe {
    /**
     * One register for both custom recipe serializers under the "drabevan" namespace.
     */
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "drabevan");
    /**
     * Recipe files must name the type "drabevan:fleet_upgrade" to use this serializer.
     */
    public static final RegistryObject<RecipeSerializer<FleetUpgradeRecipe>> SERIALIZER = SERIALIZERS.register("fleet_upgrade", Serializer::new);
    /**
     * The carrier's assembly, type "drabevan:carrier_assembly".
     */
    public static final RegistryObject<RecipeSerializer<CarrierAssemblyRecipe>> CARRIER_SERIALIZER = SERIALIZERS.register("carrier_assembly", CarrierAssemblyRecipe.Serializer::new);
    /**
     * The wrapped recipe that every method except assemble forwards to.
     */
    private final ShapedRecipe recipe;
    public FleetUpgradeRecipe(ShapedRecipe recipe) { this.recipe = recipe; }
    @Override public boolean matches(CraftingInput input, Level level) { return recipe.matches(input, level); }
    // Carries the data and custom name of the first submarine in the grid over to the result
    @Override public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) { ItemStack result = recipe.assemble(input, registries); for (int i = 0; i < input.size(); i++) { ItemStack old = input.getItem(i); if (!(old.getItem() instanceof SubmarineItem)) continue; if (ItemData.has(old)) ItemData.set(result, ItemData.get(old)); if (old.has(DataComponents.CUSTOM_NAME)) result.set(DataComponents.CUSTOM_NAME, old.get(DataComponents.CUSTOM_NAME)); break; } return result; }
    @Override public boolean canCraftInDimensions(int width, int height) { return recipe.canCraftInDimensions(width, height); }
    /**
     * The recipe book preview is the plain shaped output, without any copied data or name.
     */
    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return recipe.getResultItem(registries); }
    @Override public RecipeSerializer<?> getSerializer() { return SERIALIZER.get(); }
    @Override public NonNullList<Ingredient> getIngredients() { return recipe.getIngredients(); }
    @Override public String getGroup() { return recipe.getGroup(); }
    @Override public CraftingBookCategory category() { return recipe.category(); }

    /**
     * Wraps the shaped serializer so the file and network formats are unchanged.
     */
    public static final class Serializer implements RecipeSerializer<FleetUpgradeRecipe> {
        private final ShapedRecipe.Serializer shaped = new ShapedRecipe.Serializer();
        /**
         * A recipe is decoded as a shaped recipe, then wrapped by the constructor; on encoding,
         * the recipe field is written back out.
         */
        @Override public MapCodec<FleetUpgradeRecipe> codec() { return shaped.codec().xmap(FleetUpgradeRecipe::new, r -> r.recipe); }
        /**
         * The network codec maps through the same pair, so both sides must register this
         * serializer.
         */
        @Override public StreamCodec<RegistryFriendlyByteBuf, FleetUpgradeRecipe> streamCodec() { return shaped.streamCodec().map(FleetUpgradeRecipe::new, r -> r.recipe); }
    }
}
