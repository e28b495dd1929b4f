// A stand-in for Minecraft's PickaxeItem, written for this project: a diamond-tier pickaxe
// harvests every block that needs a tool.
package net.minecraft.world.item;

import net.minecraft.world.level.block.state.BlockState;

public class PickaxeItem extends Item {
    public PickaxeItem(Properties properties) { super(properties.durability(1561)); }
    @Override public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return state.requiresCorrectToolForDrops(); }
}
