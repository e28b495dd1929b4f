/*
 * Loads the mod and checks its instance, its event subscribers, every entry of five deferred
 * registers, three message types on the network channel and the torpedo power setting. It then
 * reads the simple-submarine creative tab and checks which items it lists.
 */
package com.drabevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drabevan.cabin.CabinService;
import com.drabevan.entity.HullProtection;
import com.drabevan.network.ModNetwork;
import com.drabevan.recipe.FleetUpgradeRecipe;
import com.drabevan.registry.ModBlocks;
import com.drabevan.registry.ModCreativeTabs;
import com.drabevan.registry.ModEntities;
import com.drabevan.registry.ModItems;
import com.drabevan.weapons.WeaponConfig;
import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.DeferredRegister;
import org.junit.jupiter.api.Test;

class ModLoadingTest {
    @Test
    void theLoaderBuildsTheWholeMod() {
        ModLoader.LoadedMod mod = ModLoader.load();
        assertEquals("drabevan", mod.modId());
        assertInstanceOf(DrabeVan.class, mod.instance());
        assertTrue(mod.subscribers().containsAll(List.of(HullProtection.class, CabinService.class)));
        // Each entry of these registers must be bound after loading; the entry's id becomes the
        // failure message.
        for (DeferredRegister<?> register : List.of(ModBlocks.BLOCKS, ModItems.ITEMS, ModEntities.ENTITIES, FleetUpgradeRecipe.SERIALIZERS, ModCreativeTabs.TABS))
            register.getEntries().forEach(entry -> assertTrue(entry.isPresent(), entry.getId().toString()));
        // All three message types must be registered on the same channel.
        assertTrue(ModNetwork.CHANNEL.isRegistered(ModNetwork.Control.class) && ModNetwork.CHANNEL.isRegistered(ModNetwork.Enter.class) && ModNetwork.CHANNEL.isRegistered(ModNetwork.Action.class));
        assertEquals(3.0, WeaponConfig.TORPEDO_POWER.get());

        List<Item> shown = ModCreativeTabs.SIMPLE_SUBMARINES.get().getDisplayItems().stream().map(ItemStack::getItem).toList();
        assertTrue(shown.contains(ModItems.SIMPLE_SUBMARINE.get()));
        assertFalse(shown.contains(ModItems.AMPHIBIOUS_SUBMARINE.get()));
        assertFalse(shown.contains(ModItems.AMPHIBIOUS_TRACK_KIT.get()));
        // The tab shows two items fewer than the item register holds, matching the two items
        // checked as absent above.
        assertEquals(ModItems.ITEMS.getEntries().size() - 2, shown.size());
    }
}
