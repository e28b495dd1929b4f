// A stand-in for Forge's ModelEvent, written for this project: RegisterAdditional is posted on the mod
// bus as the client loads, and the models named there are loaded besides the blocks'.
package net.minecraftforge.client.event;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public abstract class ModelEvent extends Event {
    public static class RegisterAdditional extends ModelEvent {
        private final Set<ResourceLocation> models = new LinkedHashSet<>();

        public void register(ResourceLocation model) { models.add(model); }

        public Set<ResourceLocation> getModels() { return models; }
    }
}
