// A stand-in for Minecraft's Items, written for this project: the vanilla items the mod and its
// runs use, registered under minecraft: ids, with the block items of the vanilla blocks.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", new PickaxeItem(new Item.Properties()));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item COPPER_INGOT = register("copper_ingot", new Item(new Item.Properties()));
    public static final Item COD = register("cod", new Item(new Item.Properties()));
    public static final Item SALMON = register("salmon", new Item(new Item.Properties()));
    public static final Item TROPICAL_FISH = register("tropical_fish", new Item(new Item.Properties()));
    public static final Item PUFFERFISH = register("pufferfish", new Item(new Item.Properties()));
    public static final Item BONE = register("bone", new Item(new Item.Properties()));
    public static final Item STONE = block(Blocks.STONE), DIRT = block(Blocks.DIRT), SAND = block(Blocks.SAND), OBSIDIAN = block(Blocks.OBSIDIAN);
    public static final Item IRON_ORE = block(Blocks.IRON_ORE), DIAMOND_ORE = block(Blocks.DIAMOND_ORE), IRON_BLOCK = block(Blocks.IRON_BLOCK), GLASS = block(Blocks.GLASS);
    public static final Item CHEST = block(Blocks.CHEST), FURNACE = block(Blocks.FURNACE), CRAFTING_TABLE = block(Blocks.CRAFTING_TABLE), BARREL = block(Blocks.BARREL);

    private static Item register(String id, Item item) { ForgeRegistries.ITEMS.register(ResourceLocation.withDefaultNamespace(id), item); return item; }
    private static Item block(Block block) { return register(ForgeRegistries.BLOCKS.getKey(block).getPath(), new BlockItem(block, new Item.Properties())); }
    private Items() {}
}
