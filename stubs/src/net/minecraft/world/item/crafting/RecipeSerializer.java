// A stand-in for Minecraft's RecipeSerializer, written for this project.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public interface RecipeSerializer<T extends Recipe<?>> {
    RecipeSerializer<ShapedRecipe> SHAPED_RECIPE = register("crafting_shaped", new ShapedRecipe.Serializer());
    MapCodec<T> codec();
    StreamCodec<RegistryFriendlyByteBuf, T> streamCodec();
    static <S extends RecipeSerializer<?>> S register(String id, S serializer) { ForgeRegistries.RECIPE_SERIALIZERS.register(ResourceLocation.withDefaultNamespace(id), serializer); return serializer; }
}
