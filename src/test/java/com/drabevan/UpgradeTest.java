/*
 * Checks the crafting recipes that turn a simple submarine plus one component into an upgraded
 * hull. The craft helper lays the given stacks out as one crafting row, asks the server's recipe
 * manager for a matching crafting recipe and assembles it, so both tests go through the same
 * lookup. The first test shows that a named hull with item data keeps both. The second checks the
 * four component-to-hull pairs, that blank hulls gain nothing, that exactly four recipes use the
 * upgrade serializer, and that other pairs find no recipe.
 */
package com.drabevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drabevan.compat.ItemData;
import com.drabevan.recipe.FleetUpgradeRecipe;
import com.drabevan.registry.ModItems;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import org.junit.jupiter.api.Test;

class UpgradeTest {
    /**
     * The grid is as wide as the number of stacks and one row high, so two stacks make a 2 by 1
     * grid; an empty result means no crafting recipe matched, and orElseThrow in the tests turns
     * that into a failure.
     */
    static Optional<ItemStack> craft(ServerLevel level, ItemStack... grid) {
        CraftingInput input = CraftingInput.of(grid.length, 1, List.of(grid));
        Optional<RecipeHolder<CraftingRecipe>> recipe = level.getServer().getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, level);
        return recipe.map(r -> r.value().assemble(input, level.registryAccess()));
    }

    @Test
    void aComponentTurnsANamedSubmarineIntoAMiningHullKeepingItsData() {
        ServerLevel level = TestWorld.server().overworld();
        ItemStack simple = new ItemStack(ModItems.SIMPLE_SUBMARINE.get());
        // A random cabin id and a systems count give the hull data that the result must equal tag
        // for tag.
        CompoundTag data = new CompoundTag(); data.putUUID("CabinId", UUID.randomUUID()); data.putInt("Systems", 3);
        ItemData.set(simple, data); simple.set(DataComponents.CUSTOM_NAME, Component.literal("Old Faithful"));

        ItemStack mining = craft(level, simple, new ItemStack(ModItems.MINING_DRILL_HEAD.get())).orElseThrow();

        assertEquals(ModItems.MINING_SUBMARINE.get(), mining.getItem());
        assertEquals(data, ItemData.get(mining));
        assertEquals("Old Faithful", mining.getHoverName().getString());
    }

    @Test
    void eachComponentMakesTheHullItNamesAndNothingElseCrafts() {
        MinecraftServer server = TestWorld.server();
        ServerLevel level = server.overworld();
        Map<Item, Item> upgrades = Map.of(ModItems.MINING_DRILL_HEAD.get(), ModItems.MINING_SUBMARINE.get(), ModItems.AEGIS_SHIELD_EMITTER.get(), ModItems.MILITARY_SUBMARINE.get(),
                ModItems.MOTHERSHIP_DOCKING_CORE.get(), ModItems.MOTHERSHIP_SUBMARINE.get(), ModItems.FISHING_NET_WINCH.get(), ModItems.FISHING_SUBMARINE.get());
        upgrades.forEach((component, hull) -> {
            ItemStack made = craft(level, new ItemStack(ModItems.SIMPLE_SUBMARINE.get()), new ItemStack(component)).orElseThrow();
            assertEquals(hull, made.getItem());
            // Blank hulls give results with no item data and no custom name, so what the first
            // test keeps comes from the hull.
            assertTrue(!ItemData.has(made) && !made.has(DataComponents.CUSTOM_NAME));
        });
        // Exactly four loaded recipes use this serializer, one for each pair in the map.
        assertEquals(4, server.getRecipeManager().getRecipes().stream().filter(r -> r.value().getSerializer() == FleetUpgradeRecipe.SERIALIZER.get()).count());
        assertTrue(craft(level, new ItemStack(ModItems.SIMPLE_SUBMARINE.get()), new ItemStack(ModItems.AMPHIBIOUS_TRACK_KIT.get())).isEmpty());
        // A component on an already upgraded hull crafts nothing, so upgrades do not chain.
        assertTrue(craft(level, new ItemStack(ModItems.MINING_SUBMARINE.get()), new ItemStack(ModItems.AEGIS_SHIELD_EMITTER.get())).isEmpty());
    }
}
