// A stand-in for Minecraft's SoundEvents, written for this project.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent CONDUIT_ACTIVATE = of("block.conduit.activate"), CONDUIT_AMBIENT_SHORT = of("block.conduit.ambient.short"), STONE_BREAK = of("block.stone.break"), FISHING_BOBBER_RETRIEVE = of("entity.fishing_bobber.retrieve"), IRON_DOOR_CLOSE = of("block.iron_door.close"), IRON_DOOR_OPEN = of("block.iron_door.open");
    public static final SoundEvent GENERIC_EXPLODE = of("entity.generic.explode"), f_11913_ = GENERIC_EXPLODE, FIREWORK_ROCKET_LAUNCH = of("entity.firework_rocket.launch"), f_11932_ = FIREWORK_ROCKET_LAUNCH, LIGHTNING_BOLT_THUNDER = of("entity.lightning_bolt.thunder"), f_12090_ = LIGHTNING_BOLT_THUNDER;
    public static final Holder<SoundEvent> NOTE_BLOCK_PLING = Holder.direct(of("block.note_block.pling")), f_12216_ = NOTE_BLOCK_PLING, UI_BUTTON_CLICK = Holder.direct(of("ui.button.click")), f_12490_ = UI_BUTTON_CLICK;
    private static SoundEvent of(String id) { return new SoundEvent(ResourceLocation.withDefaultNamespace(id)); }
    private SoundEvents() {}
}
