// A stand-in for Forge's PacketDistributor, written for this project.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;

/**
 * Targets carry only a direction and, for PLAYER, the player. ALL reaches no more than the one
 * local client here, since SimpleChannel hands each message to its handler once.
 */
public final class PacketDistributor<T> {
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(NetworkDirection.PLAY_TO_SERVER);
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT);
    private final NetworkDirection direction;
    private PacketDistributor(NetworkDirection direction) { this.direction = direction; }
    public PacketTarget noArg() { return new PacketTarget(direction, null); }
    public PacketTarget with(Supplier<T> target) { Object t = target.get(); return new PacketTarget(direction, t instanceof ServerPlayer p ? p : null); }
    public record PacketTarget(NetworkDirection direction, ServerPlayer player) {}
}
