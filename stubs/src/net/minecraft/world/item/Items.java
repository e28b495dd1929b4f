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
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties())), f_42416_ = IRON_INGOT;
    public static final Item COPPER_INGOT = register("copper_ingot", new Item(new Item.Properties())), f_151052_ = COPPER_INGOT;
    public static final Item LEATHER = register("leather", new Item(new Item.Properties())), f_42454_ = LEATHER;
    /**
     * Both buckets are plain items here, unlike Minecraft's bucket items, so using one picks up or
     * places no fluid.
     */
    public static final Item BUCKET = register("bucket", new Item(new Item.Properties().stacksTo(16))), f_42446_ = BUCKET;
    public static final Item WATER_BUCKET = register("water_bucket", new Item(new Item.Properties().stacksTo(1))), f_42447_ = WATER_BUCKET;
    public static final Item GLASS_BOTTLE = register("glass_bottle", new Item(new Item.Properties())), f_42590_ = GLASS_BOTTLE;
    public static final Item POTION = register("potion", new Item(new Item.Properties().stacksTo(1))), f_42589_ = POTION;
    /**
     * A plain item here, not the block item of TNT as in Minecraft, so it places nothing.
     */
    public static final Item TNT = register("tnt", new Item(new Item.Properties())), f_41996_ = TNT;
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
