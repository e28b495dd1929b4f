/*
 * Registers every block of the mod through one deferred register. Most blocks are fixed fields
 * whose suppliers build the block only when the registry fires. Interior pieces are registered in
 * a static block, one for each InteriorBlock.Kind, kept in an EnumMap and fetched through
 * interior(). The kind decides which block class is built.
 */
package com.drabevan.registry;

import com.drabevan.cabin.CabinBlock;
import com.drabevan.cabin.CabinDecorBlock;
import com.drabevan.cabin.CabinSeatBlock;
import com.drabevan.cabin.CabinStationBlock;
import com.drabevan.cabin.GalleySinkBlock;
import com.drabevan.cabin.GalleyStoveBlock;
import com.drabevan.cabin.GalleyWorktopBlock;
import com.drabevan.cabin.InteriorBerthBlock;
import com.drabevan.cabin.InteriorBlock;
import com.drabevan.cabin.InteriorClockBlock;
import com.drabevan.cabin.InteriorDoorBlock;
import com.drabevan.cabin.InteriorStorageBlock;
import com.drabevan.carrier.CarrierTerminalBlock;
import com.drabevan.carrier.HangarDisplayBlock;
import com.drabevan.equipment.EquipmentBlock;
import com.drabevan.fleet.DockBlock;
import com.drabevan.lighting.BeamLightBlock;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Blocks under the "drabevan" namespace. The dock's block item is registered in ModItems.
 */
public final class ModBlocks {
    /**
     * Every field below and the interior loop add to this one register.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "drabevan");
    /**
     * Its item form is registered separately in ModItems.
     */
    public static final RegistryObject<Block> DOCK = BLOCKS.register("submarine_dock", DockBlock::new);
    /**
     * CabinBlock takes a number: 0 for the hull and the walkway, 1 for the hatch, 2 for the
     * console and 3 for the light.
     */
    public static final RegistryObject<Block> HULL = BLOCKS.register("cabin_hull", () -> new CabinBlock(0));
    public static final RegistryObject<Block> LIGHT = BLOCKS.register("cabin_light", () -> new CabinBlock(3));
    public static final RegistryObject<Block> HATCH = BLOCKS.register("cabin_hatch", () -> new CabinBlock(1));
    public static final RegistryObject<Block> CONSOLE = BLOCKS.register("pilot_console", () -> new CabinBlock(2));
    /**
     * The furnished cabin's floor over the hull; a plain cabin block like HULL.
     */
    public static final RegistryObject<Block> CABIN_WALKWAY = BLOCKS.register("cabin_walkway", () -> new CabinBlock(0));
    /**
     * The three stations share one class and differ only by Kind.
     */
    public static final RegistryObject<Block> MEDICAL_STATION = BLOCKS.register("medical_station", () -> new CabinStationBlock(CabinStationBlock.Kind.MEDICAL));
    public static final RegistryObject<Block> NAVIGATION_TABLE = BLOCKS.register("navigation_table", () -> new CabinStationBlock(CabinStationBlock.Kind.NAVIGATION));
    public static final RegistryObject<Block> ENGINEERING_PANEL = BLOCKS.register("engineering_panel", () -> new CabinStationBlock(CabinStationBlock.Kind.ENGINEERING));
    /**
     * Of the four decor blocks, only the wall lamp passes true.
     */
    public static final RegistryObject<Block> CABIN_PIPE = BLOCKS.register("cabin_pipe", () -> new CabinDecorBlock(false));
    public static final RegistryObject<Block> CABIN_VENT = BLOCKS.register("cabin_vent", () -> new CabinDecorBlock(false));
    public static final RegistryObject<Block> CABIN_SHELF = BLOCKS.register("cabin_shelf", () -> new CabinDecorBlock(false));
    public static final RegistryObject<Block> CABIN_WALL_LAMP = BLOCKS.register("cabin_wall_lamp", () -> new CabinDecorBlock(true));
    /**
     * The locker passes true and the sonar console false to the same equipment class.
     */
    public static final RegistryObject<Block> DIVING_LOCKER = BLOCKS.register("diving_locker", () -> new EquipmentBlock(true));
    public static final RegistryObject<Block> SONAR_CONSOLE = BLOCKS.register("sonar_console", () -> new EquipmentBlock(false));
    public static final RegistryObject<Block> CREW_BERTH = BLOCKS.register("crew_berth", InteriorBerthBlock::new);
    /**
     * Three storage blocks use the no-argument constructor; the nightstand alone passes true.
     */
    public static final RegistryObject<Block> WARDROBE = BLOCKS.register("wardrobe", InteriorStorageBlock::new);
    public static final RegistryObject<Block> GALLEY_FRIDGE = BLOCKS.register("galley_fridge", InteriorStorageBlock::new);
    public static final RegistryObject<Block> GALLEY_PANTRY = BLOCKS.register("galley_pantry", InteriorStorageBlock::new);
    public static final RegistryObject<Block> NIGHTSTAND = BLOCKS.register("nightstand", () -> new InteriorStorageBlock(true));
    public static final RegistryObject<Block> GALLEY_STOVE = BLOCKS.register("galley_stove", GalleyStoveBlock::new);
    public static final RegistryObject<Block> GALLEY_WORKTOP = BLOCKS.register("galley_worktop", GalleyWorktopBlock::new);
    /**
     * The sealed door, carrier terminal, hangar display and beam light each have their own class.
     */
    public static final RegistryObject<Block> SEALED_DOOR = BLOCKS.register("sealed_door", InteriorDoorBlock::new);
    public static final RegistryObject<Block> CARRIER_TERMINAL = BLOCKS.register("carrier_terminal", CarrierTerminalBlock::new);
    public static final RegistryObject<Block> HANGAR_DISPLAY = BLOCKS.register("hangar_display", HangarDisplayBlock::new);
    public static final RegistryObject<Block> BEAM_LIGHT = BLOCKS.register("beam_light", BeamLightBlock::new);
    /**
     * One interior block a kind: the clock and the galley sink have their own classes, the seats
     * seat a player, the rest are plain interior pieces.
     */
    private static final Map<InteriorBlock.Kind, RegistryObject<Block>> INTERIOR = new EnumMap<>(InteriorBlock.Kind.class);
    static {
        // The id comes from the lowercase kind name, so SOFA_LEFT becomes "interior_sofa_left";
        // Locale.ROOT keeps that lowercasing the same under any default locale.
        for (InteriorBlock.Kind kind : InteriorBlock.Kind.values())
            INTERIOR.put(kind, BLOCKS.register("interior_" + kind.name().toLowerCase(Locale.ROOT), () -> switch (kind) {
                case CLOCK -> new InteriorClockBlock();
                case SINK -> new GalleySinkBlock();
                // The six seat kinds all use the seat block, which receives its kind.
                case CHAIR, BENCH, SOFA, SOFA_LEFT, SOFA_MIDDLE, SOFA_RIGHT -> new CabinSeatBlock(kind);
                // Every other kind, including any kind added to the enum later, gets a plain
                // interior block.
                default -> new InteriorBlock(kind);
            }));
    }
    /**
     * The static block fills the map for every kind, so any kind finds an entry; a null kind ends
     * in a NullPointerException.
     */
    public static Block interior(InteriorBlock.Kind kind) { return INTERIOR.get(kind).get(); }
}
