package com.drabevan.recipe;

import com.google.gson.JsonObject;
import com.drabevan.compat.ItemData;
import com.drabevan.registry.ModItems;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

/** Shaped crafting that also stores the helicopter and mini submarine ingredients in the Carrier's bay. */
public final class CarrierAssemblyRecipe implements CraftingRecipe {
    /**
     * Matching, size, result preview, id, ingredients, group and category all forward to this
     * shaped recipe.
     */
    private final ShapedRecipe recipe;
    public CarrierAssemblyRecipe(ShapedRecipe recipe) { this.recipe = recipe; }
    public boolean matches(CraftingContainer c, Level l) { return recipe.m_5818_(c, l); }
    public ItemStack assemble(CraftingContainer c, RegistryAccess r) {
        ItemStack out = recipe.m_5874_(c, r);
        // Slot 0 takes a RESCUE_HELICOPTER stack and slot 1 a MINI_SUBMARINE stack. Slot 2 keeps
        // the fill value. If several grid stacks match, the last one wins.
        NonNullList<ItemStack> stored = NonNullList.m_122780_(3, ItemStack.f_41583_);
        for (int i = 0; i < c.m_6643_(); i++) { ItemStack item = c.m_8020_(i); if (item.m_150930_(ModItems.RESCUE_HELICOPTER.get())) stored.set(0, item.m_255036_(1)); if (item.m_150930_(ModItems.MINI_SUBMARINE.get())) stored.set(1, item.m_255036_(1)); }
        // Written under CarrierBay with Initialized set, even when neither item was found.
        CompoundTag bay = new CompoundTag(); bay.m_128379_("Initialized", true); ContainerHelper.m_18973_(bay, stored); CompoundTag data = ItemData.get(out); data.m_128365_("CarrierBay", bay); ItemData.set(out, data);
        return out;
    }
    @Override public boolean m_8004_(int w, int h) { return recipe.m_8004_(w, h); }
    @Override public ItemStack m_8043_(RegistryAccess r) { return recipe.m_8043_(r); }
    @Override public ResourceLocation m_6423_() { return recipe.m_6423_(); }
    @Override public RecipeSerializer<?> m_7707_() { return FleetUpgradeRecipe.CARRIER_SERIALIZER.get(); }
    @Override public NonNullList<Ingredient> m_7527_() { return recipe.m_7527_(); }
    @Override public String m_6076_() { return recipe.m_6076_(); }
    @Override public CraftingBookCategory m_245232_() { return recipe.m_245232_(); }
    /**
     * These cast to CraftingContainer, so any other container throws ClassCastException.
     */
    public ItemStack m_5874_(Container container, RegistryAccess access) { return assemble((CraftingContainer) container, access); }
    public boolean m_5818_(Container container, Level level) { return matches((CraftingContainer) container, level); }

    /**
     * JSON and network formats are exactly those of ShapedRecipe. Only the serializer reported by
     * m_7707_ differs.
     */
    public static final class Serializer implements RecipeSerializer<CarrierAssemblyRecipe> {
        private final ShapedRecipe.Serializer shaped = new ShapedRecipe.Serializer();
        @Override public CarrierAssemblyRecipe m_6729_(ResourceLocation id, JsonObject json) { return new CarrierAssemblyRecipe(shaped.m_6729_(id, json)); }
        @Override public CarrierAssemblyRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) { return new CarrierAssemblyRecipe(shaped.m_8005_(id, buffer)); }
        @Override public void m_6178_(FriendlyByteBuf buffer, CarrierAssemblyRecipe recipe) { shaped.m_6178_(buffer, recipe.recipe); }
    }
}
