/*
 * Moves the client camera onto a steered missile and back again. start() saves the current camera
 * entity and camera type, forces first person and closes any screen. After that, each end-phase
 * client tick points the camera at the missile and sends the player's yaw and pitch to the server
 * as MissileSteer. While id is non-negative, the GUI, the hand and interaction keys are cancelled,
 * and the camera angles follow the missile. stop() restores the saved entity and camera type and
 * resets all four fields.
 */
package com.drabevan.client;

import com.drabevan.carrier.NavalMissileEntity;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.network.ModNetwork;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "drabevan", value = Dist.CLIENT)
public final class MissileCamera {
/**
 * id is -1 when inactive. waiting counts the ticks spent waiting for the missile entity to show up
 * on the client.
 */
private static int id=-1; private static int waiting; private static Entity previous; private static CameraType cameraType;
public static boolean active(){return id>=0;}
/**
 * A running session is stopped first, so its saved entity and camera type are restored before they
 * are overwritten.
 */
public static void start(int missileId){Minecraft mc=Minecraft.m_91087_();if(mc.f_91074_==null)return;if(active())stop();previous=mc.m_91288_();cameraType=mc.f_91066_.m_92176_();id=missileId;waiting=0;
mc.f_91066_.m_92157_(CameraType.FIRST_PERSON);mc.m_91152_(null);}
/**
 * Falls back to the player when the saved entity is removed or belongs to a different level.
 */
private static void stop(){Minecraft mc=Minecraft.m_91087_();mc.m_91118_(previous!=null&&!previous.m_213877_()&&previous.m_9236_()==mc.f_91073_?previous:mc.f_91074_);
if(cameraType!=null)mc.f_91066_.m_92157_(cameraType);id=-1;previous=null;cameraType=null;waiting=0;}
@Deprecated
public static void key(InputEvent.Key ignored){VehicleKeyInput.discardInactive();}
@SubscribeEvent public static void tick(TickEvent.ClientTickEvent e){if(e.phase!=TickEvent.Phase.END||!active())return;Minecraft mc=Minecraft.m_91087_();
// Losing the player, the level, m_6084_() or the SubmarineEntity vehicle ends the session without
// telling the server.
if(mc.f_91074_==null||mc.f_91073_==null||!mc.f_91074_.m_6084_()||!(mc.f_91074_.m_20202_() instanceof SubmarineEntity)){stop();return;}
// An open screen, a false m_91302_() or the return key sends one last MissileSteer with zero
// angles and the final flag set, then stops.
if(mc.f_91080_!=null||!mc.m_91302_()||VehicleKeyInput.pressed(SubmarineKeyMappings.MISSILE_RETURN)){ModNetwork.CHANNEL.sendToServer(new ModNetwork.MissileSteer(id,0,0,true));stop();return;}
// A present, non-removed missile becomes the camera and receives the player's current yaw and
// pitch. Otherwise, while the camera still shows the previous entity, up to 40 ticks are waited;
// the 41st tick, or any other case, stops the session.
Entity visual=mc.f_91073_.m_6815_(id);
if(visual instanceof NavalMissileEntity m&&!m.m_213877_()){mc.m_91118_(m);ModNetwork.CHANNEL.sendToServer(new ModNetwork.MissileSteer(id,mc.f_91074_.m_146908_(),mc.f_91074_.m_146909_(),false));}
else if(previous!=null&&mc.m_91288_()==previous&&++waiting<=40){return;}
 else{stop();}}
/**
 * The angles are taken from the missile only when the camera entity really is a
 * NavalMissileEntity, and roll is zeroed.
 */
@SubscribeEvent public static void angles(ViewportEvent.ComputeCameraAngles e){if(active()&&e.getCamera().m_90592_() instanceof NavalMissileEntity m){e.setYaw(m.m_146908_());e.setPitch(m.m_146909_());e.setRoll(0);}}
@SubscribeEvent public static void hud(RenderGuiEvent.Pre e){if(active())e.setCanceled(true);}
@SubscribeEvent public static void interact(InputEvent.InteractionKeyMappingTriggered e){if(active()){e.setCanceled(true);e.setSwingHand(false);}}
@SubscribeEvent public static void hand(RenderHandEvent e){if(active())e.setCanceled(true);}
}
