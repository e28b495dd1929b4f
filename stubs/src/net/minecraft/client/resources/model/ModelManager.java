// A stand-in for Minecraft's ModelManager, written for this project: the models loaded besides the
// blocks' (registered through Forge's ModelEvent.RegisterAdditional), and the missing model for any
// other location.
package net.minecraft.client.resources.model;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    private final BakedModel missing = BakedModel.cube(ResourceLocation.fromNamespaceAndPath("minecraft", "builtin/missing"));
    private final Map<ResourceLocation, BakedModel> models = new LinkedHashMap<>();

    public void load(ResourceLocation location) { models.computeIfAbsent(location, BakedModel::cube); }

    public BakedModel getModel(ResourceLocation location) { return models.getOrDefault(location, missing); }

    public BakedModel getMissingModel() { return missing; }
}
