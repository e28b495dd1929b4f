/*
 * Each failed step gives null rather than an exception, so callers must handle a missing
 * submarine. A bound cabin never falls back to the nearby scan.
 */
package com.drabevan.cabin;

import com.drabevan.entity.SubmarineEntity;

import java.util.Comparator;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

// Finds the submarine for a station: through its bound cabin when one is
// given, otherwise the nearest living submarine within 16 blocks.
public final class CabinLinks {
   public static SubmarineEntity ship (ServerLevel level, UUID cabin, BlockPos station) {
      if (cabin != null) {
         CabinData.Entry entry = CabinData.get(level.m_7654_()).entries.get(cabin);
         if (entry == null || ! entry.active || entry.ship == null) return null;
         // A saved dimension name that can't be parsed gives null.
         ResourceLocation loc = ResourceLocation.m_135820_(entry.dimension);
         if (loc == null) return null;
         // The ship is looked up in the cabin's saved dimension, not the station's own level. A
         // dimension the server doesn't have gives null.
         ServerLevel world = level.m_7654_().m_129880_(ResourceKey.m_135785_(Registries.f_256858_, loc));
         return world != null && world.m_8791_(entry.ship) instanceof SubmarineEntity sub && sub.m_6084_() ? sub : null;
      }
      // Only living submarines count. The one with the smallest squared distance to the centre of
      // the station block's base wins.
      return level.m_6443_(SubmarineEntity.class,
            new AABB(station).m_82400_(16), Entity::m_6084_).stream().min(
            Comparator.comparingDouble(e -> e.m_20275_(station.m_123341_() + 0.5, station.m_123342_(), station.m_123343_() + 0.5))).orElse(null);
   }
}
