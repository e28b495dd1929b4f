// A stand-in for Forge's NetworkHooks, written for this project. No entity is synced to a client
// here, so the spawn packet only names the entity it would add. A screen opened on a server player
// opens the menu with its extra data (ServerPlayer.openMenu, which also opens it on the client).
package net.minecraftforge.network;

import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;

public final class NetworkHooks {
    public record SpawnEntity(int id, UUID uuid) implements Packet<ClientGamePacketListener> {}
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) { return new SpawnEntity(entity.getId(), entity.getUUID()); }
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) { player.openMenu(provider, extraData); }
    private NetworkHooks() {}
}
