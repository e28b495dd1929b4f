/*
 * Registers eight block entity types in the drabevan namespace through one deferred register, each
 * bound to the blocks it may be attached to. Each entry's supplier runs only when the register
 * fires, so the ModBlocks lookups inside it happen then, not when this class loads. Storage and
 * cabin station entities each share one type across several blocks, while every other type serves
 * a single block.
 */
package com.drabevan.registry;

import com.drabevan.cabin.CabinStationBlockEntity;
import com.drabevan.cabin.DoorMotionEntity;
import com.drabevan.cabin.GalleyStoveEntity;
import com.drabevan.cabin.InteriorBlock;
import com.drabevan.cabin.InteriorClockEntity;
import com.drabevan.cabin.InteriorStorageEntity;
import com.drabevan.carrier.HangarDisplayEntity;
import com.drabevan.equipment.DivingLockerBlockEntity;
import com.drabevan.equipment.SonarConsoleBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Block entity types under the drabevan namespace. TYPES must be registered on the mod
 * event bus, or none of these objects ever resolve.
 */
public final class ModBlockEntities {
  /**
   * Every RegistryObject below is created from this register, so their ids all fall under the same
   * namespace and registry.
   */
  public static final DeferredRegister<BlockEntityType<?>> TYPES =
      DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "drabevan");

  /**
   * The block is fetched with get() inside the lambda, so it must already be registered when this
   * type is built; reading GALLEY_STOVE.get() before then would fail.
   */
  public static final RegistryObject<BlockEntityType<GalleyStoveEntity>> GALLEY_STOVE =
      TYPES.register(
          "galley_stove",
          () -> BlockEntityType.Builder.m_155273_(GalleyStoveEntity::new,
                  ModBlocks.GALLEY_STOVE.get())
              .m_58966_(null));

  public static final RegistryObject<BlockEntityType<HangarDisplayEntity>> HANGAR_DISPLAY =
      TYPES.register(
          "hangar_display",
          () -> BlockEntityType.Builder.m_155273_(HangarDisplayEntity::new,
                  ModBlocks.HANGAR_DISPLAY.get())
              .m_58966_(null));

  /**
   * The registry id door_motion is bound to the SEALED_DOOR block, so any lookup by id must use
   * door_motion rather than the block's name.
   */
  public static final RegistryObject<BlockEntityType<DoorMotionEntity>> DOOR_MOTION =
      TYPES.register(
          "door_motion",
          () -> BlockEntityType.Builder.m_155273_(DoorMotionEntity::new,
                  ModBlocks.SEALED_DOOR.get())
              .m_58966_(null));

  /**
   * Unlike the other entries, the block comes from ModBlocks.interior with the CLOCK kind instead
   * of a RegistryObject, and it is still resolved only when the supplier runs.
   */
  public static final RegistryObject<BlockEntityType<InteriorClockEntity>> INTERIOR_CLOCK =
      TYPES.register(
          "interior_clock",
          () -> BlockEntityType.Builder.m_155273_(InteriorClockEntity::new,
                  ModBlocks.interior(InteriorBlock.Kind.CLOCK))
              .m_58966_(null));

  /**
   * One type serves four storage blocks. A new storage block must be added to this list, or this
   * type will not accept it.
   */
  public static final RegistryObject<BlockEntityType<InteriorStorageEntity>> INTERIOR_STORAGE =
      TYPES.register(
          "interior_storage",
          () -> BlockEntityType.Builder.m_155273_(InteriorStorageEntity::new,
                  ModBlocks.WARDROBE.get(), ModBlocks.GALLEY_FRIDGE.get(),
                  ModBlocks.NIGHTSTAND.get(), ModBlocks.GALLEY_PANTRY.get())
              .m_58966_(null));

  /**
   * One type covers the medical station, navigation table and engineering panel, so
   * CabinStationBlockEntity must cope with any of the three blocks it sits in.
   */
  public static final RegistryObject<BlockEntityType<CabinStationBlockEntity>> CABIN_STATION =
      TYPES.register("cabin_station",
          () -> BlockEntityType.Builder.m_155273_(CabinStationBlockEntity::new,
                  ModBlocks.MEDICAL_STATION.get(), ModBlocks.NAVIGATION_TABLE.get(),
                  ModBlocks.ENGINEERING_PANEL.get())
              .m_58966_(null));

  public static final RegistryObject<BlockEntityType<DivingLockerBlockEntity>> DIVING_LOCKER =
      TYPES.register("diving_locker",
          () -> BlockEntityType.Builder.m_155273_(DivingLockerBlockEntity::new,
                  ModBlocks.DIVING_LOCKER.get())
              .m_58966_(null));

  /**
   * As with every entry here, the id string is the key stored in saves, so renaming it orphans
   * existing sonar consoles.
   */
  public static final RegistryObject<BlockEntityType<SonarConsoleBlockEntity>> SONAR_CONSOLE =
      TYPES.register("sonar_console",
          () -> BlockEntityType.Builder.m_155273_(SonarConsoleBlockEntity::new,
                  ModBlocks.SONAR_CONSOLE.get())
              .m_58966_(null));
}
