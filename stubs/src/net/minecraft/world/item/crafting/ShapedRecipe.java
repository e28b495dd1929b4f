// A stand-in for Minecraft's ShapedRecipe, written for this project: a pattern of ingredients that
// matches anywhere in the grid, mirrored or not, with every other cell empty. Read by the 1.20.1
// serializer methods, it keeps its id.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Parses a shaped crafting recipe from its JSON when built, then tests a grid by sliding the
 * pattern over every offset, plain and mirrored, with all cells outside it required empty.
 */
public class ShapedRecipe implements CraftingRecipe {
    private final ResourceLocation id; private final JsonObject json; private final String group; private final CraftingBookCategory category; private final int width, height; private final NonNullList<Ingredient> ingredients; private final ItemStack result;

    public ShapedRecipe(JsonObject json) { this(null, json); }
    public ShapedRecipe(ResourceLocation id, JsonObject json) {
        this.id = id; this.json = json;
        group = json.has("group") ? json.get("group").getAsString() : "";
        category = json.has("category") ? CraftingBookCategory.valueOf(json.get("category").getAsString().toUpperCase(java.util.Locale.ROOT)) : CraftingBookCategory.MISC;
        JsonArray pattern = json.getAsJsonArray("pattern");
        height = pattern.size(); width = pattern.get(0).getAsString().length();
        Map<Character, Ingredient> keys = new HashMap<>(); keys.put(' ', Ingredient.EMPTY);
        // Each key is read only from its item field, and only its first character counts;
        // Minecraft also accepts tags and rejects keys longer than one character or a space.
        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("key").entrySet()) keys.put(e.getKey().charAt(0), Ingredient.of(item(e.getValue().getAsJsonObject().get("item").getAsString())));
        ingredients = NonNullList.withSize(width * height, Ingredient.EMPTY);
        for (int y = 0; y < height; y++) { String row = pattern.get(y).getAsString(); if (row.length() != width) throw new IllegalArgumentException("Pattern rows differ in width");
            for (int x = 0; x < width; x++) { Ingredient i = keys.get(row.charAt(x)); if (i == null) throw new IllegalArgumentException("Pattern references symbol '" + row.charAt(x) + "' but it's not defined in the key"); ingredients.set(x + y * width, i); } }
        JsonObject r = json.getAsJsonObject("result");
        result = new ItemStack(item(r.get("id").getAsString()), r.has("count") ? r.get("count").getAsInt() : 1);
    }
    private static Item item(String id) { Item i = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(id)); if (i == null) throw new IllegalArgumentException("Unknown item '" + id + "'"); return i; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }

    @Override public boolean matches(CraftingInput in, Level level) {
        for (int ox = 0; ox + width <= in.width(); ox++) for (int oy = 0; oy + height <= in.height(); oy++) if (matches(in, ox, oy, false) || matches(in, ox, oy, true)) return true;
        return false;
    }
    private boolean matches(CraftingInput in, int ox, int oy, boolean mirror) {
        for (int x = 0; x < in.width(); x++) for (int y = 0; y < in.height(); y++) {
            int px = x - ox, py = y - oy;
            Ingredient want = px >= 0 && py >= 0 && px < width && py < height ? ingredients.get((mirror ? width - 1 - px : px) + py * width) : Ingredient.EMPTY;
            if (!want.test(in.getItem(x, y))) return false;
        }
        return true;
    }
    @Override public ItemStack assemble(CraftingInput in, HolderLookup.Provider registries) { return result.copy(); }
    @Override public boolean canCraftInDimensions(int w, int h) { return w >= width && h >= height; }
    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }
    @Override public RecipeSerializer<?> getSerializer() { return RecipeSerializer.SHAPED_RECIPE; }
    @Override public NonNullList<Ingredient> getIngredients() { return ingredients; }
    @Override public String getGroup() { return group; }
    @Override public CraftingBookCategory category() { return category; }
    @Override public ResourceLocation getId() { return id != null ? id : CraftingRecipe.super.getId(); }

    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        @Override public MapCodec<ShapedRecipe> codec() { return new MapCodec<>(ShapedRecipe::new, r -> r.json); }
        /**
         * The stream codec sends the recipe's JSON text, whereas Minecraft writes the parsed
         * fields to the buffer.
         */
        @Override public StreamCodec<RegistryFriendlyByteBuf, ShapedRecipe> streamCodec() { return StreamCodec.of((b, r) -> b.writeUtf(r.json.toString()), b -> new ShapedRecipe(JsonParser.parseString(b.readUtf()).getAsJsonObject())); }
        @Override public ShapedRecipe m_6729_(ResourceLocation id, JsonObject json) { return new ShapedRecipe(id, json); }
        @Override public ShapedRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) { return new ShapedRecipe(id, JsonParser.parseString(buffer.readUtf()).getAsJsonObject()); }
    }
}
