// A stand-in for Minecraft's Fluid, written for this project.
package net.minecraft.world.level.material;

import java.util.Set;
import net.minecraft.tags.TagKey;

public class Fluid {
    private final FluidState source; private final Set<TagKey<Fluid>> tags;
    public Fluid(Set<TagKey<Fluid>> tags) { this.tags = tags; source = new FluidState(this, true); }
    public FluidState defaultFluidState() { return source; }
    public FluidState getSource(boolean falling) { return source; }
    public boolean is(TagKey<Fluid> tag) { return tags.contains(tag); }
    public boolean isSame(Fluid other) { return this == other; }
}
