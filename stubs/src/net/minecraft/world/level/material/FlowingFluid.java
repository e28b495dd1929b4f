// A stand-in for Minecraft's FlowingFluid, written for this project: a fluid with a tick delay
// (water 5 ticks, lava 30). The stand-in's fluids stay where they are put, as sources.
package net.minecraft.world.level.material;

import java.util.Set;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.LevelReader;

public class FlowingFluid extends Fluid {
    private final int tickDelay;
    public FlowingFluid(Set<TagKey<Fluid>> tags, int tickDelay) { super(tags); this.tickDelay = tickDelay; }
    public FluidState m_76068_(boolean falling) { return getSource(falling); }
    @Override public int getTickDelay(LevelReader level) { return tickDelay; }
}
