/*
 * Moves a submarine's hull against block collision shapes and other submarines' hull boxes, and
 * forecasts its course. A Scene gathers obstacle boxes for one area once, and clear then tests
 * posed collision parts against them, so move and forecast each build a single Scene over a
 * combined area and probe it many times. An area that fails loaded blocks every pose. Move splits
 * the request into up to 8 substeps, rotates and then translates one axis at a time, and bisects
 * on contact.
 */
package com.drabevan.pilot;

import com.drabevan.entity.SubmarineEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Collision-checked hull movement and lookahead against terrain and other submarines. */
public final class HullMovement {
    /**
     * moved is an offset from the current position, and each blocked flag marks an axis or the
     * rotation that was cut short.
     */
    public record Result(Vec3 moved, float yaw, float pitch, float roll,
                         boolean blockedX, boolean blockedY, boolean blockedZ, boolean blockedRotation) {}

    private static final class Scene {
        final SubmarineEntity sub; final List<RigidHull.Box> terrain = new ArrayList<>(); final List<RigidHull.Box> ships = new ArrayList<>(); final boolean loaded;
        /**
         * When the area fails loaded, both lists stay empty and clear rejects every pose.
         */
        Scene(SubmarineEntity sub, AABB area) { this.sub = sub; loaded = loaded(sub, area); if (!loaded) return;
            for (VoxelShape shape : sub.m_9236_().m_186434_(sub, area)) {
                for (AABB b : shape.m_83299_()) terrain.add(RigidHull.aabb(b.f_82288_,b.f_82289_,b.f_82290_,b.f_82291_,b.f_82292_,b.f_82293_));
            }
            // The filter leaves the moving submarine out of its own obstacles; other submarines
            // count with their current hull pose.
            for (SubmarineEntity o : sub.m_9236_().m_6443_(SubmarineEntity.class, area, e -> e != sub && e.m_6084_())) ships.addAll(RigidHull.boxes(o.model(), o.hullPose(), false));
        }
        boolean clear(double x, double y, double z, float yaw, float pitch, float roll) {
            if (!loaded) return false; if (terrain.isEmpty() && ships.isEmpty()) return true;
            RigidHull.Pose pose = new RigidHull.Pose(x,y,z,yaw,pitch,roll);
            // Each model collision part is posed and checked against every terrain and ship box,
            // and the first overlap fails the pose.
            for (double[] p : sub.model().collisionParts()) { RigidHull.Box b = pose.box(p); for (var u : terrain) if (b.intersects(u)) return false; for (var u : ships) if (b.intersects(u)) return false; }
            return true;
        }
    }

    public static boolean loaded(SubmarineEntity sub, AABB a) {
        if (a.f_82289_ < sub.m_9236_().m_141937_() || a.f_82292_ >= sub.m_9236_().m_151558_() || !sub.m_9236_().m_6857_().m_61935_(a)) return false;
        // Block coordinates are floored and shifted by 4 into chunk coordinates, so x from -1.5 to
        // 17.2 covers chunk columns -1 to 1, and each column must pass m_7232_.
        for (int x=Mth.m_14107_(a.f_82288_)>>4; x<=Mth.m_14107_(a.f_82291_)>>4; x++) for (int z=Mth.m_14107_(a.f_82290_)>>4; z<=Mth.m_14107_(a.f_82293_)>>4; z++) if (!sub.m_9236_().m_7232_(x,z)) return false;
        return true;
    }
    public static AABB bounds(SubmarineEntity sub, double x, double y, double z, float yaw, float pitch, float roll) { double[] b = RigidHull.bounds(sub.model(), new RigidHull.Pose(x,y,z,yaw,pitch,roll)); return new AABB(b[0],b[1],b[2],b[3],b[4],b[5]); }
    /**
     * Builds a new Scene for one pose, so repeated probes are cheaper through a shared Scene as in
     * move.
     */
    public static boolean canFit(SubmarineEntity sub, double x, double y, double z, float yaw, float pitch, float roll) { return new Scene(sub, bounds(sub,x,y,z,yaw,pitch,roll)).clear(x,y,z,yaw,pitch,roll); }

    public record Forecast(Vec3 position, float yaw, boolean clear, boolean loaded) {}

    /** Near-field lookahead along the current velocity and turn rate; stops at the first blocked point. */
    public static List<Forecast> forecast(SubmarineEntity sub) {
        ArrayList<Vec3> points = new ArrayList<>(); ArrayList<Float> yaws = new ArrayList<>();
        Vec3 p = sub.m_20182_(); Vec3 v = sub.measuredVelocity(); float yaw = sub.m_146908_();
        double turn = sub.pilotTelemetry().m_128459_("Turn"); AABB area = sub.m_20191_();
        // Each of the 12 points advances 5 steps: the velocity turns by 5×Turn degrees and
        // position moves by 5×v, so Turn 2 turns 10 degrees per point; the area grows to cover
        // every predicted bound.
        for (int i=0;i<12;i++) { v = v.m_82524_((float) Math.toRadians(-turn*5)); p = p.m_82549_(v.m_82490_(5)); yaw += (float)(turn*5); points.add(p); yaws.add(yaw); area = area.m_82367_(bounds(sub,p.f_82479_,p.f_82480_,p.f_82481_,yaw,sub.hullPitch(),sub.hullRoll())); }
        Scene scene = new Scene(sub, area.m_82400_(0.03));
        ArrayList<Forecast> out = new ArrayList<>();
        // The first blocked point is still added before the loop stops, and an unloaded scene
        // yields a single unclear forecast.
        for (int i=0;i<points.size();i++) { p = points.get(i); boolean clear = scene.clear(p.f_82479_,p.f_82480_,p.f_82481_,yaws.get(i),sub.hullPitch(),sub.hullRoll()); out.add(new Forecast(p,yaws.get(i),clear,scene.loaded)); if (!clear) break; }
        return List.copyOf(out);
    }

    public static Result move(SubmarineEntity sub, Vec3 wanted, float targetYaw, float targetPitch, float targetRoll) {
        double x=sub.m_20185_(), y=sub.m_20186_(), z=sub.m_20189_(); float yaw=sub.m_146908_(), pitch=sub.hullPitch(), roll=sub.hullRoll();
        double dyaw = PilotPhysics.wrap(targetYaw-yaw), dp = targetPitch-pitch, dr = targetRoll-roll;
        // With negligible movement and rotation it returns unchanged, without building a Scene.
        if (wanted.m_82556_()<1.0E-14 && Math.abs(dyaw)+Math.abs(dp)+Math.abs(dr)<1.0E-6) return new Result(Vec3.f_82478_,yaw,pitch,roll,false,false,false,false);
        AABB area = bounds(sub,x,y,z,yaw,pitch,roll).m_82367_(bounds(sub,x+wanted.f_82479_,y+wanted.f_82480_,z+wanted.f_82481_,targetYaw,targetPitch,targetRoll)).m_82400_(0.06);
        // An unloaded area refuses all motion and sets every blocked flag.
        Scene scene = new Scene(sub, area); if (!scene.loaded) return new Result(Vec3.f_82478_,yaw,pitch,roll,true,true,true,true);
        // With no obstacles nearby the full request is applied without stepping.
        if (scene.terrain.isEmpty() && scene.ships.isEmpty()) return new Result(wanted,targetYaw,targetPitch,targetRoll,false,false,false,false);
        // Substeps allow 0.18 of translation or 0.40 of rotation each, clamped to 1–8; a 0.5 move
        // with a yaw change of 1.0 gives max(2.78, 2.5), rounded up to 3 substeps.
        int n = Math.min(8, Math.max(1, (int)Math.ceil(Math.max(wanted.m_82553_()/0.18, Math.max(Math.abs(dyaw), Math.max(Math.abs(dp), Math.abs(dr)))/0.40))));
        boolean bx=false,by=false,bz=false,br=false;
        for (int s=0;s<n;s++) {
            // Rotate first; when blocked, bisect to the largest fraction of the step that still fits.
            float nyaw=yaw+(float)(dyaw/n), npitch=pitch+(float)(dp/n), nroll=roll+(float)(dr/n);
            // Seven halvings find the fitting fraction to 1/128 of the step, with lo starting at
            // the current pose; the next substep again tries a full dyaw/n, so rotation can
            // resume.
            if (scene.clear(x,y,z,nyaw,npitch,nroll)) { yaw=nyaw;pitch=npitch;roll=nroll; } else { float lo=0,hi=1; for(int i=0;i<7;i++){float a=(lo+hi)/2; if(scene.clear(x,y,z,yaw+(nyaw-yaw)*a,pitch+(npitch-pitch)*a,roll+(nroll-roll)*a))lo=a;else hi=a;} yaw+=(nyaw-yaw)*lo;pitch+=(npitch-pitch)*lo;roll+=(nroll-roll)*lo; br=true; }
            // Then translate one axis at a time, bisecting the same way on contact.
            for (int axis=0;axis<3;axis++) {
                // Translation uses the orientation just reached, and a blocked axis does not stop
                // the other axes, which lets the hull slide along surfaces.
                double d = (axis==0?wanted.f_82479_:axis==1?wanted.f_82480_:wanted.f_82481_)/n;
                if (Math.abs(d)<1.0E-10) continue; double nx=x+(axis==0?d:0), ny=y+(axis==1?d:0), nz=z+(axis==2?d:0); double t=1;
                // t keeps the largest fraction of this axis step that was found clear.
                if (!scene.clear(nx,ny,nz,yaw,pitch,roll)) { double lo=0,hi=1; for(int i=0;i<7;i++){double a=(lo+hi)/2; if(scene.clear(x+(nx-x)*a,y+(ny-y)*a,z+(nz-z)*a,yaw,pitch,roll))lo=a;else hi=a;} t=lo; if(axis==0)bx=true;else if(axis==1)by=true;else bz=true; }
                x+=(nx-x)*t; y+=(ny-y)*t; z+=(nz-z)*t;
            }
        }
        // Distance lost in a blocked substep is not made up later, so the result can fall short of
        // wanted and the target angles.
        return new Result(new Vec3(x-sub.m_20185_(),y-sub.m_20186_(),z-sub.m_20189_()),yaw,pitch,roll,bx,by,bz,br);
    }

}
