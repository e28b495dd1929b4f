/*
 * At the start of each client tick, raises the local player onto a submarine hull part whose top
 * is just above their feet. It collects the hull boxes of nearby live submarines, keeps the
 * highest top within 0.55 of the feet, and moves the player there only if the raised body would
 * not collide. Riding, spectating, flying and no-physics players are left alone.
 */
package com.drabevan.client;

import com.drabevan.entity.HullGeometry;
import com.drabevan.entity.SubmarineEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client-side lift that lets the local player step up onto a submarine hull. */
@Mod.EventBusSubscriber(modid="drabevan",value=Dist.CLIENT)
public final class DeckSupport {
	/**
	 * Highest step, in blocks, this lift will take.
	 */
	private static final double MAX_LIFT=0.55;private DeckSupport(){}
	@SubscribeEvent public static void tick(TickEvent.PlayerTickEvent event){if(event.phase!=TickEvent.Phase.START||!event.player.m_9236_().f_46443_)return;
		Minecraft client=Minecraft.m_91087_();if(event.player!=client.f_91074_||event.player.m_20159_()||event.player.m_5833_()||event.player.f_19794_||event.player.m_150110_().f_35935_)return;
		AABB body=event.player.m_20191_();double support=Double.NEGATIVE_INFINITY;
		// Only live submarines within one block of the player's box.
		for(SubmarineEntity ship:event.player.m_9236_().m_6443_(SubmarineEntity.class,body.m_82400_(1),Entity::m_6084_)){
			// Each box is read as min x, y, z then max x, y, z.
			for(double[] box:HullGeometry.boxes(ship.getVariant(),ship.m_20185_(),ship.m_20186_(),ship.m_20189_(),ship.m_146908_(),ship.hullPitch(),ship.hullRoll(),body.f_82288_,body.f_82289_,body.f_82290_,body.f_82291_,body.f_82289_+MAX_LIFT,body.f_82293_,true)){
				// Boxes must overlap the body horizontally by more than 1e-4.
				if(box[3]<=body.f_82288_+1e-4||box[0]>=body.f_82291_-1e-4||box[5]<=body.f_82290_+1e-4||box[2]>=body.f_82293_-1e-4)continue;
				// The box must start below the feet and end within MAX_LIFT above them: with feet
				// at 64.0, a top at 64.4 qualifies and 64.6 does not.
				if(box[4]>body.f_82289_+1e-7&&box[4]<=body.f_82289_+MAX_LIFT&&box[1]<body.f_82289_+1e-4)support=Math.max(support,box[4]);
			}
		}
		if(support==Double.NEGATIVE_INFINITY)return;double lift=support-body.f_82289_;
		// Tests the raised box, shrunk by 1e-4, for collisions.
		if(event.player.m_9236_().m_45756_(event.player,body.m_82386_(0,lift,0).m_82406_(1e-4))){
			// Lands the player on the top, cancels downward speed, marks them on the ground and
			// clears the fall distance.
			event.player.m_6034_(event.player.m_20185_(),support,event.player.m_20189_());Vec3 velocity=event.player.m_20184_();if(velocity.f_82480_<0)event.player.m_20334_(velocity.f_82479_,0,velocity.f_82481_);event.player.m_6853_(true);event.player.f_19789_=0;
		}
	}
}
