/*
 * Keeps camera preferences in one lazily created instance read from a JSON file, with FOV and
 * orbit clamped after loading; save() writes that instance back through a temp file.
 */
package com.drabevan.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.logging.LogUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;

/** Client-only camera preferences persisted to their own JSON file. */
public final class CameraSettings {
	private static CameraSettings instance;
	public boolean hud=true,ar=false,prediction=false,sonar=false,stabilized=true,cinematic=false,focus=true;
	public double fov=70,orbit=4;
	/**
	 * Only regular files under 8192 bytes are read. Any failure, or a null result from Gson, keeps
	 * the defaults.
	 */
	public static CameraSettings get(){if(instance==null){instance=new CameraSettings();try{Path p=path();if(Files.isRegularFile(p)&&Files.size(p)<8192){CameraSettings read=new Gson().fromJson(Files.readString(p),CameraSettings.class);if(read!=null)instance=read;}}catch(Exception ignored){}
		// Applies to loaded and default values alike: NaN or infinite values reset to 70 and 4,
		// and FOV 150 becomes 100.
		instance.fov=Double.isFinite(instance.fov)?Mth.m_14008_(instance.fov,20.0,100.0):70;instance.orbit=Double.isFinite(instance.orbit)?Mth.m_14008_(instance.orbit,0.0,24.0):4;}return instance;}
	private static Path path(){return Minecraft.m_91087_().f_91069_.toPath().resolve("config/drabevan-camera.json");}
	/**
	 * Runs on the calling thread; a failure is only logged.
	 */
	public void save(){try{Path p=path();Files.createDirectories(p.getParent());Path tmp=p.resolveSibling(p.getFileName()+".tmp");Files.writeString(tmp,new GsonBuilder().setPrettyPrinting().create().toJson(this));Files.move(tmp,p,StandardCopyOption.REPLACE_EXISTING);}catch(Exception e){LogUtils.getLogger().warn("Cannot save submarine camera preferences",e);}}
}
