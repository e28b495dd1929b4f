/*
 * Declares the mod's single network channel and its eleven message records, each with a decoding
 * constructor that reads fields in the same order write sends them. register() binds each record
 * to a fixed id, with an encoder, a decoder and a handler that runs on the main thread. Ids 0 to
 * 7, 9 and 10 go from client to server; id 8 goes from server to client. Most server handlers act
 * only if the sender is riding the target vehicle, and submarine handlers also require the sender
 * to be its first passenger.
 */
package com.drabevan.network;

import com.drabevan.cabin.CabinStationMenu;
import com.drabevan.carrier.CarrierMenu;
import com.drabevan.carrier.NavalMissileEntity;
import com.drabevan.client.MissileCamera;
import com.drabevan.entity.HelicopterEntity;
import com.drabevan.entity.SubmarineEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.SimpleChannel;

/**
 * Message ids 0 to 10 and their byte layouts must match on client and server; change the protocol
 * version whenever either changes.
 */
public final class ModNetwork {
    /**
     * The channel "drabevan:main" declares protocol version 10, the number both sides compare.
     */
    public static final SimpleChannel CHANNEL = ChannelBuilder.named(ResourceLocation.fromNamespaceAndPath("drabevan", "main")).networkProtocolVersion(10).simpleChannel();
    /**
     * The mask is written as a short and read unsigned, so 0 to 65535 can arrive; the handler
     * accepts only the 13 control bits, 0 to 8191.
     */
    public record Control(int mask) { public Control(FriendlyByteBuf b) { this(b.readUnsignedShort()); } public void write(FriendlyByteBuf b) { b.writeShort(mask); } }
    /**
     * Enter carries no bytes; its id alone is the message.
     */
    public record Enter() { public Enter(FriendlyByteBuf b) { this(); } public void write(FriendlyByteBuf b) {} }
    /**
     * The action is written as one byte and read unsigned, so 0 to 255 arrive; writing 300 would
     * arrive as 44.
     */
    public record Action(int action) { public Action(FriendlyByteBuf b) { this(b.readUnsignedByte()); } public void write(FriendlyByteBuf b) { b.writeByte(action); } }
    /**
     * A pilot console command for the ship with this entity id.
     */
    public record Command(int entityId, int action) { public Command(FriendlyByteBuf b) { this(b.readVarInt(), b.readUnsignedByte()); } public void write(FriendlyByteBuf b) { b.writeVarInt(entityId); b.writeByte(action); } }
    /**
     * A waypoint typed at the navigation table, for the sender's open station menu with that id.
     */
    public record Waypoint(int containerId, int x, int z) { public Waypoint(FriendlyByteBuf b) { this(b.readVarInt(), b.readInt(), b.readInt()); } public void write(FriendlyByteBuf b) { b.writeVarInt(containerId); b.writeInt(x); b.writeInt(z); } }
    /**
     * A carrier terminal button, for the sender's open carrier menu of that ship and id.
     */
    public record Carrier(int entityId, int containerId, int action) { public Carrier(FriendlyByteBuf b) { this(b.readVarInt(), b.readVarInt(), b.readVarInt()); } public void write(FriendlyByteBuf b) { b.writeVarInt(entityId); b.writeVarInt(containerId); b.writeVarInt(action); } }
    /**
     * The pilot's spotlight: on or off and where it points; auto is set when the camera aims it.
     */
    public record Optics(int entityId, boolean on, float yaw, float pitch, boolean auto) { public Optics(FriendlyByteBuf b) { this(b.readVarInt(), b.readBoolean(), b.readFloat(), b.readFloat(), b.readBoolean()); } public void write(FriendlyByteBuf b) { b.writeVarInt(entityId); b.writeBoolean(on); b.writeFloat(yaw); b.writeFloat(pitch); b.writeBoolean(auto); } }
    /**
     * Server to client: the player's camera follows the missile with this entity id.
     */
    public record MissileView(int id) { public MissileView(FriendlyByteBuf b) { this(b.readVarInt()); } public void write(FriendlyByteBuf b) { b.writeVarInt(id); } }
    /**
     * A submarine hotkey, one of KeyboardActions' codes.
     */
    public record Keyboard(int action) { public Keyboard(FriendlyByteBuf b) { this(b.readUnsignedByte()); } public void write(FriendlyByteBuf b) { b.writeByte(action); } }
    /**
     * The helicopter's weapons: 0 lock, 1 fire.
     */
    public record HelicopterAction(int action) { public HelicopterAction(FriendlyByteBuf b) { this(b.readUnsignedByte()); } public void write(FriendlyByteBuf b) { b.writeByte(action); } }
    /**
     * The missile id, the two steering angles as floats and the release flag, read back in exactly
     * this order.
     */
    public record MissileSteer(int id, float yaw, float pitch, boolean release) { public MissileSteer(FriendlyByteBuf b) { this(b.readVarInt(), b.readFloat(), b.readFloat(), b.readBoolean()); } public void write(FriendlyByteBuf b) { b.writeVarInt(id); b.writeFloat(yaw); b.writeFloat(pitch); b.writeBoolean(release); } }
    /**
     * Each handler is bound to its id here, so messages have handlers only after this runs.
     */
    public static void register() {
        // Bit 13 and above are dropped, not masked: a mask of 8192 is ignored entirely rather than
        // turned into 0.
        CHANNEL.messageBuilder(Control.class, 0, NetworkDirection.PLAY_TO_SERVER).encoder(Control::write).decoder(Control::new).consumerMainThread((m, c) -> { ServerPlayer p = c.getSender(); if (p != null && p.getVehicle() instanceof SubmarineEntity s && s.getFirstPassenger() == p && m.mask() >= 0 && m.mask() <= 8191) s.setControlMask(m.mask()); }).add();
        // Enter is handled as action 5 on the ridden submarine, the same call an Action message
        // with 5 makes.
        CHANNEL.messageBuilder(Enter.class, 1, NetworkDirection.PLAY_TO_SERVER).encoder(Enter::write).decoder(Enter::new).consumerMainThread((m, c) -> { ServerPlayer p = c.getSender(); if (p != null && p.getVehicle() instanceof SubmarineEntity s && s.getFirstPassenger() == p) s.action(5, p); }).add();
        // Action codes outside 0 to 8 are ignored.
        CHANNEL.messageBuilder(Action.class, 2, NetworkDirection.PLAY_TO_SERVER).encoder(Action::write).decoder(Action::new).consumerMainThread((m, c) -> { ServerPlayer p = c.getSender(); if (p != null && p.getVehicle() instanceof SubmarineEntity s && s.getFirstPassenger() == p && m.action() >= 0 && m.action() <= 8) s.action(m.action(), p); }).add();
        // The entity id must resolve to the submarine the sender rides, so naming another ship's
        // id does nothing.
        CHANNEL.messageBuilder(Command.class, 3, NetworkDirection.PLAY_TO_SERVER).encoder(Command::write).decoder(Command::new).consumerMainThread((m, c) -> { ServerPlayer p = c.getSender(); if (p != null && p.level().getEntity(m.entityId()) instanceof SubmarineEntity s && p.getVehicle() == s && s.getFirstPassenger() == p) s.pilotCommand(m.action()); }).add();
        // The missile itself checks that the sender owns it and rides its source.
        CHANNEL.messageBuilder(MissileSteer.class, 4, NetworkDirection.PLAY_TO_SERVER).encoder(MissileSteer::write).decoder(MissileSteer::new).consumerMainThread((m, c) -> { ServerPlayer p = c.getSender(); if (p != null && p.level().getEntity(m.id()) instanceof NavalMissileEntity n) n.steer(p, m.yaw(), m.pitch(), m.release()); }).add();
        // The open menu must be a station menu with the same container id, so a message sent for a
        // menu that has since closed is dropped; x and z are passed on as sent.
        CHANNEL.messageBuilder(Waypoint.class, 5, NetworkDirection.PLAY_TO_SERVER).encoder(Waypoint::write).decoder(Waypoint::new).consumerMainThread((m, c) -> { ServerPlayer p = c.getSender(); if (p != null && p.containerMenu instanceof CabinStationMenu menu && menu.containerId == m.containerId()) menu.waypoint(p, m.x(), m.z()); }).add();
        // Both the container id and the ship's entity id must match the open carrier menu.
        CHANNEL.messageBuilder(Carrier.class, 6, NetworkDirection.PLAY_TO_SERVER).encoder(Carrier::write).decoder(Carrier::new).consumerMainThread((m, c) -> { ServerPlayer p = c.getSender(); if (p != null && p.containerMenu instanceof CarrierMenu menu && menu.containerId == m.containerId() && menu.entityId == m.entityId()) menu.action(p, m.action()); }).add();
        // The entity id must be the submarine the sender rides as first passenger; only on, yaw
        // and pitch are passed on.
        CHANNEL.messageBuilder(Optics.class, 7, NetworkDirection.PLAY_TO_SERVER).encoder(Optics::write).decoder(Optics::new).consumerMainThread((m, c) -> { ServerPlayer p = c.getSender(); if (p != null && p.getVehicle() instanceof SubmarineEntity s && s.getId() == m.entityId() && s.getFirstPassenger() == p) s.spotlight(m.on(), m.yaw(), m.pitch()); }).add();
        // On the client the missile camera starts on the given id with no checks here.
        CHANNEL.messageBuilder(MissileView.class, 8, NetworkDirection.PLAY_TO_CLIENT).encoder(MissileView::write).decoder(MissileView::new).consumerMainThread((m, c) -> MissileCamera.start(m.id())).add();
        // The sender, which may be null, and the raw code go to KeyboardActions.handle unchanged.
        CHANNEL.messageBuilder(Keyboard.class, 9, NetworkDirection.PLAY_TO_SERVER).encoder(Keyboard::write).decoder(Keyboard::new).consumerMainThread((m, c) -> KeyboardActions.handle(c.getSender(), m.action())).add();
        // Any rider of a helicopter reaches its weapons here; there is no first-passenger check as
        // in the submarine handlers.
        CHANNEL.messageBuilder(HelicopterAction.class, 10, NetworkDirection.PLAY_TO_SERVER).encoder(HelicopterAction::write).decoder(HelicopterAction::new).consumerMainThread((m, c) -> { ServerPlayer p = c.getSender(); if (p != null && p.getVehicle() instanceof HelicopterEntity h) h.weapons.action(p, m.action()); }).add();
    }
}
