/*
 * Handles client-only setup. preInit binds a renderer factory to each of the two entity classes,
 * and init sets up the submarine key bindings and subscribes one key handler. The static models
 * handler gives the mod's items their inventory models. The class annotation limits that static
 * subscription to the client side.
 */
package com.drabevan.proxy;

import com.drabevan.client.SubmarineKeys;
import com.drabevan.client.render.FishRenderer;
import com.drabevan.client.render.SubmarineRenderer;
import com.drabevan.entity.LegacyFishEntity;
import com.drabevan.entity.SubmarineEntity;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

@Mod.EventBusSubscriber(modid = "drabevan", value = Side.CLIENT)
public final class ClientProxy extends CommonProxy {
    @Override
    public void preInit() {
        // The constructor references are factories that Forge calls later to build the renderer,
        // so no renderer exists at this point.
        RenderingRegistry.registerEntityRenderingHandler(SubmarineEntity.class, SubmarineRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(LegacyFishEntity.class, FishRenderer::new);
    }

    @Override
    public void init() {
        // The key setup runs first, before the handler instance that reacts to those keys is
        // created and subscribed.
        SubmarineKeys.init();
        // The same key handler is registered on both the Forge and the FML event bus.
        SubmarineKeys keys = new SubmarineKeys();
        MinecraftForge.EVENT_BUS.register(keys);
        FMLCommonHandler.instance().bus().register(keys);
    }

    @SubscribeEvent
    public static void models(ModelRegistryEvent event) {
        // Every item in the drabevan namespace gets an inventory model named after its
        // registry name, for metadata 0 only.
        for (Item item : ForgeRegistries.ITEMS) {
            // The null check skips items that have no registry name, which would otherwise throw
            // when the namespace is read.
            if (item.getRegistryName() != null && "drabevan".equals(item.getRegistryName().func_110624_b())) {
                ModelLoader.setCustomModelResourceLocation(item, 0, new ModelResourceLocation(item.getRegistryName(), "inventory"));
            }
        }
    }
}
