// A stand-in for Minecraft's RecipeSerializer, written for this project. It serves the 1.21 codecs and
// the 1.20.1 methods (m_6729_ fromJson, m_8005_ fromNetwork, m_6178_ toNetwork); each form's default
// reaches the other, so a serializer writes either, and the recipe manager reads files by m_6729_ with
// the file's id. A 1.20.1 serializer writes no JSON, and its network form is the recipe's id, then the
// recipe.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public interface RecipeSerializer<T extends Recipe<?>> {
    RecipeSerializer<ShapedRecipe> SHAPED_RECIPE = register("crafting_shaped", new ShapedRecipe.Serializer());
    /** Read without a file, the recipe has no id. */
    default MapCodec<T> codec() { return new MapCodec<>(json -> m_6729_(null, json), r -> { throw new UnsupportedOperationException("A 1.20.1 recipe serializer does not write JSON"); }); }
    default StreamCodec<RegistryFriendlyByteBuf, T> streamCodec() { return StreamCodec.of((b, r) -> { b.writeUtf(String.valueOf(r.m_6423_())); m_6178_(b, r); }, b -> m_8005_(ResourceLocation.tryParse(b.readUtf()), b)); }
    default T m_6729_(ResourceLocation id, JsonObject json) { return codec().decode(json); }
    default T m_8005_(ResourceLocation id, FriendlyByteBuf buffer) { return streamCodec().decode(registryBuffer(buffer)); }
    default void m_6178_(FriendlyByteBuf buffer, T recipe) { streamCodec().encode(registryBuffer(buffer), recipe); }
    private static RegistryFriendlyByteBuf registryBuffer(FriendlyByteBuf b) { return b instanceof RegistryFriendlyByteBuf r ? r : new RegistryFriendlyByteBuf(b.unwrap(), RegistryAccess.EMPTY); }
    static <S extends RecipeSerializer<?>> S register(String id, S serializer) { ForgeRegistries.RECIPE_SERIALIZERS.register(ResourceLocation.withDefaultNamespace(id), serializer); return serializer; }
}
