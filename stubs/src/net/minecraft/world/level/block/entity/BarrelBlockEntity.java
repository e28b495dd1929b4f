// A stand-in for Minecraft's BarrelBlockEntity, written for this project: 27 slots shown as a
// three-row chest menu. The first player to open it opens the barrel (OPEN), the last to leave
// shuts it.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike Minecraft's barrel, it has no loot table, plays no open or close sound and never rechecks
 * its openers on a scheduled tick, so only startOpen and stopOpen move OPEN.
 */
public class BarrelBlockEntity extends BaseContainerBlockEntity implements MenuProvider {
    private NonNullList<ItemStack> items = NonNullList.withSize(27, ItemStack.EMPTY); private int openers;
    public BarrelBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.BARREL, pos, state); }
    @Override protected NonNullList<ItemStack> getItems() { return items; }
    @Override protected Component getDefaultName() { return Component.translatable("container.barrel"); }
    @Override public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) { return new ChestMenu(MenuType.GENERIC_9x3, id, inventory, this, 3); }
    @Override public void startOpen(Player player) { if (!isRemoved() && !player.isSpectator() && openers++ == 0) setOpen(true); }
    @Override public void stopOpen(Player player) { if (!isRemoved() && !player.isSpectator() && openers > 0 && --openers == 0) setOpen(false); }
    private void setOpen(boolean open) { if (level == null) return; BlockState s = level.getBlockState(worldPosition); if (s.hasProperty(BarrelBlock.OPEN) && s.getValue(BarrelBlock.OPEN) != open) level.setBlock(worldPosition, s.setValue(BarrelBlock.OPEN, open), 3); }
    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) { items = NonNullList.withSize(27, ItemStack.EMPTY); ContainerHelper.loadAllItems(tag, items); }
    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) { ContainerHelper.saveAllItems(tag, items); }
}
