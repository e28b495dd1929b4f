// A stand-in for Minecraft's VoxelShape, written for this project: a union of boxes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class VoxelShape {
    final List<AABB> boxes;
    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }
    public boolean isEmpty() { return boxes.isEmpty(); }
    public boolean m_83281_() { return isEmpty(); }
    public List<AABB> toAabbs() { return boxes; }
    public List<AABB> m_83299_() { return toAabbs(); }
    /** Hands each box of the shape to the consumer. */
    public void forAllBoxes(Shapes.DoubleLineConsumer c) { for (AABB a : boxes) c.consume(a.minX, a.minY, a.minZ, a.maxX, a.maxY, a.maxZ); }
    public void m_83286_(Shapes.DoubleLineConsumer c) { forAllBoxes(c); }
    /**
     * On an empty shape this throws IndexOutOfBoundsException, where Minecraft's VoxelShape.bounds
     * throws UnsupportedOperationException.
     */
    public AABB bounds() { AABB b = boxes.get(0); for (AABB a : boxes) b = b.minmax(a); return b; }
    public double max(Direction.Axis axis) { double m = Double.NEGATIVE_INFINITY; for (AABB a : boxes) m = Math.max(m, axis == Direction.Axis.X ? a.maxX : axis == Direction.Axis.Y ? a.maxY : a.maxZ); return m; }
    public double m_83297_(Direction.Axis axis) { return max(axis); }
    public double min(Direction.Axis axis) { double m = Double.POSITIVE_INFINITY; for (AABB a : boxes) m = Math.min(m, axis == Direction.Axis.X ? a.minX : axis == Direction.Axis.Y ? a.minY : a.minZ); return m; }
    public VoxelShape move(double x, double y, double z) { List<AABB> out = new ArrayList<>(); for (AABB a : boxes) out.add(a.move(x, y, z)); return new VoxelShape(out); }
    /** The nearest entry of the segment into this shape placed at pos. */
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        BlockHitResult best = null; double bestT = Double.MAX_VALUE;
        for (AABB a : boxes) {
            AABB w = a.move(pos);
            // An inside hit always faces UP here, whereas Minecraft's VoxelShape.clip gives the
            // face opposite the segment's nearest direction.
            if (w.contains(from)) return new BlockHitResult(from, Direction.UP, pos, true);
            java.util.Optional<Vec3> hit = w.clip(from, to);
            if (hit.isEmpty()) continue;
            double t = hit.get().distanceToSqr(from);
            if (t < bestT) { bestT = t; best = new BlockHitResult(hit.get(), face(w, hit.get()), pos, false); }
        }
        return best;
    }
    private static Direction face(AABB b, Vec3 p) {
        double[] d = {Math.abs(p.x - b.minX), Math.abs(p.x - b.maxX), Math.abs(p.y - b.minY), Math.abs(p.y - b.maxY), Math.abs(p.z - b.minZ), Math.abs(p.z - b.maxZ)};
        Direction[] faces = {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH};
        int best = 0; for (int i = 1; i < 6; i++) if (d[i] < d[best]) best = i; return faces[best];
    }
}
