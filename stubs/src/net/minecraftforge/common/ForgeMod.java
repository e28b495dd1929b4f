// A stand-in for Forge's ForgeMod, written for this project: the attributes Forge adds, registered
// under forge: ids.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ForgeMod {
    static { ForgeRegistries.ATTRIBUTES.register(ResourceLocation.fromNamespaceAndPath("forge", "swim_speed"), new Attribute("forge.swim_speed", 1.0)); }
    public static final RegistryObject<Attribute> SWIM_SPEED = RegistryObject.create(ResourceLocation.fromNamespaceAndPath("forge", "swim_speed"), ForgeRegistries.ATTRIBUTES);
    private ForgeMod() {}
}
