// A stand-in for Minecraft's AbstractFurnaceBlockEntity, written for this project: input, fuel and
// result slots and the fire's burn time left. The stand-in loads crafting recipes only, so a
// furnace finds nothing to cook and takes no fuel: its fire burns down what it has, and its
// block's LIT follows.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractFurnaceBlockEntity extends BaseContainerBlockEntity {
    protected NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.EMPTY); private int litTime;
    protected AbstractFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    @Override protected NonNullList<ItemStack> getItems() { return items; }
    public boolean isLit() { return litTime > 0; }
    public static void serverTick(Level level, BlockPos pos, BlockState state, AbstractFurnaceBlockEntity furnace) {
        if (furnace.litTime > 0) { furnace.litTime--; furnace.setChanged(); }
        if (state.hasProperty(AbstractFurnaceBlock.LIT) && state.getValue(AbstractFurnaceBlock.LIT) != furnace.isLit()) level.setBlock(pos, state.setValue(AbstractFurnaceBlock.LIT, furnace.isLit()), 3);
    }
    public static void m_155013_(Level level, BlockPos pos, BlockState state, AbstractFurnaceBlockEntity furnace) { serverTick(level, pos, state, furnace); }
    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) { items = NonNullList.withSize(3, ItemStack.EMPTY); ContainerHelper.loadAllItems(tag, items); litTime = tag.getInt("BurnTime"); }
    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) { ContainerHelper.saveAllItems(tag, items); tag.putInt("BurnTime", litTime); }
}
