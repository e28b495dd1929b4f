/*
 * Records, stores and replays one camera track for the submarine the player is in, keeping all
 * state in static fields shared by the client thread. enter() ties the state to a ship id and
 * dimension key: switching away saves any active recording and stops playback, then loads that
 * ship's file. frame() appends frames while recording, and sample() or peek() reads the track by
 * elapsed game time while playing. Starting either mode ends the other. Saves are serialized on
 * the calling thread and written in the background.
 */
package com.drabevan.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import com.drabevan.camera.CameraTrack;
import com.drabevan.entity.SubmarineEntity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

/** Session recording, disk persistence and playback for submarine camera tracks. */
public final class CameraPaths {
	/**
	 * Replaced on load and on record start; load fills a separate track first, so a half-read file
	 * never becomes current.
	 */
	private static CameraTrack track=new CameraTrack();
	/**
	 * Ship is null until the first enter(), which makes save() a no-op; the dimension key is
	 * compared as a string.
	 */
	private static UUID ship;private static String dimension="";
	/**
	 * Tail of the background write chain that each save() extends.
	 */
	private static CompletableFuture<Void> writes=CompletableFuture.completedFuture(null);
	/**
	 * Start time in seconds; last is the elapsed time of the last kept frame, and its -1 start
	 * lets the first frame at 0 pass the spacing check.
	 */
	private static boolean recording,playing;private static double started,last;
	public static boolean recording(){return recording;}public static boolean playing(){return playing;}public static int size(){return track.frames().size();}public static double duration(){return track.duration();}
	/**
	 * World tick counter plus partial tick over 20 ticks per second, so tick 200 at partial 0.5
	 * gives 10.025 s; needs a loaded level.
	 */
	private static double time(float partial){return(Minecraft.m_91087_().f_91073_.m_46467_()+partial)/20d;}
	/**
	 * One file per ship id; the dimension is stored inside the file and checked on load.
	 */
	private static Path path(UUID id){return Minecraft.m_91087_().f_91069_.toPath().resolve("config/drabevan/camera-paths/"+id+".json");}
	static void message(String key){Minecraft m=Minecraft.m_91087_();if(m.f_91074_!=null)m.f_91074_.m_5661_(Component.m_237115_("camera.drabevan."+key),true);}
	/**
	 * Same ship and dimension returns early, so toggling does not reload and drop the in-memory
	 * track; otherwise leave() saves under the old id before it changes.
	 */
	public static void enter(SubmarineEntity ship){if(ship.m_20148_().equals(CameraPaths.ship)&&dimension.equals(ship.m_9236_().m_46472_().m_135782_().toString()))return;leave();CameraPaths.ship=ship.m_20148_();dimension=ship.m_9236_().m_46472_().m_135782_().toString();load();}
	public static void leave(){if(recording){recording=false;save();}stopPlayback();}
	/**
	 * Starting discards the loaded track in memory only; the file changes at the next save.
	 */
	public static void toggleRecord(SubmarineEntity ship){enter(ship);stopPlayback();if(recording){recording=false;save();message("record_saved");return;}track=new CameraTrack();started=time(0);recording=true;last=-1;message("record_start");}
	/**
	 * Stops and saves a recording first so it can be replayed at once; fewer than two frames are
	 * refused.
	 */
	public static void togglePlay(SubmarineEntity ship){enter(ship);if(playing){stopPlayback();message("play_stop");return;}if(recording){recording=false;save();}if(track.frames().size()<2){message("no_track");return;}started=time(0);playing=true;CameraFocus.clear();message("play_start");}
	public static void stopPlayback(){if(playing){playing=false;PilotCamera.invalidateTransition();}}public static void blocked(){stopPlayback();message("play_blocked");}
	/**
	 * Unlike sample(), never stops playback or checks the dimension; elapsed is clamped at 0 if
	 * the clock is behind the start.
	 */
	public static CameraTrack.Frame peek(SubmarineEntity ship,float partial){return playing&&ship.m_20148_().equals(CameraPaths.ship)?track.at(Math.max(0,time(partial)-started)):null;}
	public static CameraTrack.Frame sample(SubmarineEntity ship,float partial){if(!playing)return null;if(!ship.m_20148_().equals(CameraPaths.ship)||!ship.m_9236_().m_46472_().m_135782_().toString().equals(dimension)){blocked();return null;}
		// The frame is taken before stopping, so the end is still shown once: with a 5 s track,
		// elapsed 5.02 returns at(5.02), then playback ends.
		double elapsed=Math.max(0,time(partial)-started);CameraTrack.Frame frame=track.at(elapsed);if(elapsed>=track.duration())stopPlayback();return frame;}
	/**
	 * Skipped while hidden or paused. Passing MAX_SECONDS or MAX_FRAMES ends and saves the
	 * recording. Frames are kept about 0.1 s apart, and 0.0999 tolerates rounding.
	 */
	public static void frame(SubmarineEntity ship,float partial,PilotCamera.View view,boolean hidden){if(!recording||hidden||Minecraft.m_91087_().m_91104_())return;double elapsed=time(partial)-started;if(elapsed>CameraTrack.MAX_SECONDS||track.frames().size()>=CameraTrack.MAX_FRAMES){recording=false;save();message("record_saved");return;}if(elapsed<0||elapsed-last<0.0999)return;
		// last moves only when add() accepts the frame, so a rejected frame does not delay the
		// next one.
		Vec3 position=view.position();if(track.add(new CameraTrack.Frame(elapsed,position.f_82479_,position.f_82480_,position.f_82481_,view.yaw(),view.pitch(),view.fov(),view.exterior())))last=elapsed;}
	// Writes are chained so saves land in order; each goes to a temp file and is then moved into place.
	private static void save(){if(ship==null||track.frames().isEmpty())return;JsonObject data=new JsonObject();data.addProperty("schema",1);data.addProperty("ship",ship.toString());data.addProperty("dimension",dimension);data.add("frames",new Gson().toJsonTree(track.frames()));String json=new GsonBuilder().setPrettyPrinting().create().toJson(data);Path file=path(ship);
		// handle() clears a failed earlier write so later saves still run. The JSON is built
		// before this, so each save writes the track as it was when called. The error message is
		// sent back to the client thread.
		writes=writes.handle((ignored,error)->null).thenRunAsync(()->{try{Files.createDirectories(file.getParent());Path temp=file.resolveSibling(file.getFileName()+".tmp");Files.writeString(temp,json);Files.move(temp,file,StandardCopyOption.REPLACE_EXISTING);}catch(Exception e){LogUtils.getLogger().warn("Cannot save submarine camera track",e);Minecraft.m_91087_().execute(()->message("save_error"));}},Util.m_183992_());}
	/**
	 * The track is reset first, so a missing, oversized or mismatched file leaves it empty. Any
	 * rejected frame or thrown exception, such as a missing field, discards the whole file.
	 */
	private static void load(){track=new CameraTrack();Path file=path(ship);try{if(!Files.isRegularFile(file)||Files.size(file)>2_000_000)return;JsonObject data=JsonParser.parseString(Files.readString(file)).getAsJsonObject();if(data.get("schema").getAsInt()!=1||!data.get("ship").getAsString().equals(ship.toString())||!data.get("dimension").getAsString().equals(dimension))return;JsonArray frames=data.getAsJsonArray("frames");if(frames.size()>CameraTrack.MAX_FRAMES)return;CameraTrack result=new CameraTrack();for(JsonElement value:frames){CameraTrack.Frame frame=new Gson().fromJson(value,CameraTrack.Frame.class);if(frame==null||!result.add(frame))return;}track=result;}catch(Exception e){LogUtils.getLogger().warn("Cannot read submarine camera track",e);}}
}
