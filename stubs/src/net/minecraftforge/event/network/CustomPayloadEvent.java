// A stand-in for Forge's CustomPayloadEvent, written for this project: only its Context.
package net.minecraftforge.event.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;

public final class CustomPayloadEvent {
    public static final class Context {
        private final ServerPlayer sender; private final NetworkDirection direction; private boolean handled;
        public Context(ServerPlayer sender, NetworkDirection direction) { this.sender = sender; this.direction = direction; }
        public ServerPlayer getSender() { return sender; }
        public NetworkDirection getDirection() { return direction; }
        public boolean isServerSide() { return direction == NetworkDirection.PLAY_TO_SERVER; }
        public boolean isClientSide() { return direction == NetworkDirection.PLAY_TO_CLIENT; }
        /**
         * Runs the work at once on this thread; Forge queues it on the main thread.
         */
        public void enqueueWork(Runnable work) { work.run(); }
        public void setPacketHandled(boolean v) { handled = v; }
        public boolean getPacketHandled() { return handled; }
    }
    private CustomPayloadEvent() {}
}
