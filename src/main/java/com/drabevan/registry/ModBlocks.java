package com.drabevan.registry;

import com.drabevan.cabin.CabinBlock;
import com.drabevan.fleet.DockBlock;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Blocks under the "drabevan" namespace. The dock's block item is registered in ModItems.
 */
public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "drabevan");
    /**
     * Each cabin block takes a different CabinBlock number, not in registration order; keep each
     * number with its block name when reordering.
     */
    public static final RegistryObject<Block> DOCK = BLOCKS.register("submarine_dock", DockBlock::new);
    public static final RegistryObject<Block> HULL = BLOCKS.register("cabin_hull", () -> new CabinBlock(0));
    public static final RegistryObject<Block> LIGHT = BLOCKS.register("cabin_light", () -> new CabinBlock(3));
    public static final RegistryObject<Block> HATCH = BLOCKS.register("cabin_hatch", () -> new CabinBlock(1));
    public static final RegistryObject<Block> CONSOLE = BLOCKS.register("pilot_console", () -> new CabinBlock(2));
}
