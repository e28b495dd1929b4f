// A stand-in for Minecraft's SoundEvents, written for this project.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent CONDUIT_ACTIVATE = of("block.conduit.activate"), CONDUIT_AMBIENT_SHORT = of("block.conduit.ambient.short"), STONE_BREAK = of("block.stone.break"), FISHING_BOBBER_RETRIEVE = of("entity.fishing_bobber.retrieve"), IRON_DOOR_CLOSE = of("block.iron_door.close"), IRON_DOOR_OPEN = of("block.iron_door.open");
    private static SoundEvent of(String id) { return new SoundEvent(ResourceLocation.withDefaultNamespace(id)); }
    private SoundEvents() {}
}
