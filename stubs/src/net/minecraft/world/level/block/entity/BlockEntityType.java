// A stand-in for Minecraft's BlockEntityType, written for this project: a factory of block
// entities and the blocks they are valid for.
package net.minecraft.world.level.block.entity;

import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Only FURNACE, SMOKER and BARREL exist here, with FURNACE also serving the blast furnace, which
 * has its own type in Minecraft.
 */
public final class BlockEntityType<T extends BlockEntity> {
    public static final BlockEntityType<FurnaceBlockEntity> FURNACE = Builder.of(FurnaceBlockEntity::new, Blocks.FURNACE, Blocks.BLAST_FURNACE).build(null);
    public static final BlockEntityType<SmokerBlockEntity> SMOKER = Builder.of(SmokerBlockEntity::new, Blocks.SMOKER).build(null);
    public static final BlockEntityType<BarrelBlockEntity> BARREL = Builder.of(BarrelBlockEntity::new, Blocks.BARREL).build(null);
    private final BlockEntitySupplier<? extends T> factory; private final Set<Block> blocks;
    private BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> blocks) { this.factory = factory; this.blocks = blocks; }
    public T create(BlockPos pos, BlockState state) { return factory.create(pos, state); }
    public boolean isValid(BlockState state) { return blocks.contains(state.getBlock()); }
    public interface BlockEntitySupplier<T extends BlockEntity> { T create(BlockPos pos, BlockState state); }
    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory; private final Set<Block> blocks;
        private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> blocks) { this.factory = factory; this.blocks = blocks; }
        /**
         * Set.of rejects a block listed twice, which Minecraft's builder accepts.
         */
        public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> factory, Block... blocks) { return new Builder<>(factory, Set.of(blocks)); }
        public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... blocks) { return of(factory, blocks); }
        /** The data fixer is Mojang's; the mod passes none, and the stand-in has no use for one. */
        public BlockEntityType<T> build(Object dataFixer) { return new BlockEntityType<>(factory, blocks); }
        public BlockEntityType<T> m_58966_(Object dataFixer) { return build(dataFixer); }
    }
}
