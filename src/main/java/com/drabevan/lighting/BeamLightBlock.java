/*
 * Invisible, collisionless light block that Spotlights places in air or water along a submarine's
 * beam. It carries a WATERLOGGED flag and a LEVEL value, and its light comes from LEVEL. Once
 * placed, it checks its lease through Spotlights.live every 8 ticks. While the lease holds it
 * reschedules itself, and otherwise it turns back into water or air. Spotlights renews a lease
 * every 4 ticks with a 7-tick expiry, so a beam that stops pointing here clears the block within
 * about two checks.
 */
package com.drabevan.lighting;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BeamLightBlock extends Block implements SimpleWaterloggedBlock {
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
	public static final IntegerProperty LEVEL = BlockStateProperties.f_61422_;

	public BeamLightBlock() {
		// The light-level function reads LEVEL from each state, so a different LEVEL gives a
		// different brightness.
		super(Properties.m_284310_().m_60910_().m_60955_().m_222994_().m_280170_().m_60978_(-1f).m_60953_(s->s.m_61143_(LEVEL)));
		// Default state is dry at level 12, the same level Spotlights sets.
		m_49959_(f_49792_.m_61090_().m_61124_(WATERLOGGED,false).m_61124_(LEVEL,12));
	}

	@Override protected void m_7926_(StateDefinition.Builder<Block,BlockState> builder){builder.m_61104_(WATERLOGGED,LEVEL);} 
	/**
	 * An empty shape lets entities and projectiles pass straight through the beam.
	 */
	@Override public VoxelShape m_5940_(BlockState s,BlockGetter w,BlockPos p,CollisionContext c){return Shapes.m_83040_();} 
	@Override public RenderShape m_7514_(BlockState s){return RenderShape.INVISIBLE;} 
	/**
	 * A waterlogged beam block still reports a water source, so the water is kept while the light
	 * sits in it.
	 */
	@Override public FluidState m_5888_(BlockState s){return s.m_61143_(WATERLOGGED)?Fluids.f_76193_.m_76068_(false):super.m_5888_(s);} 
	/**
	 * On a neighbour change a waterlogged block schedules a water tick, so nearby water can still
	 * flow.
	 */
	@Override public BlockState m_7417_(BlockState s,Direction d,BlockState n,LevelAccessor l,BlockPos p,BlockPos np){if(s.m_61143_(WATERLOGGED))l.m_186469_(p,Fluids.f_76193_,Fluids.f_76193_.m_6718_(l));return super.m_7417_(s,d,n,l,p,np);} 

	// Keeps itself alive while a spotlight still leases this position, otherwise reverts to water or air
	@Override public void m_213897_(BlockState s, ServerLevel l, BlockPos p, RandomSource r) {
		// The 8-tick recheck repeats for as long as any lease covers this position.
		if (Spotlights.live(l,p)) l.m_186460_(p,this,8);
		else l.m_7731_(p,s.m_61143_(WATERLOGGED)?Blocks.f_49990_.m_49966_():Blocks.f_50016_.m_49966_(),3);
	}
	/**
	 * Placing the block starts the tick cycle on the server. Without this first tick the block
	 * would never check its lease and would stay forever.
	 */
	@Override public void m_6807_(BlockState s, Level l, BlockPos p, BlockState n, boolean m) { if (!l.f_46443_) l.m_186460_(p,this,8); }
}
