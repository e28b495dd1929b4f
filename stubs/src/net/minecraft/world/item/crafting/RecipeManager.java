// A stand-in for Minecraft's RecipeManager, written for this project: reads every
// data/<namespace>/recipe/*.json with the serializer its "type" names (by m_6729_, which reaches
// a serializer's codec too).
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.Resources;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class RecipeManager {
    private final List<RecipeHolder<?>> recipes = new ArrayList<>();
    public void load() {
        recipes.clear();
        for (URL url : Resources.find("data", "recipe/", ".json")) {
            String[] id = Resources.id("data", "recipe/", url);
            try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
                RecipeSerializer<?> s = ForgeRegistries.RECIPE_SERIALIZERS.getValue(ResourceLocation.parse(json.get("type").getAsString()));
                // An unknown type or an unreadable file ends the whole load here, where
                // Minecraft's manager logs that recipe and skips it.
                if (s == null) throw new IllegalArgumentException("Unknown recipe serializer " + json.get("type"));
                ResourceLocation key = ResourceLocation.fromNamespaceAndPath(id[0], id[1]);
                recipes.add(new RecipeHolder<>(key, s.m_6729_(key, json)));
            } catch (java.io.IOException e) { throw new IllegalStateException(e); }
        }
    }
    public List<RecipeHolder<?>> getRecipes() { return List.copyOf(recipes); }
    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) { return recipes.stream().filter(h -> h.id().equals(id)).findFirst(); }
    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        for (RecipeHolder<?> h : recipes) if (h.value().getType() == type && ((T) h.value()).matches(input, level)) return Optional.of((RecipeHolder<T>) h);
        return Optional.empty();
    }
}
