// A stand-in for Minecraft's Shapes, written for this project.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of()), BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));
    public static VoxelShape empty() { return EMPTY; }
    public static VoxelShape m_83040_() { return empty(); }
    public static VoxelShape block() { return BLOCK; }
    public static VoxelShape m_83144_() { return block(); }
    /**
     * Swapped corners are sorted by the AABB constructor here, whereas Minecraft's Shapes.box
     * throws IllegalArgumentException for them.
     */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) { return new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2))); }
    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) { return box(x1, y1, z1, x2, y2, z2); }
    public static VoxelShape create(AABB box) { return new VoxelShape(List.of(box)); }
    /**
     * This only joins the box lists, without Minecraft's merging, so overlapping boxes stay
     * separate in toAabbs.
     */
    public static VoxelShape or(VoxelShape first, VoxelShape... rest) { List<AABB> all = new ArrayList<>(first.boxes); for (VoxelShape s : rest) all.addAll(s.boxes); return new VoxelShape(all); }
    public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) { return or(a, b); }
    public static VoxelShape m_83124_(VoxelShape first, VoxelShape... rest) { return or(first, rest); }
    /** Takes one box, as its min and max corners. */
    public interface DoubleLineConsumer { void consume(double minX, double minY, double minZ, double maxX, double maxY, double maxZ); }
    private Shapes() {}
}
