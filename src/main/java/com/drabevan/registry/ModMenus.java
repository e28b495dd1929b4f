/*
 * Registers the carrier and cabin_station menu types in the drabevan namespace; MENUS must be
 * registered on the mod event bus or neither object resolves.
 */
package com.drabevan.registry;

import com.drabevan.cabin.CabinStationMenu;
import com.drabevan.carrier.CarrierMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {
  public static final DeferredRegister<MenuType<?>> MENUS =
      DeferredRegister.create(ForgeRegistries.MENU_TYPES, "drabevan");

  /**
   * IForgeMenuType.create takes a factory that also receives a buffer of extra data sent when the
   * menu opens, so CarrierMenu::new must match that shape.
   */
  public static final RegistryObject<MenuType<CarrierMenu>> CARRIER =
      MENUS.register("carrier", () -> IForgeMenuType.create(CarrierMenu::new));

  public static final RegistryObject<MenuType<CabinStationMenu>> CABIN_STATION =
      MENUS.register("cabin_station",
          () -> IForgeMenuType.create(CabinStationMenu::new));
}
