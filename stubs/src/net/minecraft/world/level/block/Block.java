// A stand-in for Minecraft's Block, written for this project.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    protected final StateDefinition<Block, BlockState> stateDefinition, f_49792_;
    private BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> b = new StateDefinition.Builder<>(this);
        m_7926_(b);
        stateDefinition = f_49792_ = b.create();
        defaultState = stateDefinition.any();
    }
    @Override protected com.mojang.serialization.MapCodec<? extends Block> codec() { return simpleCodec(Block::new); }
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { createBlockStateDefinition(builder); }
    protected final void registerDefaultState(BlockState state) { defaultState = state; }
    protected final void m_49959_(BlockState state) { registerDefaultState(state); }
    public final BlockState defaultBlockState() { return defaultState; }
    public final BlockState m_49966_() { return defaultBlockState(); }
    public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }
    /** Sixteenths of a block, as Minecraft's box() takes them. */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) { return Shapes.box(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16); }
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) { return box(x1, y1, z1, x2, y2, z2); }
    /** The state a placed block takes; null refuses the placement. */
    public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }
    public BlockState m_5573_(BlockPlaceContext context) { return getStateForPlacement(context); }
    /** After a placer set the block down with the stack. */
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {}
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) { setPlacedBy(level, pos, state, placer, stack); }
    /** Before a player's break removes the block. */
    public void playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {}
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) { playerWillDestroy(level, pos, state, player); }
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
    /** Drops the block's loot at its centre, on a server level whose doTileDrops rule is on. */
    public static void dropResources(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
        if (!(level instanceof ServerLevel sl) || !level.getGameRules().getBoolean(GameRules.RULE_DOBLOCKDROPS)) return;
        for (ItemStack s : getDrops(state, sl, pos, blockEntity, entity, tool)) level.addFreshEntity(new ItemEntity(level, pos.getX() + .5, pos.getY() + .5, pos.getZ() + .5, s));
    }
    public static void m_49881_(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) { dropResources(state, level, pos, blockEntity, entity, tool); }
    public String getDescriptionId() { var id = ForgeRegistries.BLOCKS.getKey(this); return id == null ? "block.unregistered" : "block." + id.getNamespace() + "." + id.getPath(); }
    public String m_7705_() { return getDescriptionId(); }
    public MutableComponent getName() { return Component.translatable(getDescriptionId()); }
    public MutableComponent m_49954_() { return getName(); }
    @Override public String toString() { var id = ForgeRegistries.BLOCKS.getKey(this); return "Block{" + (id == null ? getClass().getSimpleName() : id) + "}"; }
}
