/*
 * Builds the mod's blocks and items and registers them when Forge fires its registry events. The
 * block handler names each block, stores it in its ModBlocks reference and registers it. The item
 * handler makes the submarine items, the component items and one ItemBlock per block. It reads the
 * block references and static fields that the block handler set, so blocks must be registered
 * before items. The creative tab's icon is read lazily from the simple submarine reference.
 */
package com.drabevan.registry;

import com.drabevan.block.CabinBlock;
import com.drabevan.block.CompatFurnace;
import com.drabevan.block.StorageBlock;
import com.drabevan.compat.Ref;
import com.drabevan.fleet.DockBlock;
import com.drabevan.item.SubmarineItem;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "drabevan")
public final class ModRegistry {
    public static final CreativeTabs TAB = new CreativeTabs("drabevan") {
        // The icon is looked up only when this is called, so it depends on the items handler
        // having already filled the reference.
        @Override public ItemStack func_78016_d() { return new ItemStack(ModItems.SIMPLE_SUBMARINE.get()); }
    };

    /**
     * These stay null until the blocks handler runs, and they hold the same objects as the
     * matching ModBlocks references.
     */
    public static Block HULL, HATCH, CONSOLE, LIGHT;
    public static Item SIMPLE_SUBMARINE;

    /**
     * The registry name and the translation key both take the drabevan prefix; for
     * example, "cabin_hull" gives "drabevan.cabin_hull".
     */
    private static <T extends Block> T name(T block, String name) {
        block.setRegistryName("drabevan", name);
        block.func_149663_c("drabevan." + name);
        return block;
    }

    /**
     * Items follow the same prefix rule as blocks, so "copper_ingot" gets "drabevan.copper_ingot".
     */
    private static <T extends Item> T name(T item, String name) {
        item.setRegistryName("drabevan", name);
        item.func_77655_b("drabevan." + name);
        return item;
    }

    @SubscribeEvent
    public static void blocks(RegistryEvent.Register<Block> event) {
        // The four cabin blocks differ only by the int argument, 0 to 3.
        HULL = ModBlocks.HULL.set(name(new CabinBlock(0), "cabin_hull"));
        HATCH = ModBlocks.HATCH.set(name(new CabinBlock(1), "cabin_hatch"));
        CONSOLE = ModBlocks.CONSOLE.set(name(new CabinBlock(2), "pilot_console"));
        LIGHT = ModBlocks.LIGHT.set(name(new CabinBlock(3), "cabin_light"));
        ModBlocks.DOCK.set(name(new DockBlock(), "submarine_dock"));
        ModBlocks.BLACKSTONE.set(name(new Block(Material.field_151576_e).func_149711_c(1.5F), "polished_blackstone"));
        ModBlocks.BARREL.set(name(new StorageBlock(), "barrel"));
        ModBlocks.SMOKER.set(name(new CompatFurnace(0), "smoker"));
        ModBlocks.BLAST_FURNACE.set(name(new CompatFurnace(1), "blast_furnace"));
        // This list must stay in step with the block array in items(), or a block will be left
        // without its ItemBlock.
        event.getRegistry().registerAll(HULL, HATCH, CONSOLE, LIGHT, ModBlocks.DOCK.get(), ModBlocks.BLACKSTONE.get(), ModBlocks.BARREL.get(), ModBlocks.SMOKER.get(), ModBlocks.BLAST_FURNACE.get());
    }

    @SubscribeEvent
    public static void items(RegistryEvent.Register<Item> event) {
        // shipRefs and ids are parallel arrays, so index i pairs a reference with its id and is
        // passed to SubmarineItem. For example, i = 4 gives mothership_submarine.
        Ref<Item>[] shipRefs = new Ref[]{ModItems.SIMPLE_SUBMARINE, ModItems.MINING_SUBMARINE, ModItems.AMPHIBIOUS_SUBMARINE, ModItems.MILITARY_SUBMARINE, ModItems.MOTHERSHIP_SUBMARINE, ModItems.FISHING_SUBMARINE, ModItems.GRAND_SUBMARINE};
        String[] ids = new String[]{"simple_submarine", "mining_submarine", "amphibious_submarine", "military_submarine", "mothership_submarine", "fishing_submarine", "grand_submarine"};
        for (int i = 0; i < shipRefs.length; i++) {
            // Each submarine stacks to one.
            Item item = name(new SubmarineItem(i), ids[i]).func_77625_d(1);
            // Index 2, amphibious_submarine, is registered but kept off the creative tab.
            if (i != 2) item.func_77637_a(TAB);
            shipRefs[i].set(item);
            event.getRegistry().register(item);
        }
        // The static field is copied only after the loop has filled the reference.
        SIMPLE_SUBMARINE = ModItems.SIMPLE_SUBMARINE.get();
        Ref<Item>[] components = new Ref[]{ModItems.PRESSURE_HULL, ModItems.SONAR_ARRAY, ModItems.MINING_DRILL_HEAD, ModItems.AMPHIBIOUS_TRACK_KIT, ModItems.AEGIS_SHIELD_EMITTER, ModItems.MOTHERSHIP_DOCKING_CORE, ModItems.FISHING_NET_WINCH, ModItems.COPPER_INGOT};
        String[] names = new String[]{"pressure_hull", "sonar_array", "mining_drill_head", "amphibious_track_kit", "aegis_shield_emitter", "mothership_docking_core", "fishing_net_winch", "copper_ingot"};
        for (int i = 0; i < components.length; i++) {
            Item item = name(new Item(), names[i]);
            // Index 3, amphibious_track_kit, is registered but left off the creative tab.
            if (i != 3) item.func_77637_a(TAB);
            components[i].set(item);
            event.getRegistry().register(item);
        }
        for (Block block : new Block[]{HULL, HATCH, CONSOLE, LIGHT, ModBlocks.DOCK.get(), ModBlocks.BLACKSTONE.get(), ModBlocks.BARREL.get(), ModBlocks.SMOKER.get(), ModBlocks.BLAST_FURNACE.get()}) {
            // Each ItemBlock is named from its block's registry name, so the block and its item
            // share an id.
            ItemBlock itemBlock = name(new ItemBlock(block), block.getRegistryName().func_110623_a());
            // The dock is the only block item shown on the creative tab.
            if (block == ModBlocks.DOCK.get()) itemBlock.func_77637_a(TAB);
            event.getRegistry().register(itemBlock);
            // Only the dock's ItemBlock is stored in ModItems, and other block items are reachable
            // only through the registry.
            if (block == ModBlocks.DOCK.get()) ModItems.DOCK.set(itemBlock);
        }
    }
}
