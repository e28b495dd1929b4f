// A stand-in for Minecraft's Fluids, written for this project.
package net.minecraft.world.level.material;

import java.util.Set;
import net.minecraft.tags.FluidTags;

public final class Fluids {
    public static final Fluid EMPTY = new Fluid(Set.of());
    public static final FlowingFluid WATER = new FlowingFluid(Set.of(FluidTags.WATER), 5), f_76193_ = WATER;
    public static final FlowingFluid LAVA = new FlowingFluid(Set.of(FluidTags.LAVA), 30);
    private Fluids() {}
}
