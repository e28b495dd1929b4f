/*
 * Draws an oxygen gauge after the GUI renders, but only while the chest slot passes the
 * DIVING_CHESTPLATE check. The remaining air is read from that chest item, then a dark panel, a
 * bar track, a fill bar and an mm:ss label are drawn in the lower-left corner. The bar and the
 * text switch colour once air drops to 60 or below.
 */
package com.drabevan.client;

import com.drabevan.entity.SubmarineEntity;
import com.drabevan.equipment.DivingArmorItem;
import com.drabevan.registry.ModItems;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "drabevan", value = Dist.CLIENT)
@SuppressWarnings("deprecation")
public final class DivingHud {
@SubscribeEvent public static void render(RenderGuiEvent.Post e) {
// Drawing is skipped when there is no player, when p.m_20202_() is a SubmarineEntity, when the
// missile camera is active, when mc.f_91066_.f_92062_ is set, or when the chestplate check fails.
Minecraft mc=Minecraft.m_91087_(); LocalPlayer p=mc.f_91074_; if (p==null||p.m_20202_() instanceof SubmarineEntity||MissileCamera.active()||mc.f_91066_.f_92062_||!p.m_6844_(EquipmentSlot.CHEST).m_150930_(ModItems.DIVING_CHESTPLATE.get())) return;
int air=DivingArmorItem.air(p.m_6844_(EquipmentSlot.CHEST)); GuiGraphics g=e.getGuiGraphics(); int x=8,y=mc.m_91268_().m_85446_()-40,w=108;
// The fill width is w*air/MAX_AIR in integer math, multiplied before dividing so small fractions
// are not lost: full air fills all 108 pixels and half of MAX_AIR fills 54.
g.m_280509_(x,y,x+w+8,y+26,0xBB081C25); g.m_280509_(x+4,y+19,x+w+4,y+22,0xFF233B44); g.m_280509_(x+4,y+19,x+4+w*air/DivingArmorItem.MAX_AIR,y+22,air>60?0xFF47CFBF:0xFFFFB454);
// air/60 and air%60 give two-digit minutes and seconds, so 125 shows as "02:05".
g.m_280614_(mc.f_91062_,Component.m_237110_("hud.drabevan.oxygen",String.format(Locale.ROOT,"%02d:%02d",air/60,air%60)),x+4,y+5,air>60?0xB9F6DF:0xFFB454,false);
}
}
