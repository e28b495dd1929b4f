/*
 * Defines one block class for cabin furnishings, whose behaviour all follows from the Kind fixed
 * at construction. The properties step sets per-Kind light, driven by LIT. For the five structural
 * kinds it also sets unbreakable values and blocks pushing. The constructor precomputes one
 * outline per horizontal facing by rotating the Kind's north-facing box. Placement, rotation and
 * mirroring only change FACING, and the outline and collision lookups index the cached array by
 * it. Lamp kinds flip LIT on use, and that changes their light level.
 */
package com.drabevan.cabin;

import java.util.ArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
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
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** One shared block class for most cabin dressing; the Kind decides its shape, light and collision. */
public class InteriorBlock extends Block {
	/**
	 * STYLE takes seven values, 0 to 6, and adds no behaviour in this class; every state starts at
	 * 0.
	 */
	public static final IntegerProperty STYLE = IntegerProperty.m_61631_("style", 0, 6);
	public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
	public static final BooleanProperty LIT = BlockStateProperties.f_61443_;
	public enum Kind { PANEL, DADO, FLOOR, AISLE, CEILING, CONTROL_PANEL, RIB, CHAIR, DESK, COUNTER, SINK, TABLE, BENCH, ENGINE, SHAFT, TANK, SPARES, BUNK_POST, FRIDGE_TOP, TOOLS, GEAR, SHELF, CLOCK, VENT, PIPE, NET, LAMP_WARM, LAMP_COOL, LAMP_EMERGENCY, SIGN_BRIDGE, SIGN_BERTHS, SIGN_GALLEY, SIGN_LOUNGE, SIGN_MESS, SIGN_DIVE, SIGN_WORKSHOP, SIGN_ENGINE, SIGN_CAPTAIN, SIGN_HANGAR, SIGN_CHARTS, SIGN_ARMAMENT, SIGN_STAIRS, AQUARIUM, BLUEPRINT, SOFA, BOOKCASE, RUG, SOFA_LEFT, SOFA_MIDDLE, SOFA_RIGHT, COFFEE_TABLE, SIDE_TABLE, PLANTER, RANGE_HOOD, WRITING_DESK, TOOL_BENCH, EQUIPMENT_RACK, SUPPLY_SHELF }
	public final Kind kind;
	/**
	 * Holds one outline per horizontal facing, indexed by the facing's horizontal index; it is
	 * filled in the constructor and not written again.
	 */
	private final VoxelShape[] shapeCache = new VoxelShape[4];

	public InteriorBlock(Kind blockKind) {
		super(properties(blockKind));
		this.kind = blockKind;
		// kind must be assigned first, because shape() switches on it; a null kind would make that
		// switch throw.
		for (Direction direction : Direction.Plane.HORIZONTAL) shapeCache[direction.m_122416_()] = rotateShape(shape(), direction);
		// LIT starts true, and placement starts from this default state, so a newly placed lamp
		// kind already gives its full light.
		m_49959_(this.f_49792_.m_61090_().m_61124_(STYLE, 0).m_61124_(FACING, Direction.NORTH).m_61124_(LIT, true));
	}

	/**
	 * Marks the five structural kinds: they share the full-cube outline, refuse entity destruction
	 * and get the negative hardness below.
	 */
	private static boolean structure(Kind kind) { return kind == Kind.PANEL || kind == Kind.DADO || kind == Kind.FLOOR || kind == Kind.AISLE || kind == Kind.CEILING; }

	private static BlockBehaviour.Properties properties(Kind kind) {
		BlockBehaviour.Properties p = BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60978_(3f).m_222994_();
		if (structure(kind)) p.m_60913_(-1f, 3_600_000f).m_278166_(PushReaction.BLOCK); else p.m_60955_();
		// Light is computed per state: a warm or cool lamp gives 12 lit and 2 unlit, the emergency
		// lamp 7 and 2, the side table 10 and 1, and every other kind 0.
		return p.m_60953_(state -> switch (kind) {
			case LAMP_WARM, LAMP_COOL -> state.m_61143_(LIT) ? 12 : 2;
			case LAMP_EMERGENCY -> state.m_61143_(LIT) ? 7 : 2;
			case SIDE_TABLE -> state.m_61143_(LIT) ? 10 : 1;
			default -> 0;
		});
	}

	/**
	 * Structural kinds are never destroyed by entities; other kinds leave the decision to the
	 * parent class.
	 */
	@Override public boolean canEntityDestroy(BlockState state, BlockGetter level, BlockPos pos, Entity entity) { return !structure(kind) && super.canEntityDestroy(state, level, pos, entity); }
	/**
	 * Covers the same four kinds whose light depends on LIT, so only they toggle on use.
	 */
	public boolean lamp() { return kind == Kind.LAMP_WARM || kind == Kind.LAMP_COOL || kind == Kind.LAMP_EMERGENCY || kind == Kind.SIDE_TABLE; }
	@Override protected void m_7926_(StateDefinition.Builder<Block,BlockState> builder) { builder.m_61104_(STYLE, FACING, LIT); }
	/**
	 * Faces the block back toward the placing player, starting from the default state (STYLE 0,
	 * LIT true).
	 */
	@Override public BlockState m_5573_(BlockPlaceContext context) { return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_()); }
	@Override public BlockState m_6843_(BlockState state, Rotation rotation) { return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING))); }
	/**
	 * Turns the mirror into a rotation of the current facing and reuses the rotate override.
	 */
	@Override public BlockState m_6943_(BlockState state, Mirror mirror) { return m_6843_(state, mirror.m_54846_(state.m_61143_(FACING))); }

	/**
	 * Outlines are given for the north facing, in sixteenths of a block. Kinds not listed, such as
	 * signs, vents and the control panel, get a wall plate 4 pixels deep along the z=16 edge.
	 */
	private VoxelShape shape() { return switch (kind) {
		case PANEL, DADO, FLOOR, AISLE, CEILING -> Shapes.m_83144_();
		case CHAIR -> Block.m_49796_(2,0,2,14,15,14);
		case SOFA, SOFA_LEFT, SOFA_MIDDLE, SOFA_RIGHT -> Block.m_49796_(0,0,2,16,15,15);
		case COFFEE_TABLE -> Block.m_49796_(1,0,1,15,8,15);
		case SIDE_TABLE -> Block.m_49796_(2,0,2,14,16,14);
		case PLANTER -> Block.m_49796_(3,0,3,13,15,13);
		case BOOKCASE -> Block.m_49796_(1,0,8,15,16,16);
		case RUG -> Block.m_49796_(0,0,0,16,0.4,16);
		case DESK, COUNTER, SINK, WRITING_DESK, TOOL_BENCH -> Block.m_49796_(1,0,2,15,15,15);
		case EQUIPMENT_RACK -> Block.m_49796_(1,0,7,15,16,16);
		case TABLE -> Block.m_49796_(1,0,1,15,12,15);
		case BENCH -> Block.m_49796_(1,0,4,15,9,13);
		case ENGINE -> Block.m_49796_(1,0,1,15,15,16);
		case SHAFT -> Block.m_49796_(3,0,0,13,12,15);
		case TANK -> Block.m_49796_(3,0,3,13,16,13);
		case SPARES -> Block.m_49796_(1,0,1,15,13,15);
		case AQUARIUM -> Block.m_49796_(1,0,1,15,16,15);
		// Four one-pixel corner posts plus a rail from height 12 to 13 along the low-z edge.
		case BUNK_POST -> Shapes.m_83124_(Block.m_49796_(.5,0,.5,1.5,16,1.5),Block.m_49796_(14.5,0,.5,15.5,16,1.5),Block.m_49796_(.5,0,14.5,1.5,16,15.5),Block.m_49796_(14.5,0,14.5,15.5,16,15.5),Block.m_49796_(.5,12,.5,15.5,13,1.5));
		case FRIDGE_TOP -> Block.m_49796_(1,0,2,15,16,15);
		case LAMP_WARM, LAMP_COOL -> Block.m_49796_(2.5,12.5,3,13.5,16,13);
		case LAMP_EMERGENCY -> Block.m_49796_(4,5,11,12,12,16);
		default -> Block.m_49796_(1,1,12,15,15,16);
	}; }
	/**
	 * Turns a north-facing shape to the given facing by repeated quarter turns. North and any
	 * non-horizontal direction give zero turns and return the source as is. InteriorStorageBlock
	 * uses it too.
	 */
	static VoxelShape rotateShape(VoxelShape source, Direction direction) {
		int turns = switch (direction) { case EAST -> 1; case SOUTH -> 2; case WEST -> 3; default -> 0; };
		VoxelShape shape = source;
		// Each pass turns every box a quarter turn clockwise around the block centre.
		for (int i = 0; i < turns; i++) {
			ArrayList<VoxelShape> parts = new ArrayList<>();
			// Example in block units: the wall plate x 1/16..15/16, z 0.75..1 becomes x 0..0.25, z
			// 1/16..15/16, so a plate on the z=1 side moves to the x=0 side.
			shape.m_83286_((minX,minY,minZ,maxX,maxY,maxZ) -> parts.add(Shapes.m_83048_(1-maxZ,minY,minX,1-minZ,maxY,maxX)));
			// Joins the turned boxes into one shape, starting from the empty shape, so the next
			// pass can walk it again.
			shape = parts.stream().reduce(Shapes.m_83040_(), Shapes::m_83110_);
		}
		return shape;
	}
	@Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return shapeCache[state.m_61143_(FACING).m_122416_()]; }

	/**
	 * The listed flat and wall-mounted kinds keep their outline for targeting but have no
	 * collision; all others collide exactly as outlined.
	 */
	@Override public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return switch(kind){case RUG,LAMP_WARM,LAMP_COOL,LAMP_EMERGENCY,CONTROL_PANEL,RIB,TOOLS,GEAR,SHELF,CLOCK,VENT,PIPE,NET,SIGN_BRIDGE,SIGN_BERTHS,SIGN_GALLEY,SIGN_LOUNGE,SIGN_MESS,SIGN_DIVE,SIGN_WORKSHOP,SIGN_ENGINE,SIGN_CAPTAIN,SIGN_HANGAR,SIGN_CHARTS,SIGN_ARMAMENT,SIGN_STAIRS,BLUEPRINT,RANGE_HOOD,SUPPLY_SHELF->Shapes.m_83040_();default->m_5940_(state,level,pos,context);}; }
	/**
	 * Uses only the main hand, so one click toggles once. LIT changes only on the server,
	 * and the result still depends on the side.
	 */
	@Override public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { if (lamp()&&hand==InteractionHand.MAIN_HAND){if(!level.f_46443_)level.m_7731_(pos,state.m_61122_(LIT),3);return InteractionResult.m_19078_(level.f_46443_);}return InteractionResult.PASS; }
}
