/*
 * Upgrades a cabin's interior in the world to the plan revision in REVISION and records the result
 * on its CabinData entry. install first loads the chunks under the cabin. Cabins that were
 * refitted before go to refreshDecor, which compares the plan at the entry's recorded revision
 * with the current plan and swaps only the furniture that differs. Other cabins get a full
 * rebuild: the old shell is cleared, player blocks and the space around them are protected, plan
 * cells that would clash are dropped, the rest are placed, and the new block entities are bound to
 * the cabin. Both paths end with ensureDoorMotion and by stamping entry.refit, so a second call
 * returns at once.
 */
package com.drabevan.cabin;

import com.drabevan.carrier.HangarDisplayEntity;
import com.drabevan.equipment.DivingLockerBlockEntity;
import com.drabevan.equipment.EquipmentBlock;
import com.drabevan.equipment.SonarConsoleBlockEntity;
import com.drabevan.registry.ModBlocks;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;

/** Brings existing cabins up to the current interior plan revision; cabins
 *  already at revision two or later only receive a furniture refresh. */
public final class CabinRefit {
    /**
     * Compared against entry.refit: install leaves entries at or above this value untouched, and
     * refreshDecor rebuilds the plan at the entry's older value.
     */
    public static final int REVISION = 6;

    /**
     * Returns the other cell of a two-block fixture. Doors, diving lockers and the fridge pair
     * across a vertical half. Crew berths pair along the bed's facing: a foot steps forward to the
     * head, and a head steps back to the foot. Single-cell blocks give null, and install uses the
     * pair so both halves are placed or skipped together.
     */
    private static BlockPos partner(BlockPos pos, BlockState state) {
        if (state.m_60734_() instanceof DoorBlock)
            return state.m_61143_(BlockStateProperties.f_61401_) == DoubleBlockHalf.LOWER
                ? pos.m_7494_() : pos.m_7495_();
        if (state.m_60713_(ModBlocks.CREW_BERTH.get()))
            return pos.m_121945_(state.m_61143_(BedBlock.f_49440_) == BedPart.FOOT
                ? state.m_61143_(BedBlock.f_54117_)
                : state.m_61143_(BedBlock.f_54117_).m_122424_());
        if (state.m_60713_(ModBlocks.DIVING_LOCKER.get()))
            return state.m_61143_(EquipmentBlock.HALF) == DoubleBlockHalf.LOWER
                ? pos.m_7494_() : pos.m_7495_();
        if (state.m_60734_() instanceof InteriorBlock interior
                && interior.kind == InteriorBlock.Kind.FRIDGE_TOP)
            return pos.m_7495_();
        // The fridge's top half sits directly above it
        if (state.m_60713_(ModBlocks.GALLEY_FRIDGE.get())) return pos.m_7494_();
        return null;
    }

    /** Cabin shell and decor blocks may be overwritten by the plan. */
    private static boolean replaceable(BlockState state) {
        return state.m_60734_() instanceof CabinBlock || state.m_60734_() instanceof CabinDecorBlock;
    }

    public static void install(ServerLevel level, CabinData.Entry entry) {
        // An entry already at the current revision returns without the world being read or
        // changed.
        if (entry.refit >= REVISION) return;
        InteriorPlan plan = InteriorPlan.create(entry.style());
        int oldW = entry.halfWidth(), oldL = entry.halfLength(), oldTop = entry.ceiling();
        // Visits one position per 16 blocks across the footprint so every chunk is loaded before
        // any read or write. The bound runs 15 past the far edge so the chunk holding that edge is
        // reached even when the start is not chunk-aligned; e.g. cx 0 and width 10 visits x -10, 6
        // and 22.
        for (int x = entry.cx() - entry.style().width;
             x <= entry.cx() + entry.style().width + 15; x += 16)
            for (int z = entry.cz() - entry.style().length;
                 z <= entry.cz() + entry.style().length + 15; z += 16)
                level.m_46745_(new BlockPos(x, 64, z));
        // Entries at revision 2 or later keep their shell and only get the furniture diff;
        // entry.built is not changed on this path.
        if (entry.refit >= 2) {
            // Decor-only pass for interiors already updated under the old scheme
            refreshDecor(level, entry, plan);
            ensureDoorMotion(level, entry, plan);
            entry.refit = REVISION;
            return;
        }
        // Positions here use x and z relative to the cabin centre but an absolute y, the same form
        // as the keys of plan.blocks.
        Set<BlockPos> protectedCells = new HashSet<>();
        Set<BlockPos> clearance = new HashSet<>();
        // Holds block types found in the old volume that are not bare shell; it is used to avoid
        // placing a second copy of a station.
        Set<Block> existingStations = new HashSet<>();
        // Clear old shell blocks from the previous volume and remember
        // anything else found there.
        if (entry.built) {
            // Uses the stored dimensions, i.e. the volume built last time, which can differ from
            // the current style.
            for (int x = -oldW; x <= oldW; x++)
                for (int z = -oldL; z <= oldL; z++)
                    for (int y = 64; y <= oldTop; y++) {
                        BlockPos rel = new BlockPos(x, y, z);
                        BlockPos pos = rel.m_7918_(entry.cx(), 0, entry.cz());
                        BlockState state = level.m_8055_(pos);
                        if (state.m_60795_()) continue;
                        // Bare shell without a block entity is cleared, except the y 64 layer,
                        // which stays as floor. Shell that holds a block entity is kept like any
                        // player block.
                        if (replaceable(state) && level.m_7702_(pos) == null) {
                            if (y > 64)
                                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 2);
                            continue;
                        }
                        protectedCells.add(rel);
                        existingStations.add(state.m_60734_());
                        // A kept block at y 65 or 66 reserves the 3x3 columns around it from y 65
                        // to 67, so no plan block is placed right beside it; e.g. a block at
                        // relative (2, 65, 0) reserves x 1 to 3, z -1 to 1.
                        if (y == 65 || y == 66)
                            for (int dx = -1; dx <= 1; dx++)
                                for (int dz = -1; dz <= 1; dz++)
                                    for (int dy = 65; dy <= 67; dy++)
                                        clearance.add(new BlockPos(x + dx, dy, z + dz));
                    }
        }
        // Protect anything other than shell blocks inside the current volume.
        for (int x = -entry.style().width; x <= entry.style().width; x++)
            for (int z = -entry.style().length; z <= entry.style().length; z++)
                for (int y = 64; y <= entry.style().ceiling; y++) {
                    BlockPos rel = new BlockPos(x, y, z);
                    BlockPos pos = rel.m_7918_(entry.cx(), 0, entry.cz());
                    BlockState state = level.m_8055_(pos);
                    // Runs after the clearing pass, so cells just emptied read as air. Blocks
                    // found here are protected but not added to existingStations, so only stations
                    // from the old volume suppress plan stations.
                    if (state.m_60795_() || replaceable(state)) continue;
                    protectedCells.add(rel);
                    if (y == 65 || y == 66)
                        for (int dx = -1; dx <= 1; dx++)
                            for (int dz = -1; dz <= 1; dz++)
                                for (int dy = 65; dy <= 67; dy++)
                                    clearance.add(new BlockPos(x + dx, dy, z + dz));
                }
        Set<BlockPos> skipped = new HashSet<>(protectedCells);
        skipped.addAll(clearance);
        // Never duplicate a station the player already placed elsewhere
        for (var cell : plan.blocks.entrySet())
            if (existingStations.contains(cell.getValue().m_60734_())
                && (cell.getValue().m_60734_() instanceof CabinStationBlock
                    || cell.getValue().m_60734_() instanceof EquipmentBlock))
                skipped.add(cell.getKey());
        // Whole furniture pieces obey the same safety boundaries.
        for (var cell : plan.blocks.entrySet()) {
            // Each half is visited and checks its partner, so if either half of a two-cell fixture
            // is skipped, both end up skipped.
            BlockPos rel = cell.getKey();
            BlockState state = cell.getValue();
            BlockPos partner = partner(rel, state);
            if (partner != null && (skipped.contains(rel) || skipped.contains(partner))) {
                skipped.add(rel);
                skipped.add(partner);
            }
        }
        for (var cell : plan.blocks.entrySet()) {
            BlockPos rel = cell.getKey();
            BlockPos pos = rel.m_7918_(entry.cx(), 0, entry.cz());
            BlockState state = cell.getValue();
            if (skipped.contains(rel)) continue;
            BlockState old = level.m_8055_(pos);
            // A plan cell is written only over air or shell, so anything the scans did not protect
            // is still kept.
            if (!old.m_60795_() && !replaceable(old)) continue;
            // Lamps are placed lit unless the cabin is in night mode.
            if (state.m_61138_(InteriorBlock.LIT)
                    && state.m_60734_() instanceof InteriorBlock interior
                    && interior.lamp())
                state = state.m_61124_(InteriorBlock.LIT, !entry.nightMode);
            // Flag 2 sends the change to clients without neighbour updates.
            level.m_7731_(pos, state, 2);
        }
        // Bind fitted block entities to this cabin and seed their contents once.
        for (BlockPos rel : plan.blocks.keySet()) {
            BlockPos pos = rel.m_7918_(entry.cx(), 0, entry.cz());
            level.m_8055_(pos);
            if (level.m_7702_(pos) instanceof HangarDisplayEntity display) {
                display.bind(entry.id);
                display.refresh(display.ship());
            }
            if (level.m_7702_(pos) instanceof CabinStationBlockEntity station) {
                station.bind(entry.id);
                // Bits of entry.outfitting: 1 diving locker kit, 2 sonar, 4 medical, 8 navigation,
                // 16 engineering. The switch has no default, so a new station kind needs its own
                // case.
                int bit = switch (station.kind()) {
                    case MEDICAL     -> 1 << 2;
                    case NAVIGATION  -> 1 << 3;
                    case ENGINEERING -> 1 << 4;
                };
                // A station is seeded only the first time its kind is fitted in this cabin.
                // Setting the bit stops a later refit from seeding a replacement.
                if ((entry.outfitting & bit) == 0) station.seed();
                entry.outfitting |= bit;
            }
            if (level.m_7702_(pos) instanceof SonarConsoleBlockEntity sonar) {
                sonar.bind(entry.id);
                // Sonar only records that it was fitted; nothing is seeded.
                entry.outfitting |= 1 << 1;
            }
            if (level.m_7702_(pos) instanceof DivingLockerBlockEntity locker) {
                // The locker kit is given once per cabin under bit 1.
                if ((entry.outfitting & 1) == 0) locker.seedKit();
                entry.outfitting |= 1;
            }
        }
        ensureDoorMotion(level, entry, plan);
        entry.refit = REVISION;
        // Set only after a full pass, so the next full pass scans and clears this volume.
        entry.built = true;
    }

    /**
     * Gives each plan door whose lower half is still an interior door a DoorMotionEntity if the
     * cell has no block entity, then marks it changed. Upper halves are ignored.
     */
    private static void ensureDoorMotion(ServerLevel level, CabinData.Entry entry,
                                         InteriorPlan plan) {
        for (var c : plan.blocks.entrySet()) {
            if (!(c.getValue().m_60734_() instanceof InteriorDoorBlock)) continue;
            BlockPos pos = c.getKey().m_7918_(entry.cx(), 0, entry.cz());
            BlockState actual = level.m_8055_(pos);
            if (!(actual.m_60734_() instanceof InteriorDoorBlock)
                || actual.m_61143_(DoorBlock.f_52730_) != DoubleBlockHalf.LOWER) continue;
            // A missing block entity is created from the current state. An existing one of another
            // type is left alone and not marked.
            if (level.m_7702_(pos) == null)
                level.m_151523_(new DoorMotionEntity(pos, actual));
            if (level.m_7702_(pos) instanceof DoorMotionEntity motion)
                motion.m_6596_();
        }
    }

    /**
     * Kinds refreshDecor may remove when the current plan no longer has them at that cell; the
     * refresh never removes any other block.
     */
    private static boolean movableFurniture(Block block) {
        return block instanceof InteriorBlock b && switch (b.kind) {
            case CHAIR, SOFA, SOFA_LEFT, SOFA_MIDDLE, SOFA_RIGHT, TABLE, BENCH, DESK,
                 COFFEE_TABLE, SIDE_TABLE,
                 BOOKCASE, RUG, BLUEPRINT, COUNTER, PLANTER, RANGE_HOOD,
                 RIB, VENT, PIPE, TOOLS, SHELF, AQUARIUM, WRITING_DESK,
                 TOOL_BENCH, EQUIPMENT_RACK, SUPPLY_SHELF, SPARES, TANK,
                 GEAR, NET -> true;
            default -> false;
        };
    }

    /**
     * Kinds refreshDecor may add: the removable kinds plus galley worktops, stoves and storage,
     * which it adds but never removes.
     */
    private static boolean newFurniture(Block block) {
        return movableFurniture(block)
            || block instanceof GalleyWorktopBlock
            || block instanceof GalleyStoveBlock
            || block instanceof InteriorStorageBlock;
    }

    /**
     * Matches when actual is the expected block, or is a chair where a sofa is expected, and STYLE
     * and FACING agree wherever both states have them. The chair case works one way only, so
     * argument order matters.
     */
    private static boolean sameFitting(BlockState actual, BlockState expected) {
        boolean oldChair = expected.m_60713_(ModBlocks.interior(InteriorBlock.Kind.SOFA))
            && actual.m_60713_(ModBlocks.interior(InteriorBlock.Kind.CHAIR));
        if (!actual.m_60713_(expected.m_60734_()) && !oldChair) return false;
        if (actual.m_61138_(InteriorBlock.STYLE) && expected.m_61138_(InteriorBlock.STYLE)
            && !actual.m_61143_(InteriorBlock.STYLE).equals(expected.m_61143_(InteriorBlock.STYLE)))
            return false;
        if (actual.m_61138_(InteriorBlock.FACING) && expected.m_61138_(InteriorBlock.FACING)
            && !actual.m_61143_(InteriorBlock.FACING).equals(expected.m_61143_(InteriorBlock.FACING)))
            return false;
        return true;
    }

    /** Removes untouched furniture of the previous plan revision that the
     *  current plan no longer has, unless a block entity or a seated occupant
     *  is there, then adds new furniture where the cell is free and supported. */
    private static void refreshDecor(ServerLevel level, CabinData.Entry entry,
                                     InteriorPlan plan) {
        // The plan as it stood at the entry's last refit; comparing it with the current plan shows
        // which cells changed.
        InteriorPlan previous = InteriorPlan.atRevision(entry.style(), entry.refit);
        for (var cell : previous.blocks.entrySet()) {
            BlockState expected = cell.getValue();
            if (!movableFurniture(expected.m_60734_())) continue;
            BlockState next = plan.blocks.get(cell.getKey());
            // Cells where the new plan keeps the same fitting are left alone.
            if (next != null && sameFitting(next, expected)) continue;
            BlockPos pos = cell.getKey().m_7918_(entry.cx(), 0, entry.cz());
            BlockState actual = level.m_8055_(pos);
            // Leaves the cell if it holds a block entity, no longer matches what the old plan
            // placed, or has a seat entity with a rider.
            if (level.m_7702_(pos) != null || !sameFitting(actual, expected)
                || !level.m_6443_(CabinSeatEntity.class, new AABB(pos),
                    seat -> !seat.m_20197_().isEmpty()).isEmpty()) continue;
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 2);
        }
        for (var cell : plan.blocks.entrySet()) {
            BlockState state = cell.getValue();
            if (!newFurniture(state.m_60734_())) continue;
            BlockState prior = previous.blocks.get(cell.getKey());
            // For entries refitted before revision 3, sofas, bookcases, rugs and blueprints are
            // placed again even where the previous plan already had them.
            boolean oldDecoration = entry.refit < 3
                && state.m_60734_() instanceof InteriorBlock interior
                && (switch (interior.kind) {
                    case SOFA, BOOKCASE, RUG, BLUEPRINT -> true;
                    default -> false;
                });
            if (prior != null && sameFitting(state, prior) && !oldDecoration) continue;
            BlockPos pos = cell.getKey().m_7918_(entry.cx(), 0, entry.cz());
            BlockState old = level.m_8055_(pos);
            if (level.m_7702_(pos) != null) continue;
            boolean chair = state.m_60713_(ModBlocks.interior(InteriorBlock.Kind.SOFA))
                && old.m_60713_(ModBlocks.interior(InteriorBlock.Kind.CHAIR));
            // The cell must be empty, except that a sofa may replace an old chair.
            if (!old.m_60795_() && !chair) continue;
            // Wall fixtures and upper cupboards need a sturdy face behind
            // them; everything else needs a sturdy floor.
            boolean wall = state.m_60734_() instanceof InteriorBlock fixture
                && (switch (fixture.kind) {
                    case BLUEPRINT, RANGE_HOOD, RIB, VENT, PIPE, TOOLS, SHELF, SUPPLY_SHELF,
                         GEAR, NET -> true;
                    default -> false;
                });
            // Storage counts as an upper cupboard above y 57 when it sits below 64, and above y 65
            // otherwise; e.g. storage at y 66 needs a sturdy block behind it, while storage at y
            // 65 needs a sturdy floor.
            boolean cupboard = state.m_60734_() instanceof InteriorStorageBlock
                && cell.getKey().m_123342_() > (cell.getKey().m_123342_() < 64 ? 57 : 65);
            Direction face = cupboard ? state.m_61143_(BarrelBlock.f_49042_)
                : wall ? state.m_61143_(InteriorBlock.FACING) : Direction.UP;
            // Wall pieces and cupboards need the neighbour opposite their facing to be sturdy on
            // the face that points at them; floor pieces need a sturdy top on the block below.
            BlockPos support = wall || cupboard ? pos.m_121945_(face.m_122424_()) : pos.m_7495_();
            if (!level.m_8055_(support).m_60783_(level, support, face)) continue;
            if (state.m_60734_() instanceof InteriorBlock interior && interior.lamp())
                state = state.m_61124_(InteriorBlock.LIT, !entry.nightMode);
            level.m_7731_(pos, state, 2);
        }
    }
}
