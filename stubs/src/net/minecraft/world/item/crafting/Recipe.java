// A stand-in for Minecraft's Recipe, written for this project. It serves the 1.21 members and their
// 1.20.1 forms (the SRG names, with RegistryAccess for the registries); each form's default reaches the
// other, so a recipe writes either, and the stand-in calls the 1.21 ones.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public interface Recipe<T extends RecipeInput> {
    boolean matches(T input, Level level);
    ItemStack assemble(T input, HolderLookup.Provider registries);
    default boolean canCraftInDimensions(int width, int height) { return m_8004_(width, height); }
    default boolean m_8004_(int width, int height) { return canCraftInDimensions(width, height); }
    default ItemStack getResultItem(HolderLookup.Provider registries) { return m_8043_(registries instanceof RegistryAccess a ? a : RegistryAccess.EMPTY); }
    default ItemStack m_8043_(RegistryAccess registries) { return getResultItem(registries); }
    default RecipeSerializer<?> getSerializer() { return m_7707_(); }
    default RecipeSerializer<?> m_7707_() { return getSerializer(); }
    RecipeType<?> getType();
    default NonNullList<Ingredient> getIngredients() { return NonNullList.create(); }
    default NonNullList<Ingredient> m_7527_() { return getIngredients(); }
    default String getGroup() { return ""; }
    default String m_6076_() { return getGroup(); }
    /** The 1.20.1 recipe id. A 1.21 recipe does not carry one: it is the id the server's recipe manager
     *  holds this recipe under, null if none. */
    default ResourceLocation getId() {
        var server = ServerLifecycleHooks.getCurrentServer();
        return server == null ? null : server.getRecipeManager().getRecipes().stream().filter(h -> h.value() == this).map(RecipeHolder::id).findFirst().orElse(null);
    }
    default ResourceLocation m_6423_() { return getId(); }
}
