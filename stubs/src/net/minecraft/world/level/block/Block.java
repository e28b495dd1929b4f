// A stand-in for Minecraft's Block, written for this project.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> b = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(b);
        stateDefinition = b.create();
        defaultState = stateDefinition.any();
    }
    @Override protected com.mojang.serialization.MapCodec<? extends Block> codec() { return simpleCodec(Block::new); }
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}
    protected final void registerDefaultState(BlockState state) { defaultState = state; }
    public final BlockState defaultBlockState() { return defaultState; }
    public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }
    /** Sixteenths of a block, as Minecraft's box() takes them. */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) { return Shapes.box(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16); }
    /** Forge's hook: may this entity (a wither, a dragon) break the block. */
    public boolean canEntityDestroy(BlockState state, BlockGetter level, BlockPos pos, Entity entity) { return true; }
    @Override public Item asItem() { return Item.byBlock(this); }
    /** The stand-in's loot: the block's own item, unless the block has no loot table or no item. */
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
        List<ItemStack> out = new ArrayList<>();
        Item item = state.getBlock().asItem();
        if (!state.getBlock().properties().dropsNothing() && item != null && item != net.minecraft.world.item.Items.AIR) out.add(new ItemStack(item));
        return out;
    }
    public String getDescriptionId() { var id = ForgeRegistries.BLOCKS.getKey(this); return id == null ? "block.unregistered" : "block." + id.getNamespace() + "." + id.getPath(); }
    @Override public String toString() { var id = ForgeRegistries.BLOCKS.getKey(this); return "Block{" + (id == null ? getClass().getSimpleName() : id) + "}"; }
}
