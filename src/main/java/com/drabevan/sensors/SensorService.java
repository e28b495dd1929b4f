/*
 * Builds a server-side sensor reading for a submarine from nearby entities, fixed-direction block
 * rays and the submarine's own motion. Contacts and echoes are stored as offsets from a point 1.9
 * above the submarine, and both are capped by the limits in SensorSnapshot. The result is an
 * immutable SensorSnapshot whose lists are copied before return.
 */
package com.drabevan.sensors;

import com.drabevan.camera.LoadedRay;
import com.drabevan.entity.SubmarineEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class SensorService {
  public static SensorSnapshot sample(SubmarineEntity submarine) {
    // On the client, nothing is sampled and the submarine's stored snapshot is returned
    // unchanged.
    if (submarine.m_9236_().f_46443_) return submarine.sensors();
    // The 1.9 lift goes on the second Vec3 argument, the vertical axis, so contacts and rays are
    // measured from above the submarine's base.
    Vec3 origin = new Vec3(submarine.m_20185_(), submarine.m_20186_() + 1.9,
        submarine.m_20189_());
    ArrayList<SensorSnapshot.Contact> contacts = new ArrayList<>();
    // The box query is cut down to a sphere by comparing squared distance against RANGE squared,
    // 48 × 48 = 2304, without a square root; only living entities and other submarines pass.
    List<Entity> entities = submarine.m_9236_().m_6249_(
        submarine, submarine.m_20191_().m_82377_(SensorSnapshot.RANGE, SensorSnapshot.RANGE, SensorSnapshot.RANGE),
        candidate -> candidate.m_6084_() && !candidate.m_5833_()
            && !candidate.m_20365_(submarine)
            && (candidate instanceof LivingEntity || candidate instanceof SubmarineEntity)
            && candidate.m_20182_().m_82557_(origin) <= SensorSnapshot.RANGE * SensorSnapshot.RANGE);
    // Ascending sort means the cap below keeps the nearest entities; with 30 matches, entries 17
    // to 30 are dropped.
    entities.sort(Comparator.comparingDouble(candidate -> candidate.m_20280_(submarine)));
    for (Entity e : entities) {
      if (contacts.size() == SensorSnapshot.MAX_CONTACTS) break;
      // Contact takes z before kind and y after it, matching its record order. Enemy is tested
      // first, so an entity that is both an enemy and a player gets kind 2.
      contacts.add(new SensorSnapshot.Contact((float) (e.m_20185_() - origin.f_82479_),
          (float) (e.m_20189_() - origin.f_82481_),
          e instanceof Enemy ? 2 : e instanceof Player ? 1 :
              e instanceof SubmarineEntity ? 3 : 0,
          (float) (e.m_20186_() - origin.f_82480_), e.m_19879_()));
    }

    // Rays: 8 level, 8 angled down, straight up, straight down, and the rest angled up.
    ArrayList<SensorSnapshot.Echo> echoes = new ArrayList<>();
    for (int i = 0; i < SensorSnapshot.MAX_ECHOES; i++) {
      // The index mod 8 spreads rays 45 degrees apart, so i = 10 points 90 degrees past the
      // submarine's yaw.
      double yaw = Math.toRadians(submarine.m_146908_() + (i % 8) * 45);
      // Only indices 18 and 19 are angled up, at yaw offsets 90 and 135 degrees.
      double pitch = i < 8 ? 0.0 : i < 16 ? -Math.PI / 4.0
          : i == 16 ? Math.PI / 2.0 : i == 17 ? -Math.PI / 2.0 : Math.PI / 4.0;
      // The components form a unit vector, so scaling by RANGE places the ray end 48 blocks out;
      // yaw 0 and pitch 0 point along +z.
      Vec3 direction = new Vec3(-Math.sin(yaw) * Math.cos(pitch),
          Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
      BlockHitResult hit = LoadedRay.trace(submarine.m_9236_(), origin,
          origin.m_82549_(direction.m_82490_(SensorSnapshot.RANGE)), submarine,
          ClipContext.Block.COLLIDER);
      // Misses and hits with the inside flag set add nothing, so echoes can hold fewer than 20.
      if (hit.m_6662_() == HitResult.Type.BLOCK && !hit.m_82436_()) {
        // Echoes use the same origin-relative offsets as contacts, which keeps them within the
        // range that load accepts.
        Vec3 d = hit.m_82450_().m_82546_(origin);
        echoes.add(new SensorSnapshot.Echo((float) d.f_82479_, (float) d.f_82480_,
            (float) d.f_82481_));
      }
    }

    // Java % keeps the sign, so a negative result gets 360 added. For example, yaw -270 gives -90, which
    // wraps to 270.
    float heading = (submarine.m_146908_() + 180.0F) % 360.0F;
    if (heading < 0.0F) heading += 360.0F;
    // Depth is a difference clamped at zero, so it is never negative, and speed is the measured
    // value multiplied by 20.
    return new SensorSnapshot(
        (float) Math.max(0.0, submarine.m_9236_().m_5736_() - submarine.m_20186_()),
        heading, (float) (submarine.measuredVelocity().m_165924_() * 20.0),
        submarine.wetHull(), List.copyOf(contacts), origin.f_82479_, origin.f_82480_,
        origin.f_82481_, submarine.m_9236_().m_46467_(), List.copyOf(echoes));
  }
}
