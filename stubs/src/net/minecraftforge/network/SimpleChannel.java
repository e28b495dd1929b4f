// A stand-in for Forge's SimpleChannel, written for this project: each message is encoded into a
// real buffer, decoded and handled in the same process; client to server with the sender's
// ServerPlayer (the server's player of the client's player), server to client on the client side.
package net.minecraftforge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Unlike Forge, nothing is sent over a connection. Each message is checked for its direction and
 * for leftover bytes, then handled at once in the caller's thread.
 */
public final class SimpleChannel {
    private record Message<M>(int id, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, CustomPayloadEvent.Context> handler) {}
    private final ResourceLocation name; private final int version;
    private final Map<Class<?>, Message<?>> byClass = new HashMap<>(); private final Map<Integer, Message<?>> byId = new HashMap<>();
    SimpleChannel(ResourceLocation name, int version) { this.name = name; this.version = version; }
    public ResourceLocation getName() { return name; }
    public int getProtocolVersion() { return version; }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) { return new MessageBuilder<>(type, id, direction); }
    public final class MessageBuilder<M> {
        private final Class<M> type; private final int id; private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder; private Function<FriendlyByteBuf, M> decoder; private BiConsumer<M, CustomPayloadEvent.Context> handler;
        MessageBuilder(Class<M> type, int id, NetworkDirection direction) { this.type = type; this.id = id; this.direction = direction; }
        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> e) { encoder = e; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> d) { decoder = d; return this; }
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, CustomPayloadEvent.Context> h) { handler = h; return this; }
        /**
         * Both consumer methods store the same handler, which runs at once on the sending thread;
         * Forge queues a main-thread consumer onto the main thread.
         */
        public MessageBuilder<M> consumerNetworkThread(BiConsumer<M, CustomPayloadEvent.Context> h) { handler = h; return this; }
        public void add() {
            if (byId.containsKey(id)) throw new IllegalStateException("Duplicate message id " + id + " on " + name);
            Message<M> m = new Message<>(id, direction, encoder, decoder, handler); byClass.put(type, m); byId.put(id, m);
        }
    }
    public boolean isRegistered(Class<?> type) { return byClass.containsKey(type); }

    public void send(Object message, PacketDistributor.PacketTarget target) { deliver(message, target.direction(), target.player()); }
    public void send(PacketDistributor.PacketTarget target, Object message) { send(message, target); }
    public void sendToServer(Object message) { send(message, PacketDistributor.SERVER.noArg()); }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer to) {
        Message<M> m = (Message<M>) byClass.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Unknown message " + message.getClass().getName() + " on " + name);
        if (m.direction != direction) throw new IllegalStateException("Message " + message.getClass().getSimpleName() + " may only go " + m.direction);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeVarInt(m.id); m.encoder.accept(message, buf);
        Message<M> read = (Message<M>) byId.get(buf.readVarInt());
        M decoded = read.decoder.apply(buf);
        if (buf.readableBytes() != 0) throw new IllegalStateException("Message " + message.getClass().getSimpleName() + " left " + buf.readableBytes() + " bytes unread");
        ServerPlayer sender = null;
        if (direction == NetworkDirection.PLAY_TO_SERVER) {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer(); Minecraft mc = Minecraft.getInstance();
            // A message to the server is silently dropped when no integrated server or local
            // player exists.
            if (server == null || mc.player == null) return;
            sender = server.getPlayerList().getPlayer(mc.player.getUUID());
            if (sender == null) return;
        }
        read.handler.accept(decoded, new CustomPayloadEvent.Context(sender, direction));
    }
}
