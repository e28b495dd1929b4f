// A stand-in for Forge's NetworkHooks, written for this project. No entity is synced to a client
// here, so the spawn packet only names the entity it would add.
package net.minecraftforge.network;

import java.util.UUID;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public final class NetworkHooks {
    public record SpawnEntity(int id, UUID uuid) implements Packet<ClientGamePacketListener> {}
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) { return new SpawnEntity(entity.getId(), entity.getUUID()); }
    private NetworkHooks() {}
}
