package com.drabevan.cabin;

import com.drabevan.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;

// Installs the functional stations and decorations on a built room. The decor
// placers keep one bit per potential piece in details so they never place
// twice.
public final class CabinFurnishing {

   public static void install (ServerLevel level, CabinData.Entry entry) {
      // Flags 4, 8 and 16 share outfitting with the locker (1) and sonar (2) flags set by
      // CabinOutfitting, so each must stay a distinct single bit.
      station(level, entry, 4, ModBlocks.MEDICAL_STATION.get(), new int[][]{
            {-2, -1}, {-3, -1}, {-2, 0}, {-3, 0}}, Direction.EAST);
      station(level, entry, 8, ModBlocks.NAVIGATION_TABLE.get(), new int[][]{
            {2, -1}, {3, -1}, {2, 0}, {3, 0}}, Direction.WEST);
      station(level, entry, 16, ModBlocks.ENGINEERING_PANEL.get(), new int[][]{
            {-2, 5}, {2, 5}, {-2, 7}, {2, 7}}, Direction.NORTH);

      // Decor along both side walls: pipe runs, vents up high, shelf units
      // and wall lamps. Every piece shares one budget of details bits.
      int bit = 0;
      // Bits are assigned by position in this loop order. Adding, removing or reordering pieces,
      // or changing the ceiling, moves later pieces onto bits already saved for others. The total
      // is 6 × (ceiling − 67) + 29 and must stay at or below 64, because a shift by 64 lands back
      // on bit 0. A ceiling of 70 uses 47 bits.
      for (int side : new int[]{-1, 1}) {
         // One block in from the room edge, so the wall face that decorate checks lies at
         // ±halfWidth.
         int x = side * (entry.halfWidth() - 1);
         Direction inward = side < 0 ? Direction.EAST : Direction.WEST;
         // Pipe columns from y 67 up to just below the ceiling.
         for (int z : new int[]{-4, 2, 5}) {
            for (int y = 67; y < entry.ceiling(); y++) {
               decorate(level, entry, bit++, x, y, z, inward, ModBlocks.CABIN_PIPE.get());
            }
         }
         // Vents two blocks below the ceiling.
         for (int z : new int[]{-6, 0, 6}) {
            decorate(level, entry, bit++, x, entry.ceiling() - 2, z, inward, ModBlocks.CABIN_VENT.get());
         }
         for (int z : new int[]{1, 4}) {
            decorate(level, entry, bit++, x, 67, z, inward, ModBlocks.CABIN_SHELF.get());
         }
         for (int z : new int[]{-7, -1, 7}) decorate(level, entry, bit++, x, 66, z, inward, ModBlocks.CABIN_WALL_LAMP.get());
      }

      // Centerline walkway along the floor, replacing hull blocks.
      for (int z = -6; z <= 6; z++) {
         long bitMask = 1L << bit++;
         if ((entry.details & bitMask) != 0) continue;
         BlockPos pos = new BlockPos(entry.cx(), 64, entry.cz() + z);
         // A spot that is not hull leaves its bit clear, so a later run tries it again.
         if (level.m_8055_(pos).m_60713_(ModBlocks.HULL.get())) {
            level.m_7731_(pos, ModBlocks.CABIN_WALKWAY.get().m_49966_(), 3);
            entry.details |= bitMask;
         }
      }
   }

   // Places a station at the first usable spot and marks its own flag in
   // outfitting, so it is placed only once.
   private static void station (ServerLevel level, CabinData.Entry entry, int flag, Block block,
         int[][] spots, Direction facing) {
      if ( (entry.outfitting & flag) != 0) return;
      for (int[] spot : spots) {
         BlockPos pos = new BlockPos(entry.cx() + spot[0], 65, entry.cz() + spot[1]);
         // Needs the spot and the block above it empty, and a sturdy top face on the block below.
         if (level.m_46859_(pos) && level.m_46859_(pos.m_7494_()) && level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP)) {
            level.m_7731_(pos, block.m_49966_().m_61124_(CabinStationBlock.FACING, facing), 3);
            // The block entity exists only once the block is set, so binding and seeding follow
            // placement.
            if (level.m_7702_(pos) instanceof CabinStationBlockEntity station) { station.bind(entry.id); station.seed(); }
            entry.outfitting |= flag;
            return;
         }
      }
   }

   // Hangs one decorative piece on a free block against a sturdy wall face,
   // and keys it to a details bit so it never repeats. An occupied spot
   // leaves the bit clear for a later attempt. The piece is lit unless the
   // room is in night mode.
   private static void decorate (ServerLevel level, CabinData.Entry entry, int bit, int x, int y, int z, Direction facing, Block block) {
      long mask = 1L << bit;
      if ( (entry.details & mask) != 0) return;
      BlockPos pos = new BlockPos(entry.cx() + x, y, entry.cz() + z);
      BlockPos wall = pos.m_121945_(facing.m_122424_());
      if (level.m_46859_(pos) && level.m_8055_(wall).m_60783_(level, wall, facing)) {
         level.m_7731_(pos, block.m_49966_().m_61124_(CabinDecorBlock.FACING, facing)
               .m_61124_(CabinDecorBlock.LIT, !entry.nightMode), 3);
         entry.details |= mask;
      }
   }
}
