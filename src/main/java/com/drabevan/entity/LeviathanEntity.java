/*
 * A SubmarineEntity that differs from its base only by setting variant 7 in its constructor.
 */
package com.drabevan.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public final class LeviathanEntity extends SubmarineEntity {
    public LeviathanEntity(EntityType<? extends LeviathanEntity> type, Level level) {
        super(type, level);
        setVariant(7);
    }
}
