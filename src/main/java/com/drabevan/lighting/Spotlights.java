/*
 * Leases beam light blocks to submarine spotlights, keyed by level and block position. Every 4
 * ticks a submarine with its light on casts a ray of up to 24 blocks and steps along it. At each
 * step it leases air, water sources or existing beam blocks for 7 ticks, placing a beam block
 * where there is none. BeamLightBlock asks live whether a lease remains, and release drops all of
 * one ship's leases.
 */
package com.drabevan.lighting;

import com.drabevan.camera.CameraGeometry;
import com.drabevan.camera.LoadedRay;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.pilot.RigidHull;
import com.drabevan.registry.ModBlocks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class Spotlights {
	/**
	 * Owner is the submarine's UUID, and expires is the game time when the lease ends.
	 */
	private record Lease(UUID owner,long expires){}
	// Beam light positions leased per submarine; expired leases are purged at most once per game tick
	private static final class State{final Map<BlockPos,List<Lease>> map=new HashMap<>();long purged=-1;}
	/**
	 * Levels are weak keys, so this map does not keep a level reachable.
	 */
	private static final Map<ServerLevel,State> LEASES = new WeakHashMap<>();

	public static Vec3 origin(SubmarineEntity ship){return ship.worldPoint(0,ship.model().roof+.30,ship.model().front-.85);}
	/**
	 * Yaw and pitch give a local vector that is carried into world space by the hull axis rows,
	 * then normalised; yaw 0 and pitch 0 give local (0,0,-1), the negated third axis row.
	 */
	public static Vec3 direction(SubmarineEntity ship){double yaw=Math.toRadians(ship.spotlightYaw()),pitch=Math.toRadians(ship.spotlightPitch());double x=Math.sin(yaw)*Math.cos(pitch),y=-Math.sin(pitch),z=-Math.cos(yaw)*Math.cos(pitch);double[][] a=ship.hullPose().axis;return new Vec3(a[0][0]*x+a[1][0]*y+a[2][0]*z,a[0][1]*x+a[1][1]*y+a[2][1]*z,a[0][2]*x+a[1][2]*y+a[2][2]*z).m_82541_();}

	public static void tick(SubmarineEntity ship){
		if(!(ship.m_9236_() instanceof ServerLevel level)||ship.f_19797_%4!=0)return;
		State state=LEASES.computeIfAbsent(level,k->new State());Map<BlockPos,List<Lease>> map=state.map;long now=level.m_46467_();
		// Expired leases and empty lists are dropped before any early return, so leases age out
		// even when the light is off.
		if(state.purged!=now){state.purged=now;map.entrySet().removeIf(e->{e.getValue().removeIf(l->l.expires<=now);return e.getValue().isEmpty();});}
		if(!ship.spotlightOn()||ship.m_146895_()==null)return;
		// The reach stops 0.30 short of the first collider hit.
		Vec3 from=origin(ship),dir=direction(ship);BlockHitResult hit=LoadedRay.trace(level,from,from.m_82549_(dir.m_82490_(24)),ship,ClipContext.Block.COLLIDER);double reach=hit.m_82450_().m_82554_(from)-.30;
		// The reach is also cut to the fraction of the 24-block segment that
		// CameraGeometry.fraction gives for its hull-local ends, less 0.15.
		RigidHull.Pose pose=ship.hullPose();Vec3 p2=from.m_82549_(dir.m_82490_(24));reach=Math.min(reach,24*CameraGeometry.fraction(ship.model(),pose.local(from.f_82479_,from.f_82480_,from.f_82481_),pose.local(p2.f_82479_,p2.f_82480_,p2.f_82481_))-.15);
		// Steps lie at 0.2 (or half the reach if that is less), then 2.8, 4.6 and so on up to
		// 20.8; with reach 5 the steps are 0.2, 2.8 and 4.6. Each kept position replaces this
		// ship's old lease with one ending at now+7, and the key is made immutable.
		for(int i=0;i<12;i++){double d=i==0?Math.min(.2,reach*.5):1+i*1.8;if(d<=0||d>reach)break;BlockPos p=BlockPos.m_274446_(from.m_82549_(dir.m_82490_(d)));if(!level.m_46805_(p)||!level.m_46739_(p)||!level.m_6857_().m_61937_(p))continue;BlockState b=level.m_8055_(p);boolean ours=b.m_60713_(ModBlocks.BEAM_LIGHT.get()),water=b.m_60713_(Blocks.f_49990_)&&b.m_60819_().m_76170_();if(!ours&&!b.m_60713_(Blocks.f_50016_)&&!water)continue;List<Lease> list=map.computeIfAbsent(p.m_7949_(),k->new ArrayList<>());list.removeIf(l->l.owner.equals(ship.m_20148_()));list.add(new Lease(ship.m_20148_(),now+7));if(!ours)level.m_7731_(p,ModBlocks.BEAM_LIGHT.get().m_49966_().m_61124_(BeamLightBlock.WATERLOGGED,water).m_61124_(BeamLightBlock.LEVEL,12),3);}
	}
	/**
	 * The check prunes expired leases and removes the position once none remain.
	 */
	public static boolean live(ServerLevel l,BlockPos p){State state=LEASES.get(l);if(state==null)return false;Map<BlockPos,List<Lease>> map=state.map;List<Lease> list=map.get(p);if(list==null)return false;long now=l.m_46467_();list.removeIf(v->v.expires<=now);if(list.isEmpty()){map.remove(p);return false;}return true;}
	/**
	 * Emptied lists stay in the map until the next purge or live call removes them.
	 */
	public static void release(SubmarineEntity ship){if(!(ship.m_9236_() instanceof ServerLevel l))return;State state=LEASES.get(l);if(state==null)return;for(var v:state.map.values())v.removeIf(x->x.owner.equals(ship.m_20148_()));}
}
