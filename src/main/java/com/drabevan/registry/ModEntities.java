package com.drabevan.registry;

import com.drabevan.entity.SubmarineEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "drabevan");
    /**
     * Hitbox is 13.2 wide by 4.8 tall. Tracking range is 12 chunks, position updates go out every
     * tick, and the entity ignores fire.
     */
    public static final RegistryObject<EntityType<SubmarineEntity>> SIMPLE_SUBMARINE = ENTITIES.register("simple_submarine", () -> EntityType.Builder.of(SubmarineEntity::new, MobCategory.MISC).sized(13.2F, 4.8F).clientTrackingRange(12).updateInterval(1).fireImmune().build("drabevan:simple_submarine"));
}
