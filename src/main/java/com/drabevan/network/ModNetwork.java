package com.drabevan.network;

import com.drabevan.entity.SubmarineEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.SimpleChannel;

/**
 * Message ids 0 to 2 and their byte layouts must match on client and server; change the protocol
 * version whenever either changes.
 */
public final class ModNetwork {
    public static final SimpleChannel CHANNEL = ChannelBuilder.named(ResourceLocation.fromNamespaceAndPath("drabevan", "main")).networkProtocolVersion(7).simpleChannel();
    /**
     * The mask is written as a short and read unsigned, so 0 to 65535 can arrive; the handler
     * accepts only 0 to 63.
     */
    public record Control(int mask) { public Control(FriendlyByteBuf b) { this(b.readUnsignedShort()); } public void write(FriendlyByteBuf b) { b.writeShort(mask); } }
    public record Enter() { public Enter(FriendlyByteBuf b) { this(); } public void write(FriendlyByteBuf b) {} }
    /**
     * One byte, read unsigned as 0 to 255; the handler accepts only 0 to 8.
     */
    public record Action(int action) { public Action(FriendlyByteBuf b) { this(b.readUnsignedByte()); } public void write(FriendlyByteBuf b) { b.writeByte(action); } }
    public static void register() {
        // Handlers act only when the sender rides a submarine as its first passenger; other
        // senders are ignored.
        CHANNEL.messageBuilder(Control.class, 0, NetworkDirection.PLAY_TO_SERVER).encoder(Control::write).decoder(Control::new).consumerMainThread((m, c) -> { ServerPlayer p = c.getSender(); if (p != null && p.getVehicle() instanceof SubmarineEntity s && s.getFirstPassenger() == p && m.mask() >= 0 && m.mask() <= 63) s.setControlMask(m.mask()); }).add();
        // Enter carries no data and always triggers action 5.
        CHANNEL.messageBuilder(Enter.class, 1, NetworkDirection.PLAY_TO_SERVER).encoder(Enter::write).decoder(Enter::new).consumerMainThread((m, c) -> { ServerPlayer p = c.getSender(); if (p != null && p.getVehicle() instanceof SubmarineEntity s && s.getFirstPassenger() == p) s.action(5, p); }).add();
        CHANNEL.messageBuilder(Action.class, 2, NetworkDirection.PLAY_TO_SERVER).encoder(Action::write).decoder(Action::new).consumerMainThread((m, c) -> { ServerPlayer p = c.getSender(); if (p != null && p.getVehicle() instanceof SubmarineEntity s && s.getFirstPassenger() == p && m.action() >= 0 && m.action() <= 8) s.action(m.action(), p); }).add();
    }
}
