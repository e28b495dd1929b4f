// A stand-in for Minecraft's ServerPlayer, written for this project: the messages it is shown are
// kept for a run to read; menus opened on it set its containerMenu, which it checks and sends
// (broadcastChanges) each tick, and open on the client when the client's player is this one.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public record Message(Component text, boolean actionBar) {}
    public final MinecraftServer server, f_8924_; public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final List<Message> messages = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) { super(level, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name); this.server = f_8924_ = server; }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public ServerLevel m_284548_() { return serverLevel(); }
    @Override public boolean isCreative() { return gameMode.isCreative(); }
    @Override public boolean isSpectator() { return gameMode.getGameModeForPlayer() == net.minecraft.world.level.GameType.SPECTATOR; }
    public boolean setGameMode(net.minecraft.world.level.GameType mode) { return gameMode.changeGameModeForPlayer(mode); }
    @Override public void displayClientMessage(Component message, boolean actionBar) { messages.add(new Message(message, actionBar)); }
    /** A bed sets the respawn point; at night the player lies down in it, by day he is told so. */
    public void startSleepInBed(BlockPos bed) {
        respawn = bed.immutable();
        if (level().isDay()) { displayClientMessage(Component.translatable("block.minecraft.bed.no_sleep"), true); return; }
        sleeping = respawn; setPos(bed.getX() + .5, bed.getY() + .6875, bed.getZ() + .5);
        level().setBlock(bed, level().getBlockState(bed).setValue(net.minecraft.world.level.block.BedBlock.OCCUPIED, true), 3);
    }
    private BlockPos respawn, sleeping;
    public boolean isSleeping() { return sleeping != null; }
    public BlockPos getRespawnPosition() { return respawn; }
    public void sendSystemMessage(Component message) { displayClientMessage(message, false); }
    /** What this player was shown, oldest first. */
    public List<Message> messages() { return messages; }
    @Override public OptionalInt openMenu(MenuProvider provider) { return openMenu(provider, data -> {}); }
    /**
     * Forge's form, where NetworkHooks.openScreen comes: the menu, then the extra data written for
     * the client. When the client's player in this process is this player (same id), the client
     * makes its copy of the menu from that data and opens the screen registered for its type
     * (MenuScreens.create), and the menu keeps the copy up to date.
     */
    public OptionalInt openMenu(MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        f_36096_ = containerMenu = menu;
        FriendlyByteBuf data = new FriendlyByteBuf(); extraData.accept(data);
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null && mc.player.getUUID().equals(getUUID())) menu.setRemote(mc.player, MenuScreens.create(menu.getType(), mc, containerCounter, provider.m_5446_(), data));
        return OptionalInt.of(containerCounter);
    }
    /** Checks the open menu each tick, closing it once it is no longer valid. */
    @Override public void tick() { super.tick(); if (containerMenu != inventoryMenu && !containerMenu.m_6875_(this)) closeContainer(); containerMenu.m_38946_(); }
    /** Closes the client's copy of the menu too, and the client's screen on that copy. */
    @Override public void closeContainer() {
        AbstractContainerMenu open = containerMenu; super.closeContainer();
        Minecraft mc = Minecraft.getInstance(); AbstractContainerMenu seen = mc.player == null ? null : mc.player.containerMenu;
        open.closeRemote();
        if (seen != null && mc.player.containerMenu != seen && mc.screen instanceof AbstractContainerScreen<?> screen && screen.getMenu() == seen) mc.setScreen(null);
    }
    public void teleportTo(ServerLevel to, double x, double y, double z, float yaw, float pitch) {
        if (to != level()) changeLevel(to, x, y, z); else { stopRiding(); teleportTo(x, y, z); }
        setYRot(yaw); setXRot(pitch); setOldPosAndRot();
    }
    public void m_8999_(ServerLevel to, double x, double y, double z, float yaw, float pitch) { teleportTo(to, x, y, z, yaw, pitch); }
}
