package com.drabevan.cabin;

import com.drabevan.equipment.DivingLockerBlockEntity;
import com.drabevan.equipment.EquipmentBlock;
import com.drabevan.equipment.SonarConsoleBlockEntity;
import com.drabevan.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

// Installs the functional pieces a room gets: the diving locker (seeded with
// its kit) and the sonar console bound to the room, then the furnishings.
// Each piece is flagged in outfitting once placed, so it only lands once.
public final class CabinOutfitting {

   public static void install (ServerLevel level, CabinData.Entry entry) {
      // Nothing is installed while a refit is pending.
      if (entry.refit > 0) return;
      // Bits 1 and 2 belong to this class; CabinFurnishing uses 4, 8 and 16. A piece that finds no
      // spot stays unflagged and is tried again on the next install.
      if ( (entry.outfitting & 1) == 0) {
         BlockPos pos = free(level, entry, -2, true);
         if (pos != null) {
            BlockState state = ModBlocks.DIVING_LOCKER.get().m_49966_().m_61124_(EquipmentBlock.FACING, Direction.SOUTH);
            level.m_7731_(pos, state, 3);
            // The locker is two blocks tall, hence the headroom check and the upper half set above
            // it.
            level.m_7731_(pos.m_7494_(), state.m_61124_(EquipmentBlock.HALF, DoubleBlockHalf.UPPER), 3);
            // Seeded only after both halves exist.
            if (level.m_7702_(pos) instanceof DivingLockerBlockEntity locker) locker.seedKit();
            entry.outfitting |= 1;
         }
      }
      if ( (entry.outfitting & 2) == 0) {
         BlockPos pos = free(level, entry, 2, false);
         if (pos != null) {
            level.m_7731_(pos,
                  ModBlocks.SONAR_CONSOLE.get().m_49966_()
                        .m_61124_(EquipmentBlock.FACING, Direction.SOUTH), 3);
            if (level.m_7702_(pos) instanceof SonarConsoleBlockEntity sonar) sonar.bind(entry.id);
            entry.outfitting |= 2;
         }
      }
      // Furnishings install even when the locker or console found no spot.
      CabinFurnishing.install(level, entry);
   }

   // First free block at deck level in the three rows from z -7 onward,
   // trying the preferred column before the two beside it. With headroom the
   // block above must be free too. Returns null when nothing fits.
   private static BlockPos free (ServerLevel level, CabinData.Entry entry, int x, boolean headroom) {
      int z = -7;
      // For x = -2 the order is -2, -1, -3; for x = 2 it is 2, 1, 3. Rows go z -7, -6, -5, with
      // every column of one row tried before the next row.
      int[] columns = {x, x < 0 ? -1 : 1, x < 0 ? -3 : 3};
      for (int dz = 0; dz < 3; dz++) {
         for (int column : columns) {
            BlockPos pos = new BlockPos(entry.cx() + column, 65, entry.cz() + z + dz);
            if (level.m_46859_(pos) && (! headroom || level.m_46859_(pos.m_7494_()))) return pos;
         }
      }
      return null;
   }
}
