// A stand-in for Forge's NetworkHooks, written for this project. No entity is synced to a client
// here, so the spawn packet only names the entity it would add. A screen opened on a server player
// makes the menu there and, for the client's own player in this process, the client's copy of the
// menu from the extra data, which the server's menu then keeps up to date.
package net.minecraftforge.network;

import java.util.OptionalInt;
import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class NetworkHooks {
    public record SpawnEntity(int id, UUID uuid) implements Packet<ClientGamePacketListener> {}
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) { return new SpawnEntity(entity.getId(), entity.getUUID()); }
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        OptionalInt id = player.openMenu(provider);
        if (id.isEmpty()) return;
        FriendlyByteBuf data = new FriendlyByteBuf(); extraData.accept(data);
        Player client = Minecraft.getInstance().player;
        if (client == null || !client.getUUID().equals(player.getUUID())) return;
        AbstractContainerMenu menu = player.containerMenu, copy = menu.getType().create(id.getAsInt(), client.getInventory(), data);
        client.f_36096_ = client.containerMenu = copy;
        menu.setRemote(client, copy);
    }
    private NetworkHooks() {}
}
