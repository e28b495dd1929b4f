/*
 * Draws four corner brackets around the helicopter's weapon target, placed on screen by
 * CameraHud.project. The target id, lock count and ready flag are read from the helicopter's
 * auxiliary tag. Drawing requires that the local player is h.m_146895_() and that no screen,
 * hidden-GUI flag or missile camera is active. One colour is used while locking, and a bar under
 * the brackets shows lock progress. Once locked, WeaponReady chooses between two other colours.
 */
package com.drabevan.client;

import com.drabevan.carrier.HelicopterWeapons;
import com.drabevan.entity.HelicopterEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

/** A HUD layer, which ClientEvents adds. */
public final class HelicopterTargetHud {
public static void draw(GuiGraphics g, float partialTick) {
Minecraft mc=Minecraft.m_91087_(); if(mc.f_91074_==null||mc.f_91073_==null||mc.f_91080_!=null||mc.f_91066_.f_92062_||MissileCamera.active()||!(mc.f_91074_.m_20202_() instanceof HelicopterEntity h)||h.m_146895_()!=mc.f_91074_) return;
CompoundTag data=h.auxiliary(); if(!data.m_128441_("WeaponTarget")) return; Entity target=mc.f_91073_.m_6815_(data.m_128451_("WeaponTarget")); if(target==null||!target.m_6084_()) return;
// The lock count is capped at LOCK_TICKS, so the colour test and the progress bar never go past
// full.
double[] point=CameraHud.project(target.m_20191_().m_82399_()); if(point==null) return; int x=(int)point[0],y=(int)point[1]; int lock=Math.min(HelicopterWeapons.LOCK_TICKS,data.m_128451_("WeaponLock"));
int color=lock>=HelicopterWeapons.LOCK_TICKS?(data.m_128471_("WeaponReady")?0xFFD97667:0xFF8B9295):0xFFD5B56A;
int r=7,l=3;
// Each of the four sign pairs puts a corner at (x±7, y±7) with 3-pixel strokes pointing back
// toward the target. min and max order the endpoints because sx or sy may be negative; for sx=-1
// the horizontal stroke runs from x-7 to x-4.
for(int sx:new int[]{-1,1})for(int sy:new int[]{-1,1}){int cx=x+sx*r,cy=y+sy*r;g.m_280656_(Math.min(cx,cx-sx*l),Math.max(cx,cx-sx*l),cy,color);g.m_280315_(cx,Math.min(cy,cy-sy*l),Math.max(cy,cy-sy*l),color);}
// The bar is 14*lock/LOCK_TICKS pixels wide, so it is 7 pixels wide halfway through the lock.
if(lock<HelicopterWeapons.LOCK_TICKS)g.m_280509_(x-r,y+10,x-r+14*lock/HelicopterWeapons.LOCK_TICKS,y+11,color);
}
}
