/*
 * Supplies the collision shapes of entities near a box. shapes gathers the entities a mover may
 * collide with, and forEntity turns each one into shapes. An ordinary entity gives its plain
 * bounding box, while a submarine gives several hull boxes.
 */
package com.drabevan.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class HullCollisions {

    /**
     * The entities' collision shapes near the box, as the level gives them to a moving entity,
     * each from forEntity. The level's mixin returns this.
     */
    public static List<VoxelShape> shapes(Level level, Entity entity, AABB box) {
        List<VoxelShape> out = new ArrayList<>();
        // The 1.0E-7 growth lets entities that only touch the box's faces count. With a null mover
        // any collidable entity counts; otherwise the mover's canCollideWith decides.
        for (Entity other : level.getEntities(entity, box.inflate(1.0E-7), e -> entity == null ? e.canBeCollidedWith() : entity.canCollideWith(e))) {
            for (VoxelShape shape : forEntity(other, box)) {
                out.add(shape);
            }
        }
        return out;
    }

    public static Iterable<VoxelShape> forEntity(Entity entity, AABB query) {
        if (!(entity instanceof SubmarineEntity submarine)) {
            return Collections.singletonList(Shapes.create(entity.getBoundingBox()));
        }
        // A submarine is split into the boxes HullGeometry returns for its variant, position and
        // yaw, given the query bounds as six doubles.
        List<double[]> boxes = HullGeometry.boxes(submarine.getVariant(),
                entity.getX(), entity.getY(), entity.getZ(),
                entity.getYRot(),
                query.minX, query.minY, query.minZ, query.maxX, query.maxY, query.maxZ);
        List<VoxelShape> out = new ArrayList<>(boxes.size());
        for (double[] b : boxes) {
            // Each array is read as minX, minY, minZ, maxX, maxY, maxZ, which is the AABB
            // constructor's order.
            out.add(Shapes.create(new AABB(b[0], b[1], b[2], b[3], b[4], b[5])));
        }
        return out;
    }
}
