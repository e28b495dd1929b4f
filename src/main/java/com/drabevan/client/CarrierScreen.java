/*
 * Drives a carrier's container screen. Buttons send action codes 1 to 7 to the server with the
 * carrier's entity id and the container id. Each container tick, synced data slots set button
 * labels and enabled states; slots 0 and 1 are the two craft's states and slot 2 the fire
 * cooldown. The background draws cargo slot frames, state, speed, depth, cooldown and a feedback
 * line from the same data.
 */
package com.drabevan.client;

import com.drabevan.carrier.CarrierMenu;
import com.drabevan.network.ModNetwork;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/** Mission control screen: live state, cargo slots, combat feedback and recovery actions. */
public final class CarrierScreen extends AbstractContainerScreen<CarrierMenu> {
	/**
	 * Kept so the container tick can relabel and enable them.
	 */
	private Button heli,mini,boardHeli,boardMini,unlinkHeli,unlinkMini,fire;
	/**
	 * A 370 by 228 panel, with the inventory label at 12, 147.
	 */
	public CarrierScreen(CarrierMenu menu,Inventory inventory,Component title){super(menu,inventory,title);f_97726_=370;f_97727_=228;f_97730_=12;f_97731_=147;}
	/**
	 * Action -1 closes locally and sends nothing; buttons sit on a 124 by 23 px grid from 114, 38.
	 */
	private Button button(String key,int action,int column,int row){Button widget=Button.m_253074_(Component.m_237115_("carrier.drabevan."+key),button->{
		if(action<0)m_7379_();else ModNetwork.CHANNEL.sendToServer(new ModNetwork.Carrier(f_97732_.entityId,f_97732_.f_38840_,action));}).m_252987_(f_97735_+114+column*124,f_97736_+38+row*23,119,20).m_253136_();
		m_142416_(widget);return widget;}
	/**
	 * Codes: 1 heli, 2 mini, 3 and 4 board, 5 and 6 unlink, 7 fire.
	 */
	@Override protected void m_7856_(){super.m_7856_();heli=button("heli",1,0,0);mini=button("mini",2,1,0);
		boardHeli=button("board_heli",3,0,1);boardMini=button("board_mini",4,1,1);
		unlinkHeli=button("unlink_heli",5,0,2);unlinkMini=button("unlink_mini",6,1,2);
		fire=button("fire",7,0,3);button("close",-1,1,3);}
	/**
	 * State 2 switches the label to the recover key.
	 */
	@Override protected void m_181908_(){super.m_181908_();heli.m_93666_(Component.m_237115_("carrier.drabevan."+(f_97732_.data.m_6413_(0)==2?"recover_heli":"heli")));
		// State 3 in either craft counts as deploying.
		mini.m_93666_(Component.m_237115_("carrier.drabevan."+(f_97732_.data.m_6413_(1)==2?"recover_mini":"mini")));boolean deploying=f_97732_.data.m_6413_(0)==3||f_97732_.data.m_6413_(1)==3;
		// While either craft is deploying, both launch buttons are off; otherwise each is on only
		// in state 1 or 2.
		heli.f_93623_=!deploying&&(f_97732_.data.m_6413_(0)==1||f_97732_.data.m_6413_(0)==2);mini.f_93623_=!deploying&&(f_97732_.data.m_6413_(1)==1||f_97732_.data.m_6413_(1)==2);
		// Board and unlink need state 2; fire needs zero cooldown and an item in menu slot 2.
		boardHeli.f_93623_=unlinkHeli.f_93623_=f_97732_.data.m_6413_(0)==2;boardMini.f_93623_=unlinkMini.f_93623_=f_97732_.data.m_6413_(1)==2;fire.f_93623_=f_97732_.data.m_6413_(2)==0&&!f_97732_.m_38853_(2).m_7993_().m_41619_();}
	@Override protected void m_7286_(GuiGraphics graphics,float partialTick,int mouseX,int mouseY){graphics.m_280509_(f_97735_-2,f_97736_-2,f_97735_+f_97726_+2,f_97736_+f_97727_+2,0xff3b6478);graphics.m_280509_(f_97735_,f_97736_,f_97735_+f_97726_,f_97736_+f_97727_,0xff101e2b);
		// Draws an 18 px frame and a 16 px fill behind every menu slot.
		graphics.m_280614_(f_96547_,Component.m_237115_("carrier.drabevan.slots"),f_97735_+12,f_97736_+28,0x94cddd,false);for(Slot slot:f_97732_.f_38839_){graphics.m_280509_(f_97735_+slot.f_40220_-1,f_97736_+slot.f_40221_-1,f_97735_+slot.f_40220_+17,f_97736_+slot.f_40221_+17,0xff435c6a);graphics.m_280509_(f_97735_+slot.f_40220_,f_97736_+slot.f_40221_,f_97735_+slot.f_40220_+16,f_97736_+slot.f_40221_+16,0xff243b4b);}
		// Lines H and M show the translated state key for slot 0 and slot 1.
		int line=f_97736_+67;for(int index=0;index<2;index++)graphics.m_280056_(f_96547_,(index==0?"H: ":"M: ")+Component.m_237115_("carrier.drabevan.state"+f_97732_.data.m_6413_(index)).getString(),f_97735_+12,line+index*12,0xb2cbd3,false);
		// Speed is stored times 100, so 125 shows 1.25; depth is shown as stored.
		graphics.m_280614_(f_96547_,Component.m_237110_("carrier.drabevan.speed",String.format(Locale.ROOT,"%.2f",f_97732_.data.m_6413_(3)/100d)),f_97735_+12,line+27,0xb2cbd3,false);
		graphics.m_280614_(f_96547_,Component.m_237110_("carrier.drabevan.depth",f_97732_.data.m_6413_(4)),f_97735_+12,line+39,0xb2cbd3,false);
		// Cooldown ticks over 20: 30 shows as 1.5.
		graphics.m_280614_(f_96547_,Component.m_237110_("carrier.drabevan.cooldown",String.format(Locale.ROOT,"%.1f",f_97732_.data.m_6413_(2)/20d)),f_97735_+12,line+51,0xb2cbd3,false);
		// The feedback code in slot 7 maps to a key; an empty key draws nothing, and the text is
		// cut to 346 px.
		String feedback=CarrierMenu.feedbackKey(f_97732_.data.m_6413_(7));if(!feedback.isEmpty())graphics.m_280056_(f_96547_,f_96547_.m_92834_(Component.m_237115_("message.drabevan."+feedback).getString(),346),f_97735_+12,f_97736_+130,0xf0cf91,false);
		graphics.m_280614_(f_96547_,Component.m_237115_("carrier.drabevan.aim"),f_97735_+12,f_97736_+18,0x94cddd,false);}
	@Override protected void m_280003_(GuiGraphics graphics,int mouseX,int mouseY){graphics.m_280614_(f_96547_,f_96539_,8,6,0xd7e4e7,false);graphics.m_280614_(f_96547_,f_169604_,f_97730_,f_97731_,0x99b3c0,false);}
	/**
	 * Background, then widgets and slots, then the hovered tooltip.
	 */
	@Override public void m_88315_(GuiGraphics graphics,int mouseX,int mouseY,float partialTick){m_280273_(graphics);super.m_88315_(graphics,mouseX,mouseY,partialTick);m_280072_(graphics,mouseX,mouseY);}
}
