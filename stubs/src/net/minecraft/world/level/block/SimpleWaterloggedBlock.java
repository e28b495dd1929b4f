// A stand-in for Minecraft's SimpleWaterloggedBlock, written for this project: marks a block that
// can hold water in its cell (its WATERLOGGED state); the block itself answers the water in its
// fluid state.
package net.minecraft.world.level.block;

public interface SimpleWaterloggedBlock {}
