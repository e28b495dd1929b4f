// A stand-in for Minecraft's SoundEvents, written for this project.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent CONDUIT_ACTIVATE = of("block.conduit.activate"), CONDUIT_AMBIENT_SHORT = of("block.conduit.ambient.short"), STONE_BREAK = of("block.stone.break"), FISHING_BOBBER_RETRIEVE = of("entity.fishing_bobber.retrieve"), IRON_DOOR_CLOSE = of("block.iron_door.close"), f_12055_ = IRON_DOOR_CLOSE, IRON_DOOR_OPEN = of("block.iron_door.open"), f_12056_ = IRON_DOOR_OPEN;
    public static final SoundEvent GENERIC_EXPLODE = of("entity.generic.explode"), f_11913_ = GENERIC_EXPLODE, FIREWORK_ROCKET_LAUNCH = of("entity.firework_rocket.launch"), f_11932_ = FIREWORK_ROCKET_LAUNCH, LIGHTNING_BOLT_THUNDER = of("entity.lightning_bolt.thunder"), f_12090_ = LIGHTNING_BOLT_THUNDER;
    public static final SoundEvent ANVIL_USE = of("block.anvil.use"), f_11671_ = ANVIL_USE, ARMOR_EQUIP_LEATHER = of("item.armor.equip_leather"), f_11678_ = ARMOR_EQUIP_LEATHER, BOTTLE_FILL = of("item.bottle.fill"), f_11770_ = BOTTLE_FILL,
        BUBBLE_COLUMN_UPWARDS_INSIDE = of("block.bubble_column.upwards_inside"), f_11775_ = BUBBLE_COLUMN_UPWARDS_INSIDE, BUCKET_EMPTY = of("item.bucket.empty"), f_11778_ = BUCKET_EMPTY, BUCKET_FILL = of("item.bucket.fill"), f_11781_ = BUCKET_FILL,
        IRON_TRAPDOOR_CLOSE = of("block.iron_trapdoor.close"), f_12011_ = IRON_TRAPDOOR_CLOSE, PISTON_EXTEND = of("block.piston.extend"), f_12312_ = PISTON_EXTEND, TRIDENT_RIPTIDE_1 = of("item.trident.riptide_1"), f_12517_ = TRIDENT_RIPTIDE_1;
    /**
     * Holder.direct wraps each event with no registry behind it, whereas Minecraft's SoundEvents
     * hands out registered reference holders for these.
     */
    public static final Holder<SoundEvent> NOTE_BLOCK_PLING = Holder.direct(of("block.note_block.pling")), f_12216_ = NOTE_BLOCK_PLING, UI_BUTTON_CLICK = Holder.direct(of("ui.button.click")), f_12490_ = UI_BUTTON_CLICK;
    /**
     * Each event is only built here and never put in a sound registry, unlike Minecraft, whose
     * SoundEvents registers every one.
     */
    private static SoundEvent of(String id) { return new SoundEvent(ResourceLocation.withDefaultNamespace(id)); }
    private SoundEvents() {}
}
