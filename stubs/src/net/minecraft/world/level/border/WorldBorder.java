// A stand-in for Minecraft's WorldBorder, written for this project: a fixed square border, 29,999,984
// blocks each way from the origin.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

public class WorldBorder {
    private static final double MIN = -29999984, MAX = 29999984;
    /** The box lies inside the border. */
    public boolean isWithinBounds(AABB b) { return b.minX >= MIN && b.maxX <= MAX && b.minZ >= MIN && b.maxZ <= MAX; }
    public boolean m_61935_(AABB b) { return isWithinBounds(b); }
    /** The block lies inside the border. */
    public boolean isWithinBounds(BlockPos p) { return p.getX() >= MIN && p.getX() + 1 <= MAX && p.getZ() >= MIN && p.getZ() + 1 <= MAX; }
    public boolean m_61937_(BlockPos p) { return isWithinBounds(p); }
}
