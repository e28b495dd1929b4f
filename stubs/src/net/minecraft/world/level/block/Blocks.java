// A stand-in for Minecraft's Blocks, written for this project: the vanilla blocks the mod and its
// runs use, registered under minecraft: ids.
package net.minecraft.world.level.block;

import java.util.function.Function;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    public static final Block AIR = register("air", Block::new, Properties.of().air().replaceable().noCollission().noLootTable()), f_50016_ = AIR;
    /**
     * Built with bare properties, so unlike Minecraft's water it is not marked replaceable,
     * collision-free or without a loot table.
     */
    public static final Block WATER = register("water", p -> new LiquidBlock(Fluids.WATER, p), Properties.of()), f_49990_ = WATER;
    public static final Block STONE = register("stone", Block::new, Properties.of().strength(1.5f, 6).requiresCorrectToolForDrops());
    public static final Block DIRT = register("dirt", Block::new, Properties.of().strength(0.5f));
    public static final Block SAND = register("sand", Block::new, Properties.of().strength(0.5f));
    public static final Block BEDROCK = register("bedrock", Block::new, Properties.of().strength(-1, 3600000).noLootTable());
    public static final Block OBSIDIAN = register("obsidian", Block::new, Properties.of().strength(50, 1200).requiresCorrectToolForDrops());
    public static final Block IRON_ORE = register("iron_ore", Block::new, Properties.of().strength(3, 3).requiresCorrectToolForDrops());
    public static final Block DIAMOND_ORE = register("diamond_ore", Block::new, Properties.of().strength(3, 3).requiresCorrectToolForDrops());
    public static final Block IRON_BLOCK = register("iron_block", Block::new, Properties.of().strength(5, 6).requiresCorrectToolForDrops()), f_50075_ = IRON_BLOCK;
    public static final Block IRON_DOOR = register("iron_door", p -> new DoorBlock(p, BlockSetType.IRON), Properties.of().strength(5).requiresCorrectToolForDrops().noOcclusion()), f_50166_ = IRON_DOOR;
    public static final Block GLASS = register("glass", Block::new, Properties.of().strength(0.3f).noOcclusion()), f_50058_ = GLASS;
    public static final Block SEA_LANTERN = register("sea_lantern", Block::new, Properties.of().strength(0.3f).lightLevel(s -> 15));
    public static final Block DARK_OAK_PLANKS = register("dark_oak_planks", Block::new, Properties.of().strength(2, 3));
    public static final Block CYAN_CONCRETE = register("cyan_concrete", Block::new, Properties.of().strength(1.8f));
    public static final Block POLISHED_BLACKSTONE = register("polished_blackstone", Block::new, Properties.of().strength(2, 6).requiresCorrectToolForDrops());
    public static final Block DEEPSLATE_TILE_STAIRS = register("deepslate_tile_stairs", StairBlock::new, Properties.of().strength(3.5f, 6).requiresCorrectToolForDrops()), f_152560_ = DEEPSLATE_TILE_STAIRS;
    public static final Block CYAN_BED = register("cyan_bed", p -> new BedBlock(DyeColor.CYAN, p), Properties.of().strength(0.2f).noOcclusion()), f_50023_ = CYAN_BED;
    public static final Block CHEST = register("chest", ChestBlock::new, Properties.of().strength(2.5f).noOcclusion());
    public static final Block FURNACE = register("furnace", FurnaceBlock::new, Properties.of().strength(3.5f).requiresCorrectToolForDrops()), f_50094_ = FURNACE;
    public static final Block SMOKER = register("smoker", SmokerBlock::new, Properties.of().strength(3.5f).requiresCorrectToolForDrops()), f_50619_ = SMOKER;
    /**
     * A FurnaceBlock, not Minecraft's BlastFurnaceBlock.
     */
    public static final Block BLAST_FURNACE = register("blast_furnace", FurnaceBlock::new, Properties.of().strength(3.5f).requiresCorrectToolForDrops());
    public static final Block CRAFTING_TABLE = register("crafting_table", CraftingTableBlock::new, Properties.of().strength(2.5f)), f_50091_ = CRAFTING_TABLE;
    public static final Block BARREL = register("barrel", BarrelBlock::new, Properties.of().strength(2.5f)), f_50618_ = BARREL;
    /**
     * A plain facing block: unlike Minecraft's anvil it neither falls nor opens a repair menu.
     */
    public static final Block ANVIL = register("anvil", HorizontalBlock::new, Properties.of().strength(5, 1200).requiresCorrectToolForDrops().noOcclusion());
    /**
     * A plain Block, so it neither spreads, burns out nor hurts, and gives no light; Minecraft's
     * fire gives 15.
     */
    public static final Block FIRE = register("fire", Block::new, Properties.of().replaceable().noCollission().instabreak().noLootTable()), f_50083_ = FIRE;
    public static final Block SOUL_FIRE = register("soul_fire", Block::new, Properties.of().replaceable().noCollission().instabreak().noLootTable()), f_50084_ = SOUL_FIRE;
    /**
     * A plain Block, as are the next two: none of them deals damage, and the bush neither slows
     * nor grows berries.
     */
    public static final Block CACTUS = register("cactus", Block::new, Properties.of().strength(0.4f)), f_50128_ = CACTUS;
    public static final Block MAGMA_BLOCK = register("magma_block", Block::new, Properties.of().strength(0.5f).requiresCorrectToolForDrops()), f_50450_ = MAGMA_BLOCK;
    public static final Block SWEET_BERRY_BUSH = register("sweet_berry_bush", Block::new, Properties.of().noCollission().instabreak()), f_50685_ = SWEET_BERRY_BUSH;

    private static Block register(String id, Function<Properties, Block> factory, Properties properties) {
        Block b = factory.apply(properties);
        ForgeRegistries.BLOCKS.register(ResourceLocation.withDefaultNamespace(id), b);
        return b;
    }
    /** A facing block with no further behaviour, for the anvil. */
    static final class HorizontalBlock extends HorizontalDirectionalBlock { HorizontalBlock(Properties p) { super(p); } }
    private Blocks() {}
}
