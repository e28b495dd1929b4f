// A stand-in for Minecraft's AbstractClientPlayer, written for this project.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    public final ClientLevel clientLevel;

    protected AbstractClientPlayer(ClientLevel level, UUID id, String name) {
        super(level, id, name);
        clientLevel = level;
    }
}
