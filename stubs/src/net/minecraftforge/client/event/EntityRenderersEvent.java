// A stand-in for Forge's EntityRenderersEvent, written for this project: RegisterRenderers gathers the
// entity and block entity renderers' providers; AddLayers hands out the player renderers by skin
// model for layers to be added to.
package net.minecraftforge.client.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    public static class RegisterRenderers extends EntityRenderersEvent {
        private final Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>();
        private final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> blockEntityProviders = new LinkedHashMap<>();

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            providers.put(type, provider);
        }

        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
            blockEntityProviders.put(type, provider);
        }

        /**
         * These getters exist only in this stub; Forge's event passes each provider straight on to
         * the game's renderer registry instead of keeping them.
         */
        public Map<EntityType<?>, EntityRendererProvider<?>> getProviders() { return Collections.unmodifiableMap(providers); }

        public Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> getBlockEntityProviders() { return Collections.unmodifiableMap(blockEntityProviders); }
    }

    /**
     * Forge's AddLayers also offers getRenderer for other entity types, the entity models and the
     * renderer context; this stub offers only the player renderers by skin.
     */
    public static class AddLayers extends EntityRenderersEvent {
        private final Map<PlayerSkin.Model, EntityRenderer<? extends Player>> skins;

        public AddLayers(Map<PlayerSkin.Model, EntityRenderer<? extends Player>> skins) { this.skins = skins; }

        public Set<PlayerSkin.Model> getSkins() { return skins.keySet(); }

        public EntityRenderer<? extends Player> getSkin(PlayerSkin.Model model) { return skins.get(model); }
    }
}
