/*
 * Represents a hangar display that covers a 5 by 4 by 9 grid of 180 block parts around a root
 * part, where only the root holds a block entity and renders the model. Each part's collision box
 * is precomputed per craft by taking a naval design's collision boxes, scaling them by 1.2,
 * placing them relative to the root and clipping them to that part's own cube. Parts are solid
 * only while their PRESENT flag is set, which the root's ticking entity switches. Clicking any
 * part finds the root by undoing that part's offset and opens the root's display.
 */
package com.drabevan.carrier;

import com.drabevan.fleet.NavalDesign;
import com.drabevan.registry.ModBlockEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** One of 180 parts of a hangar display; solid only while its craft is present. */
public final class HangarDisplayBlock extends Block implements EntityBlock {
	public static final IntegerProperty PART = IntegerProperty.m_61631_("part", 0, 179);
	public static final IntegerProperty CRAFT = IntegerProperty.m_61631_("craft", 0, 1);
	public static final BooleanProperty PRESENT = BooleanProperty.m_61465_("present");
	/**
	 * Part 17 maps to offset (0, 0, 0): 17 % 5 - 2 = 0, 17 / 45 = 0 and 17 / 5 % 9 - 3 = 0.
	 */
	public static final int ROOT = 17; // x0,y0,z0
	private static final VoxelShape[][] SHAPES = shapes();

	public HangarDisplayBlock() {
		super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60913_(-1.0F, 3_600_000.0F)
				.m_60955_().m_222994_());
		m_49959_(f_49792_.m_61090_().m_61124_(PART, ROOT).m_61124_(CRAFT, 0)
				.m_61124_(PRESENT, false));
	}

	/** Offset of a part from the root: X from -2 to 2, Y from 0 to 3, Z from -3 to 5. */
	public static BlockPos offset(int part) {
		// Parts are numbered X first, then Z, then Y, 45 per layer. For example, part 100 gives X
		// 0 - 2 = -2, Y 100 / 45 = 2 and Z 20 % 9 - 3 = -1.
		int y = part / 45;
		return new BlockPos(part % 5 - 2, y, part / 5 % 9 - 3);
	}

	public static double elevation(int craft) {
		// Height above the root block's floor at which each craft's collision model is placed.
		return craft == 0 ? 1.212D : 1.32D;
	}

	private static VoxelShape[][] shapes() {
		VoxelShape[][] r = new VoxelShape[2][180];
		for (int craft = 0; craft < 2; craft++) {
			for (int part = 0; part < 180; part++) {
				BlockPos at = offset(part);
				VoxelShape shape = Shapes.m_83040_();
				List<double[]> boxes = NavalDesign.collisions(craft == 0 ? 9 : 8);
				for (int index = 0; index < boxes.size(); index++) {
					if (craft == 0 && index == 3)
						continue; // Box 3 of the first craft gets no shape.
					double[] box = boxes.get(index);
					// Design boxes are scaled by 1.2 and centred on the middle of the root block,
					// then shifted into this part's local space and clamped to 0 and 1. A box from
					// X -1 to 1 spans -0.7 to 1.7 from the root; for a part at X offset 1 that
					// becomes -1.7 to 0.7, clipped to 0 to 0.7.
					double x0 = Math.max(0D, 0.5D + box[0] * 1.2D - at.m_123341_());
					double y0 = Math.max(0D, elevation(craft) + box[1] * 1.2D - at.m_123342_());
					double z0 = Math.max(0D, 0.5D + box[2] * 1.2D - at.m_123343_());
					double x1 = Math.min(1D, 0.5D + box[3] * 1.2D - at.m_123341_());
					double y1 = Math.min(1D, elevation(craft) + box[4] * 1.2D - at.m_123342_());
					double z1 = Math.min(1D, 0.5D + box[5] * 1.2D - at.m_123343_());
					// Boxes that miss this part's cube leave its shape unchanged.
					if (x1 <= x0 || y1 <= y0 || z1 <= z0)
						continue;
					shape = Shapes.m_83110_(shape, Shapes.m_83048_(x0, y0, z0, x1, y1, z1));
				}
				r[craft][part] = shape;
			}
		}
		return r;
	}

	public static boolean occupies(int craft, int part) {
		// The root always counts as occupied, even with no collision, because it holds the block
		// entity; other parts count only when some box reaches them.
		return part == ROOT || !SHAPES[craft][part].m_83281_();
	}

	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(PART, CRAFT, PRESENT);
	}

	public RenderShape m_7514_(BlockState state) {
		// Only the root draws, using its block entity renderer; all other parts are invisible.
		return state.m_61143_(PART) == ROOT ? RenderShape.ENTITYBLOCK_ANIMATED : RenderShape.INVISIBLE;
	}

	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return state.m_61143_(PART) == ROOT ? new HangarDisplayEntity(pos, state) : null;
	}

	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
			BlockEntityType<T> type) {
		// The ticker runs only on the server, and only for the hangar display block entity type.
		return level.f_46443_ || type != ModBlockEntities.HANGAR_DISPLAY.get() ? null
				: (world, p, st, be) -> HangarDisplayEntity.tick(world, p, st, (HangarDisplayEntity) be);
	}

	public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return !state.m_61143_(PRESENT) ? Shapes.m_83040_()
				: SHAPES[state.m_61143_(CRAFT)][state.m_61143_(PART)];
	}

	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos,
			CollisionContext context) {
		// The outline matches collision, so a part can only be targeted while its craft is shown.
		return m_5939_(state, level, pos, context);
	}

	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
			InteractionHand hand, BlockHitResult hit) {
		if (hand != InteractionHand.MAIN_HAND)
			return InteractionResult.PASS;
		if (player instanceof ServerPlayer p) {
			// Subtracting this part's offset gives the root position, whose entity opens the
			// display.
			BlockPos root = pos.m_121996_(offset(state.m_61143_(PART)));
			if (level.m_7702_(root) instanceof HangarDisplayEntity display)
				display.open(p);
		}
		return InteractionResult.m_19078_(level.f_46443_);
	}
}
