// A stand-in for Forge's ClientModLoader, written for this project.
package net.minecraftforge.client.loading;

import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.eventbus.api.IEventBus;

public final class ClientModLoader {
    private static List<KeyMapping> keyMappings = List.of();
    private static Map<EntityType<?>, EntityRendererProvider<?>> rendererProviders = Map.of();
    private static ForgeLayeredDraw layeredDraw = new ForgeLayeredDraw();

    private ClientModLoader() {}

    public static void begin(IEventBus modBus) {
        Minecraft minecraft = Minecraft.getInstance();
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent(minecraft.options);
        modBus.post(keys);
        keyMappings = keys.getRegistered();
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        rendererProviders = renderers.getProviders();
        ForgeLayeredDraw draw = new ForgeLayeredDraw();
        modBus.post(new AddGuiOverlayLayersEvent(draw));
        layeredDraw = draw;
    }

    public static List<KeyMapping> keyMappings() { return keyMappings; }

    public static Map<EntityType<?>, EntityRendererProvider<?>> rendererProviders() { return rendererProviders; }

    public static ForgeLayeredDraw layeredDraw() { return layeredDraw; }

    @SuppressWarnings("unchecked")
    public static <T extends Entity> EntityRenderer<T> createRenderer(EntityType<T> type) {
        EntityRendererProvider<T> provider = (EntityRendererProvider<T>) rendererProviders.get(type);
        if (provider == null) throw new IllegalArgumentException("No renderer registered for " + type);
        Minecraft minecraft = Minecraft.getInstance();
        return provider.create(new EntityRendererProvider.Context(minecraft.getBlockRenderer(), minecraft.font));
    }
}
