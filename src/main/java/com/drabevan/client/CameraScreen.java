/*
 * Shows one centered 334 by 222 panel of buttons for camera modes, zoom, setting toggles, lights,
 * aim, focus, record, replay, capture and orbit distance, all placed on fixed grids from its
 * top-left corner. Each toggle flips a CameraSettings field, saves it at once and relabels itself.
 * Every tick the screen closes if the player no longer rides this ship, and the lights and aim
 * labels are refreshed from their current state. The game is not paused while it is open.
 */
package com.drabevan.client;

import com.drabevan.camera.CameraGeometry;
import com.drabevan.entity.SubmarineEntity;

import java.util.Locale;
import java.util.function.BooleanSupplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Single interface for the submarine camera modes and every exterior overlay. */
public final class CameraScreen extends Screen {
	private final SubmarineEntity ship;
	/**
	 * Top-left of the panel, set in init; the lights and aim buttons are kept so tick can relabel
	 * them.
	 */
	private int x,y;private Button lightButton,aimButton;
	public CameraScreen(SubmarineEntity ship){super(text("title"));this.ship=ship;}
	private static Component text(String key,Object... args){return Component.m_237110_("camera.drabevan."+key,args);}
	/**
	 * Columns are 106 px apart and rows 22 px from y+27, so column 2, row 1 lands at x+222, y+49.
	 */
	private void button(String key,int column,int row,Runnable action){m_142416_(Button.m_253074_(text(key),button->action.run()).m_252987_(x+10+column*106,y+27+row*22,102,20).m_253136_());}
	/**
	 * After the change the settings are saved and the label is read again from the supplier, so it
	 * shows the new value.
	 */
	private void toggle(String key,int column,int row,BooleanSupplier value,Runnable change){m_142416_(Button.m_253074_(label(key,value.getAsBoolean()),button->{change.run();CameraSettings.get().save();button.m_93666_(label(key,value.getAsBoolean()));}).m_252987_(x+10+column*106,y+107+row*22,102,20).m_253136_());}
	/**
	 * Renders as the setting name, a colon, then the enabled or disabled text.
	 */
	private static Component label(String key,boolean enabled){return text(key).m_6881_().m_130946_(": ").m_7220_(text(enabled?"enabled":"disabled"));}
	/**
	 * Centers the panel; on a screen 854 wide, x = (854-334)/2 = 260.
	 */
	@Override protected void m_7856_(){x=(f_96543_-334)/2;y=(f_96544_-222)/2;CameraSettings settings=CameraSettings.get();
		// Modes go three per row by ordinal; picking one closes the screen.
		for(CameraGeometry.Mode mode:CameraGeometry.Mode.values())button("mode_"+mode.name().toLowerCase(Locale.ROOT),mode.ordinal()%3,mode.ordinal()/3,()->{PilotCamera.select(mode);m_7379_();});
		// Zoom + passes -5 and Zoom - passes +5, both in the third column of row 2.
		m_142416_(Button.m_253074_(Component.m_237113_("Zoom +"),b->CameraControls.zoom(-5)).m_252987_(x+10+212,y+27+44,50,20).m_253136_());m_142416_(Button.m_253074_(Component.m_237113_("Zoom -"),b->CameraControls.zoom(5)).m_252987_(x+10+212+52,y+27+44,50,20).m_253136_());
		toggle("hud",0,0,()->settings.hud,()->settings.hud=!settings.hud);toggle("ar",1,0,()->settings.ar,()->settings.ar=!settings.ar);toggle("prediction",2,0,()->settings.prediction,()->settings.prediction=!settings.prediction);
		toggle("sonar",0,1,()->settings.sonar,()->settings.sonar=!settings.sonar);toggle("cinema",1,1,()->settings.cinematic,()->settings.cinematic=!settings.cinematic);toggle("stabilized",2,1,()->settings.stabilized,()->settings.stabilized=!settings.stabilized);
		// Labels show the state at creation; tick keeps them current.
		lightButton=m_142416_(Button.m_253074_(label("lights",ship.spotlightOn()),b->CameraControls.lights(ship)).m_252987_(x+10,y+159,102,20).m_253136_());aimButton=m_142416_(Button.m_253074_(label("aim",CameraControls.aiming()),b->CameraControls.aim()).m_252987_(x+116,y+159,102,20).m_253136_());
		// Column 2, row 6 puts focus at y+159, beside lights and aim; row 7 holds record, replay
		// and capture. Each closes the screen.
		button("focus",2,6,()->{CameraFocus.select(ship);m_7379_();});button("record",0,7,()->{CameraPaths.toggleRecord(ship);m_7379_();});button("replay",1,7,()->{CameraPaths.togglePlay(ship);m_7379_();});button("capture",2,7,()->{ExplorationCapture.request();m_7379_();});
		// Orbit moves in steps of 2 within 0 to 24, the same range CameraSettings enforces: 4,
		// then 2, then 0, then 0 again. It is saved on every click.
		m_142416_(Button.m_253074_(text("orbit_near"),b->{settings.orbit=Math.max(0,settings.orbit-2);settings.save();}).m_252987_(x+10,y+201,102,17).m_253136_());m_142416_(Button.m_253074_(text("orbit_far"),b->{settings.orbit=Math.min(24,settings.orbit+2);settings.save();}).m_252987_(x+116,y+201,102,17).m_253136_());m_142416_(Button.m_253074_(Component.m_237115_("gui.done"),b->m_7379_()).m_252987_(x+222,y+201,102,17).m_253136_());}
	/**
	 * Closes when there is no player or the player's vehicle is not this ship.
	 */
	@Override public void m_86600_(){if(f_96541_.f_91074_==null||f_96541_.f_91074_.m_20202_()!=ship)f_96541_.m_91152_(null);if(lightButton!=null)lightButton.m_93666_(label("lights",ship.spotlightOn()));if(aimButton!=null)aimButton.m_93666_(label("aim",CameraControls.aiming()));}
	/**
	 * Returning false keeps the world running behind the screen. The status line shows rounded
	 * FOV, orbit and the current track's frame count.
	 */
	@Override public boolean m_7043_(){return false;}@Override public void m_88315_(GuiGraphics graphics,int mouseX,int mouseY,float partialTick){m_280273_(graphics);graphics.m_280509_(x-1,y-1,x+335,y+223,0xff4296a2);graphics.m_280509_(x,y,x+334,y+222,0xf00b1b29);graphics.m_280430_(f_96547_,f_96539_,x+10,y+9,0x8aeef2);graphics.m_280430_(f_96547_,text("settings_status",Math.round(CameraSettings.get().fov),Math.round(CameraSettings.get().orbit),CameraPaths.size()),x+10,y+95,0xbad1d8);super.m_88315_(graphics,mouseX,mouseY,partialTick);}
}
