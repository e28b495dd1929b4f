/*
 * Defines a worktop that behaves as a crafting table, with properties copied from Blocks.f_50091_
 * and STYLE and FACING added to its state. Placement, rotation and mirroring change only FACING.
 * m_7246_ opens a CraftingMenu tied to the block's position, and that menu closes once the block
 * is gone or the player moves away.
 */
package com.drabevan.cabin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CraftingTableBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public final class GalleyWorktopBlock extends CraftingTableBlock {

    public GalleyWorktopBlock() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50091_).m_60955_());
        m_49959_(m_49966_()
            .m_61124_(InteriorBlock.STYLE, 0)
            .m_61124_(InteriorBlock.FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // There is no call to super, so the state holds only STYLE and FACING; both must be added
        // here for the constructor's defaults to work.
        builder.m_61104_(InteriorBlock.STYLE, InteriorBlock.FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Placement starts from the default state, so STYLE is always 0 when the block is placed;
        // FACING is the context's m_8125_ direction passed through m_122424_.
        return m_49966_().m_61124_(InteriorBlock.FACING,
            context.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Only FACING is changed, through rotation.m_55954_; STYLE is kept as it was.
        return state.m_61124_(InteriorBlock.FACING,
            rotation.m_55954_(state.m_61143_(InteriorBlock.FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring is turned into a rotation of the current facing and applied as one, so only
        // FACING changes.
        return m_6843_(state, mirror.m_54846_(
            state.m_61143_(InteriorBlock.FACING)));
    }

    @Override
    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
        // Each opening builds a new CraftingMenu whose ContainerLevelAccess is bound to this level
        // and pos, and the menu is titled from the key block.drabevan.galley_worktop.
        return new SimpleMenuProvider((id, inventory, player) ->
            new CraftingMenu(id, inventory, ContainerLevelAccess.m_39289_(level, pos)) {
                @Override
                public boolean m_6875_(Player who) {
                    // Stays open only while this worktop is still at pos and the player is within 8
                    // blocks of its centre (a squared distance of at most 64).
                    return level.m_8055_(pos).m_60713_(GalleyWorktopBlock.this)
                        && who.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5,
                        pos.m_123343_() + 0.5) <= 64.0;
                }
            }, Component.m_237115_("block.drabevan.galley_worktop"));
    }
}
