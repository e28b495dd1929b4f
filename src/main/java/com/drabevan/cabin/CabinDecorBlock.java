/*
 * Defines a wall-hung decoration block whose state holds a facing and a lit flag. Lamp variants
 * give light 12 when lit and 3 when unlit, and other variants give none. Placement takes the
 * facing from the clicked face, and rotation and mirroring turn that facing with the block.
 */
package com.drabevan.cabin;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public final class CabinDecorBlock extends Block {
   public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
   public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

   public CabinDecorBlock (boolean lamp) {
      super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60978_(2.5F).m_60955_().m_60910_().m_60953_(state -> lamp ? state.m_61143_(LIT) ? 12 : 3 : 0));
      // The default state faces north and is lit, so a piece placed from it stays lit until the
      // placer sets LIT.
      this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(LIT, true));
   }

   protected void m_7926_ (StateDefinition.Builder <Block, BlockState> builder) {
      builder.m_61104_(FACING, LIT);
   }

   public BlockState m_5573_ (BlockPlaceContext context) {
      // A horizontal clicked face is used as the facing, which hangs the piece on the wall that
      // was clicked. A floor or ceiling click uses the opposite of the placer's horizontal facing
      // instead, so the piece faces the player.
      return this.m_49966_().m_61124_(FACING,
            context.m_43719_().m_122434_().m_122479_() ? context.m_43719_() : context.m_8125_().m_122424_());
   }

   public BlockState m_6843_ (BlockState state, Rotation rotation) {
      return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
   }

   public BlockState m_6943_ (BlockState state, Mirror mirror) {
      // Mirroring is turned into a rotation of the current facing and reuses the rotate logic.
      return this.m_6843_(state, mirror.m_54846_(state.m_61143_(FACING)));
   }
}
