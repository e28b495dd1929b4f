// A stand-in for Minecraft's Fluid, written for this project.
package net.minecraft.world.level.material;

import java.util.Set;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.LevelReader;

public class Fluid {
    private final FluidState source; private final Set<TagKey<Fluid>> tags;
    public Fluid(Set<TagKey<Fluid>> tags) { this.tags = tags; source = new FluidState(this, true); }
    public FluidState defaultFluidState() { return source; }
    public FluidState getSource(boolean falling) { return source; }
    public boolean is(TagKey<Fluid> tag) { return tags.contains(tag); }
    public boolean isSame(Fluid other) { return this == other; }
    /** Ticks between a fluid's updates; a fluid that does not flow has none. */
    public int getTickDelay(LevelReader level) { return 0; }
    public int m_6718_(LevelReader level) { return getTickDelay(level); }
}
