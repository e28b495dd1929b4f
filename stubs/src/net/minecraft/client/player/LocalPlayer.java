// A stand-in for Minecraft's LocalPlayer, written for this project.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.GameType;

public class LocalPlayer extends AbstractClientPlayer {
    private GameType gameMode = GameType.SURVIVAL;

    public LocalPlayer(ClientLevel level, UUID id, String name) { super(level, id, name); }

    public void setGameMode(GameType mode) { gameMode = mode; }

    public GameType gameMode() { return gameMode; }

    @Override public boolean isCreative() { return gameMode.isCreative(); }

    @Override public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }
}
