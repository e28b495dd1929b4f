/*
 * Registers the mod's entity types, all in the MISC category. The three hulls share a 13.2 by 4.8
 * box and a 12-chunk tracking range. The missile and torpedo use a 0.5 box, and the seat a 0.1
 * box. Every type except the seat sends updates every tick and is fire immune.
 */
package com.drabevan.registry;

import com.drabevan.cabin.CabinSeatEntity;
import com.drabevan.carrier.NavalMissileEntity;
import com.drabevan.entity.HelicopterEntity;
import com.drabevan.entity.LeviathanEntity;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.weapons.TorpedoEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "drabevan");
    /**
     * SubmarineItem spawns this type for every variant except 7; an update interval of 1 sends its
     * position each tick.
     */
    public static final RegistryObject<EntityType<SubmarineEntity>> SIMPLE_SUBMARINE = ENTITIES.register("simple_submarine", () -> EntityType.Builder.of(SubmarineEntity::new, MobCategory.MISC).sized(13.2F, 4.8F).clientTrackingRange(12).updateInterval(1).fireImmune().build("drabevan:simple_submarine"));
    /**
     * The carrier and the helicopter are hulls too: their box comes from their model, like the
     * submarine's.
     */
    public static final RegistryObject<EntityType<LeviathanEntity>> LEVIATHAN = ENTITIES.register("leviathan", () -> EntityType.Builder.of(LeviathanEntity::new, MobCategory.MISC).sized(13.2F, 4.8F).clientTrackingRange(12).updateInterval(1).fireImmune().build("drabevan:leviathan"));
    /**
     * The helicopter uses the hull settings unchanged: the same box, tracking range and update
     * rate.
     */
    public static final RegistryObject<EntityType<HelicopterEntity>> RESCUE_HELICOPTER = ENTITIES.register("rescue_helicopter", () -> EntityType.Builder.of(HelicopterEntity::new, MobCategory.MISC).sized(13.2F, 4.8F).clientTrackingRange(12).updateInterval(1).fireImmune().build("drabevan:rescue_helicopter"));
    /**
     * A missile is tracked 16 chunks out, far enough for the camera that follows it.
     */
    public static final RegistryObject<EntityType<NavalMissileEntity>> NAVAL_MISSILE = ENTITIES.register("naval_missile", () -> EntityType.Builder.<NavalMissileEntity>of(NavalMissileEntity::new, MobCategory.MISC).sized(0.5F, 0.5F).clientTrackingRange(16).updateInterval(1).fireImmune().build("drabevan:naval_missile"));
    /**
     * A torpedo is tracked 8 chunks out, half the missile's range.
     */
    public static final RegistryObject<EntityType<TorpedoEntity>> TORPEDO = ENTITIES.register("torpedo", () -> EntityType.Builder.<TorpedoEntity>of(TorpedoEntity::new, MobCategory.MISC).sized(0.5F, 0.5F).clientTrackingRange(8).updateInterval(1).fireImmune().build("drabevan:torpedo"));
    /**
     * The invisible seat a player rides on a cabin chair, bench or sofa.
     */
    public static final RegistryObject<EntityType<CabinSeatEntity>> CABIN_SEAT = ENTITIES.register("cabin_seat", () -> EntityType.Builder.<CabinSeatEntity>of(CabinSeatEntity::new, MobCategory.MISC).sized(0.1F, 0.1F).clientTrackingRange(4).build("drabevan:cabin_seat"));
}
