/*
 * One block class serves two blocks: a two-tall locker when locker is true, and a single-block
 * sonar console otherwise. On placement, each faces the opposite of the context's horizontal
 * direction. The locker adds its upper half after placement and removes either half once its
 * partner is gone. Only the lower half gets a block entity and ticker, which are a
 * DivingLockerBlockEntity or a SonarConsoleBlockEntity. Use on the locker goes to its lower half,
 * and breaking it drops the stored items.
 */
package com.drabevan.equipment;

import com.drabevan.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class EquipmentBlock extends BaseEntityBlock {
    /**
     * Both blocks carry HALF, but only the locker ever sets UPPER; the console always stays LOWER.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;

    /**
     * Chooses between locker and console behaviour in every override below.
     */
    private final boolean locker;

    public EquipmentBlock(boolean locker) {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60978_(3.5F).m_60955_());
        this.locker = locker;
        // The default state is north-facing and lower; placement changes only the facing.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(HALF, DoubleBlockHalf.LOWER));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, HALF);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Drawing is left to a block entity renderer.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The upper half needs the space above, so a locker is refused at the top build row or
        // where the block above cannot be replaced; returning null cancels placement.
        if (locker && (context.m_8083_().m_123342_() >= context.m_43725_().m_151558_() - 1
                || !context.m_43725_().m_8055_(context.m_8083_().m_7494_()).m_60629_(context))) {
            return null;
        }
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // The upper half is set above with the same facing, using flag 3.
        if (locker) level.m_7731_(pos.m_7494_(), state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // If the partner half (above for the lower, below for the upper) is missing or is the same
        // half, this half becomes air. This keeps one half from
        // standing alone.
        if (locker && direction == (state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? Direction.UP : Direction.DOWN)
                && (!neighbor.m_60713_(this) || neighbor.m_61143_(HALF) == state.m_61143_(HALF))) {
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, direction, neighbor, level, pos, neighborPos);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The locker is 14x16x14 pixels; the console is 14 wide by 12 deep, turned with its facing.
        return locker ? Block.m_49796_(1.0D, 0.0D, 1.0D, 15.0D, 16.0D, 15.0D)
                : state.m_61143_(FACING).m_122434_() == Direction.Axis.X ? Block.m_49796_(2.0D, 0.0D, 1.0D, 14.0D, 16.0D, 15.0D)
                : Block.m_49796_(1.0D, 0.0D, 2.0D, 15.0D, 16.0D, 14.0D);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Only the lower half owns a block entity, which is why use and ticking are sent there.
        if (state.m_61143_(HALF) == DoubleBlockHalf.UPPER) return null;
        return locker ? new DivingLockerBlockEntity(pos, state) : new SonarConsoleBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        if (state.m_61143_(HALF) == DoubleBlockHalf.UPPER) return null;
        // Each ticker is returned only when the requested type matches its registered block entity
        // type.
        return locker ? m_152132_(type, ModBlockEntities.DIVING_LOCKER.get(),
                (tickLevel, pos, tickState, blockEntity) -> DivingLockerBlockEntity.tick(tickLevel, pos, tickState, blockEntity))
                : m_152132_(type, ModBlockEntities.SONAR_CONSOLE.get(),
                (tickLevel, pos, tickState, blockEntity) -> SonarConsoleBlockEntity.tick(tickLevel, pos, tickState, blockEntity));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Only the main hand acts, so a single click does not run the locker twice.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        // The client reports success and changes nothing; the server does the work.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        // Clicks on the locker's upper half are sent to the lower half, where the block entity
        // lives.
        if (locker && state.m_61143_(HALF) == DoubleBlockHalf.UPPER) pos = pos.m_7495_();
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof DivingLockerBlockEntity box) box.use(player);
        if (blockEntity instanceof SonarConsoleBlockEntity sonar && player instanceof ServerPlayer serverPlayer) {
            sonar.use(serverPlayer);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // Breaking the upper half also removes the lower half on the server, so the lower half's
        // drops and block entity are handled from here.
        if (locker && !level.f_46443_ && state.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
            BlockPos lowerPos = pos.m_7495_();
            BlockState lower = level.m_8055_(lowerPos);
            if (lower.m_60713_(this) && lower.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
                if (player.m_7500_()) {
                    // Creative: clear the lower half without drops
                    level.m_7731_(lowerPos, Blocks.f_50016_.m_49966_(), 35);
                } else {
                    // In survival, the lower half, its block entity and the held item are passed
                    // to m_49881_, as if the player broke that half.
                    m_49881_(lower, level, lowerPos, level.m_7702_(lowerPos), player, player.m_21205_());
                }
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState next, boolean moved) {
        // Drops the contents only when the block itself changes, not when just its state changes,
        // such as on rotation.
        if (!state.m_60713_(next.m_60734_()) && level.m_7702_(pos) instanceof DivingLockerBlockEntity box) {
            Containers.m_19002_(level, pos, box.inventory);
        }
        super.m_6810_(state, level, pos, next, moved);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Rotation turns only the facing.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring is turned into a rotation of the facing and reuses m_6843_.
        return m_6843_(state, mirror.m_54846_(state.m_61143_(FACING)));
    }
}
