/*
 * A SubmarineEntity that sets variant 9 at construction and owns a HelicopterWeapons instance,
 * ticked after the base tick only when the level's f_46443_ is false.
 */
package com.drabevan.entity;

import com.drabevan.carrier.HelicopterWeapons;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public final class HelicopterEntity extends SubmarineEntity {
    public final HelicopterWeapons weapons = new HelicopterWeapons(this);

    @Override
    public void tick() {
        super.tick();
        if (!m_9236_().f_46443_) {
            weapons.tick();
        }
    }

    public HelicopterEntity(EntityType<? extends HelicopterEntity> type, Level level) {
        super(type, level);
        setVariant(9);
    }
}
