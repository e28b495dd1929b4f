// A stand-in for Minecraft's RenderShape, written for this project: how a block is drawn (by its
// model, by its block entity's renderer, or not at all).
package net.minecraft.world.level.block;

public enum RenderShape { INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL }
