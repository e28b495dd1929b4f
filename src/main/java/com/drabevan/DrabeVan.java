/*
 * Boots the mod: the constructor attaches each registry list to the mod event bus, registers the
 * common weapon config, then hooks a setup listener that registers network messages.
 */
package com.drabevan;

import com.drabevan.network.ModNetwork;
import com.drabevan.recipe.FleetUpgradeRecipe;
import com.drabevan.registry.ModBlockEntities;
import com.drabevan.registry.ModBlocks;
import com.drabevan.registry.ModCreativeTabs;
import com.drabevan.registry.ModEntities;
import com.drabevan.registry.ModItems;
import com.drabevan.registry.ModMenus;
import com.drabevan.weapons.WeaponConfig;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(DrabeVan.MOD_ID)
public final class DrabeVan {
    public static final String MOD_ID = "drabevan";

    public DrabeVan() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        // Each register must join the mod bus during construction, before Forge fires its registry
        // events, or its entries are never created.
        ModEntities.ENTITIES.register(bus);
        ModItems.ITEMS.register(bus);
        FleetUpgradeRecipe.SERIALIZERS.register(bus);
        ModBlocks.BLOCKS.register(bus);
        ModCreativeTabs.TABS.register(bus);
        ModBlockEntities.TYPES.register(bus);
        ModMenus.MENUS.register(bus);
        // COMMON config loads on both client and server, so weapon settings exist on either side.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, WeaponConfig.SPEC);
        bus.addListener(this::setup);
    }

    private void setup(final FMLCommonSetupEvent event) {
        // enqueueWork runs packet registration on the main thread after parallel setup, not on a
        // loader worker thread.
        event.enqueueWork(ModNetwork::register);
    }
}
