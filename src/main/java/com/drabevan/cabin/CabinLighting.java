package com.drabevan.cabin;

import com.drabevan.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

// Night mode toggle for a room: switches its ceiling lights, wall lamps and
// lamp interior blocks off or back on.
public final class CabinLighting {

   // Flips the player's room between night (lamps off) and day, and marks
   // the data dirty. Returns false when the player has no room.
   public static boolean toggle (ServerPlayer player) {
      CabinData.Entry room = CabinService.room(player);
      if (room == null) return false;
      // The mode flips before apply, because apply reads it to choose the target lit state.
      room.nightMode = ! room.nightMode;
      apply(player.m_284548_(), room);
      CabinData.get(player.f_8924_).m_77762_();
      return true;
   }

   // Scans the room volume and sets every lamp's lit state to match the mode;
   // leviathan rooms are scanned from further down.
   public static void apply (ServerLevel level, CabinData.Entry room) {
      for (int x = -room.halfWidth(); x <= room.halfWidth(); x++) {
         for (int z = -room.halfLength(); z <= room.halfLength(); z++) {
            for (int y = room.style() == InteriorStyle.LEVIATHAN ? 57 : 65; y <= room.ceiling(); y++) {
               BlockPos pos = new BlockPos(room.cx() + x, y, room.cz() + z);
               BlockState state = level.m_8055_(pos);
               // Only lamps whose lit value equals nightMode are out of step, so a toggle rewrites
               // only the blocks that change. Lit always ends as the opposite of nightMode, the
               // same rule decorate uses.
               if ( (state.m_60713_(ModBlocks.LIGHT.get()) || state.m_60713_(ModBlocks.CABIN_WALL_LAMP.get())
                     || (state.m_60734_() instanceof InteriorBlock lamp && lamp.lamp())) && state.m_61143_(BlockStateProperties.f_61443_) == room.nightMode)
                  level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61443_, ! room.nightMode), 3);
            }
         }
      }
   }
}
