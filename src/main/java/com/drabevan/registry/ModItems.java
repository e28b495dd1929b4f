/*
 * Registers the mod's items through one deferred register, in the order the creative tab lists
 * them. Ships go through ship(id, variant), which builds a SubmarineItem stacking to 1. Components
 * are plain items, and the dock and placeable equipment are block items that fetch their block
 * from ModBlocks only when built. ship(int) maps a variant number back to its item.
 */
package com.drabevan.registry;

import com.drabevan.equipment.DivingArmorItem;
import com.drabevan.item.HelicopterItem;
import com.drabevan.item.SubmarineItem;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "drabevan");
    /**
     * The supplier reads ModBlocks.DOCK only when the item is built, after blocks are registered.
     */
    public static final RegistryObject<Item> DOCK = ITEMS.register("submarine_dock", () -> new BlockItem(ModBlocks.DOCK.get(), new Item.Properties()));
    /**
     * Variants 0 to 8 and 10 are ships; 7 spawns the leviathan entity in SubmarineItem.
     */
    public static final RegistryObject<Item> SIMPLE_SUBMARINE = ship("simple_submarine", 0);
    public static final RegistryObject<Item> MINING_SUBMARINE = ship("mining_submarine", 1);
    public static final RegistryObject<Item> AMPHIBIOUS_SUBMARINE = ship("amphibious_submarine", 2);
    public static final RegistryObject<Item> MILITARY_SUBMARINE = ship("military_submarine", 3);
    public static final RegistryObject<Item> MOTHERSHIP_SUBMARINE = ship("mothership_submarine", 4);
    public static final RegistryObject<Item> FISHING_SUBMARINE = ship("fishing_submarine", 5);
    public static final RegistryObject<Item> GRAND_SUBMARINE = ship("grand_submarine", 6);
    public static final RegistryObject<Item> LEVIATHAN_CARRIER = ship("leviathan_carrier", 7);
    public static final RegistryObject<Item> MINI_SUBMARINE = ship("mini_submarine", 8);
    /**
     * Variant slot 9 is the helicopter, with its own item class; ship(9) returns it.
     */
    public static final RegistryObject<Item> RESCUE_HELICOPTER = ITEMS.register("rescue_helicopter", HelicopterItem::new);
    public static final RegistryObject<Item> NUCLEAR_SUBMARINE = ship("nuclear_submarine", 10);
    /**
     * Components are plain items with no behaviour of their own.
     */
    public static final RegistryObject<Item> NAVAL_MISSILE = component("naval_missile");
    public static final RegistryObject<Item> BANDAGE = component("bandage");
    /**
     * One diving piece for each armor slot.
     */
    public static final RegistryObject<Item> DIVING_MASK = ITEMS.register("diving_mask", () -> new DivingArmorItem(ArmorItem.Type.HELMET));
    public static final RegistryObject<Item> DIVING_CHESTPLATE = ITEMS.register("diving_chestplate", () -> new DivingArmorItem(ArmorItem.Type.CHESTPLATE));
    public static final RegistryObject<Item> DIVING_LEGGINGS = ITEMS.register("diving_leggings", () -> new DivingArmorItem(ArmorItem.Type.LEGGINGS));
    public static final RegistryObject<Item> DIVING_FINS = ITEMS.register("diving_fins", () -> new DivingArmorItem(ArmorItem.Type.BOOTS));
    /**
     * The equipment a player places himself.
     */
    public static final RegistryObject<Item> DIVING_LOCKER = ITEMS.register("diving_locker", () -> new BlockItem(ModBlocks.DIVING_LOCKER.get(), new Item.Properties()));
    /**
     * Each station's block item wraps the block registered under the same id in ModBlocks.
     */
    public static final RegistryObject<Item> SONAR_CONSOLE = ITEMS.register("sonar_console", () -> new BlockItem(ModBlocks.SONAR_CONSOLE.get(), new Item.Properties()));
    public static final RegistryObject<Item> MEDICAL_STATION = ITEMS.register("medical_station", () -> new BlockItem(ModBlocks.MEDICAL_STATION.get(), new Item.Properties()));
    public static final RegistryObject<Item> NAVIGATION_TABLE = ITEMS.register("navigation_table", () -> new BlockItem(ModBlocks.NAVIGATION_TABLE.get(), new Item.Properties()));
    public static final RegistryObject<Item> ENGINEERING_PANEL = ITEMS.register("engineering_panel", () -> new BlockItem(ModBlocks.ENGINEERING_PANEL.get(), new Item.Properties()));
    public static final RegistryObject<Item> PRESSURE_HULL = component("pressure_hull");
    public static final RegistryObject<Item> SONAR_ARRAY = component("sonar_array");
    public static final RegistryObject<Item> MINING_DRILL_HEAD = component("mining_drill_head");
    public static final RegistryObject<Item> AMPHIBIOUS_TRACK_KIT = component("amphibious_track_kit");
    public static final RegistryObject<Item> AEGIS_SHIELD_EMITTER = component("aegis_shield_emitter");
    public static final RegistryObject<Item> MOTHERSHIP_DOCKING_CORE = component("mothership_docking_core");
    public static final RegistryObject<Item> FISHING_NET_WINCH = component("fishing_net_winch");
    /**
     * With a stack size of 1, the single shrink in SubmarineItem.use empties the slot.
     */
    private static RegistryObject<Item> ship(String id, int variant) { return ITEMS.register(id, () -> new SubmarineItem(new Item.Properties().stacksTo(1), variant)); }
    /**
     * Default properties, so component items stack to 64.
     */
    private static RegistryObject<Item> component(String id) { return ITEMS.register(id, () -> new Item(new Item.Properties())); }
    /**
     * Reverse lookup from variant to item. It must match the ship registrations above. Any unknown
     * variant, including negatives and values above 10, falls back to the simple submarine.
     */
    public static Item ship(int variant) { return switch (variant) { case 1 -> MINING_SUBMARINE.get(); case 2 -> AMPHIBIOUS_SUBMARINE.get(); case 3 -> MILITARY_SUBMARINE.get(); case 4 -> MOTHERSHIP_SUBMARINE.get(); case 5 -> FISHING_SUBMARINE.get(); case 6 -> GRAND_SUBMARINE.get(); case 7 -> LEVIATHAN_CARRIER.get(); case 8 -> MINI_SUBMARINE.get(); case 9 -> RESCUE_HELICOPTER.get(); case 10 -> NUCLEAR_SUBMARINE.get(); default -> SIMPLE_SUBMARINE.get(); }; }
}
