// A stand-in for Minecraft's BaseContainerBlockEntity, written for this project: a block entity
// that is a container of its item list, named by its default name.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike Minecraft's, it keeps no custom name or lock, and getItem gives EMPTY for a slot out of
 * range where Minecraft's throws.
 */
public abstract class BaseContainerBlockEntity extends BlockEntity implements Container {
    protected BaseContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    protected abstract NonNullList<ItemStack> getItems();
    protected abstract Component getDefaultName();
    protected Component m_6820_() { return getDefaultName(); }
    public Component getDisplayName() { return m_6820_(); }
    @Override public int getContainerSize() { return getItems().size(); }
    @Override public boolean isEmpty() { return getItems().stream().allMatch(ItemStack::isEmpty); }
    @Override public ItemStack getItem(int slot) { return slot >= 0 && slot < getItems().size() ? getItems().get(slot) : ItemStack.EMPTY; }
    @Override public ItemStack removeItem(int slot, int count) { ItemStack s = getItem(slot); if (s.isEmpty() || count <= 0) return ItemStack.EMPTY; ItemStack out = s.split(count); if (s.isEmpty()) getItems().set(slot, ItemStack.EMPTY); setChanged(); return out; }
    @Override public ItemStack removeItemNoUpdate(int slot) { ItemStack s = getItem(slot); if (slot >= 0 && slot < getItems().size()) getItems().set(slot, ItemStack.EMPTY); return s; }
    @Override public void setItem(int slot, ItemStack stack) { getItems().set(slot, stack); if (!stack.isEmpty() && stack.getCount() > getMaxStackSize()) stack.setCount(getMaxStackSize()); setChanged(); }
    /** Usable while it stays in its level and the player is within 8 blocks of its centre. */
    @Override public boolean stillValid(Player player) { return level != null && level.getBlockEntity(worldPosition) == this && player.distanceToSqr(worldPosition.getX() + .5, worldPosition.getY() + .5, worldPosition.getZ() + .5) <= 64; }
    @Override public void clearContent() { for (int i = 0; i < getItems().size(); i++) getItems().set(i, ItemStack.EMPTY); setChanged(); }
}
