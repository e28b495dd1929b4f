// A stand-in for Forge's ClientModLoader, written for this project: posts the client's registration
// events on the mod bus (key mappings, additional models, renderers, player layers, HUD layers) and
// keeps what they registered.
package net.minecraftforge.client.loading;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.eventbus.api.IEventBus;

public final class ClientModLoader {
    private static List<KeyMapping> keyMappings = List.of();
    private static Map<EntityType<?>, EntityRendererProvider<?>> rendererProviders = Map.of();
    private static Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> blockEntityRendererProviders = Map.of();
    private static Map<PlayerSkin.Model, PlayerRenderer> playerRenderers = Map.of();
    private static ForgeLayeredDraw layeredDraw = new ForgeLayeredDraw();

    private ClientModLoader() {}

    /**
     * Fires every registration event in one call; Forge fires them at separate points of client
     * start-up, and renderers and layers again on each resource reload.
     */
    public static void begin(IEventBus modBus) {
        Minecraft minecraft = Minecraft.getInstance();
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent(minecraft.options);
        modBus.post(keys);
        keyMappings = keys.getRegistered();
        ModelEvent.RegisterAdditional models = new ModelEvent.RegisterAdditional();
        modBus.post(models);
        models.getModels().forEach(minecraft.getModelManager()::load);
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        rendererProviders = renderers.getProviders();
        blockEntityRendererProviders = renderers.getBlockEntityProviders();
        Map<PlayerSkin.Model, PlayerRenderer> players = new EnumMap<>(PlayerSkin.Model.class);
        // Every skin model gets the same kind of renderer here, whereas Minecraft builds the slim
        // model's player renderer with thin arms.
        for (PlayerSkin.Model skin : PlayerSkin.Model.values()) players.put(skin, new PlayerRenderer(entityContext(minecraft)));
        playerRenderers = players;
        modBus.post(new EntityRenderersEvent.AddLayers(new EnumMap<PlayerSkin.Model, EntityRenderer<? extends Player>>(players)));
        ForgeLayeredDraw draw = new ForgeLayeredDraw();
        modBus.post(new AddGuiOverlayLayersEvent(draw));
        layeredDraw = draw;
    }

    public static List<KeyMapping> keyMappings() { return keyMappings; }

    public static Map<EntityType<?>, EntityRendererProvider<?>> rendererProviders() { return rendererProviders; }

    public static ForgeLayeredDraw layeredDraw() { return layeredDraw; }

    public static PlayerRenderer playerRenderer(PlayerSkin.Model skin) { return playerRenderers.get(skin); }

    private static EntityRendererProvider.Context entityContext(Minecraft minecraft) { return new EntityRendererProvider.Context(minecraft.getBlockRenderer(), minecraft.font); }

    @SuppressWarnings("unchecked")
    public static <T extends Entity> EntityRenderer<T> createRenderer(EntityType<T> type) {
        EntityRendererProvider<T> provider = (EntityRendererProvider<T>) rendererProviders.get(type);
        if (provider == null) throw new IllegalArgumentException("No renderer registered for " + type);
        return provider.create(entityContext(Minecraft.getInstance()));
    }

    @SuppressWarnings("unchecked")
    public static <T extends BlockEntity> BlockEntityRenderer<T> createBlockEntityRenderer(BlockEntityType<T> type) {
        BlockEntityRendererProvider<T> provider = (BlockEntityRendererProvider<T>) blockEntityRendererProviders.get(type);
        if (provider == null) throw new IllegalArgumentException("No block entity renderer registered for " + type);
        Minecraft minecraft = Minecraft.getInstance();
        return provider.create(new BlockEntityRendererProvider.Context(minecraft.getBlockRenderer(), minecraft.font));
    }
}
