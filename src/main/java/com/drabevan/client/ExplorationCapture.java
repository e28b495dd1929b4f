/*
 * Saves a screenshot together with a JSON file that records the submarine's level, id, variant,
 * position, depth, heading, lens view and optional destination. request() only raises a flag. The
 * next end-phase render tick clears that flag and captures only if several conditions hold:
 * p.m_20202_() is a SubmarineEntity, no screen is open, the pilot camera has a view, blackout is
 * at most 0.01, and one second has passed since the last capture. The image result is posted back
 * to the main thread through mc.execute, and the JSON is written on a background executor.
 */
package com.drabevan.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;
import com.drabevan.entity.SubmarineEntity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.core.BlockPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "drabevan", value = Dist.CLIENT)
public final class ExplorationCapture {
private static boolean requested; private static long last; private static int sequence;
public static void request(){requested=true;}
/**
 * The flag is cleared before the checks, so a request that fails any condition is dropped instead
 * of retried on a later frame.
 */
@SubscribeEvent public static void render(TickEvent.RenderTickEvent e){if(e.phase!=TickEvent.Phase.END||!requested)return;requested=false;
Minecraft mc=Minecraft.m_91087_();var view=PilotCamera.view();if(mc.f_91074_==null||mc.f_91080_!=null||!(mc.f_91074_.m_20202_() instanceof SubmarineEntity sub)||view==null||PilotCamera.blackout()>.01f||System.currentTimeMillis()-last<1000)return;
// The PNG and the JSON share this stem. It holds a millisecond timestamp plus an increasing
// sequence number, so each capture gets its own pair of files.
last=System.currentTimeMillis();String stem="DrabeVan_"+LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd_HH.mm.ss.SSS"))+"_"+(sequence++);
JsonObject data=new JsonObject();data.addProperty("schema",1);data.addProperty("capturedAt",Instant.now().toString());data.addProperty("dimension",sub.m_9236_().m_46472_().m_135782_().toString());data.addProperty("ship",sub.m_20148_().toString());
data.addProperty("variant",sub.getVariant());data.addProperty("cameraMode",CameraPaths.playing()?"REPLAY":PilotCamera.effective().name());data.add("lens",new Gson().toJsonTree(view));
// Depth is the level's m_5736_() value minus the submarine's y, clamped at zero, so a submarine
// above that level records 0.
data.add("submarine",new Gson().toJsonTree(new double[]{sub.m_20185_(),sub.m_20186_(),sub.m_20189_()}));data.addProperty("depth",Math.max(0,sub.m_9236_().m_5736_()-sub.m_20186_()));
// The heading adds 180 and wraps with floorMod: a yaw of -90 becomes 90, and a yaw of 200 becomes
// 20.
data.addProperty("heading",Math.floorMod(Math.round(sub.m_146908_()+180),360));data.addProperty("sonarTick",sub.sensors().time());
// destinationXZ is written only when a navigation target exists.
BlockPos target=sub.navigationTarget();if(target!=null)data.add("destinationXZ",new Gson().toJsonTree(new int[]{target.m_123341_(),target.m_123343_()}));
String metadata=new GsonBuilder().setPrettyPrinting().create().toJson(data);Path directory=mc.f_91069_.toPath().resolve("screenshots");
Screenshot.m_92295_(mc.f_91069_,stem+".png",mc.m_91385_(),result->mc.execute(()->{if(mc.f_91074_!=null)mc.f_91074_.m_5661_(result,false);}));
// CREATE_NEW makes the write fail rather than overwrite an existing file. Any failure is logged,
// and the error message is shown back on the main thread.
Util.m_183992_().execute(()->{try{Files.createDirectories(directory);Files.writeString(directory.resolve(stem+".json"),metadata,StandardOpenOption.CREATE_NEW);}
catch(Exception ex){LogUtils.getLogger().warn("Cannot save exploration coordinates",ex);mc.execute(()->CameraPaths.message("save_error"));}});
}
}
