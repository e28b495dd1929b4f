// A stand-in for Minecraft's DamageTypes, written for this project.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DamageTypes {
    public static final ResourceKey<DamageType> GENERIC = key("generic"), GENERIC_KILL = key("generic_kill"), FELL_OUT_OF_WORLD = key("out_of_world"), PLAYER_ATTACK = key("player_attack"), MOB_ATTACK = key("mob_attack"), EXPLOSION = key("explosion"), PLAYER_EXPLOSION = key("player_explosion"), DROWN = key("drown"), IN_FIRE = key("in_fire"), MAGIC = key("magic");
    private static ResourceKey<DamageType> key(String id) { return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(id)); }
    private DamageTypes() {}
}
