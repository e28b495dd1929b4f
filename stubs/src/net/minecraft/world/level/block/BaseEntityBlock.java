// A stand-in for Minecraft's BaseEntityBlock, written for this project: a block with a block
// entity, which handles the block's events and, if it is one, serves as its menu.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseEntityBlock extends Block implements EntityBlock {
    protected BaseEntityBlock(Properties properties) { super(properties); }
    /** The ticker, for a block entity of the type it was written for; null for any other type. */
    @SuppressWarnings("unchecked")
    protected static <E extends BlockEntity, A extends BlockEntity> BlockEntityTicker<A> createTickerHelper(BlockEntityType<A> actual, BlockEntityType<E> expected, BlockEntityTicker<? super E> ticker) { return expected == actual ? (BlockEntityTicker<A>) ticker : null; }
    protected static <E extends BlockEntity, A extends BlockEntity> BlockEntityTicker<A> m_152132_(BlockEntityType<A> actual, BlockEntityType<E> expected, BlockEntityTicker<? super E> ticker) { return createTickerHelper(actual, expected, ticker); }
    @Override public boolean triggerEvent(BlockState state, Level level, BlockPos pos, int id, int param) { BlockEntity be = level.getBlockEntity(pos); return be != null && be.m_7531_(id, param); }
    @Override public MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) { return level.getBlockEntity(pos) instanceof MenuProvider menu ? menu : null; }
}
