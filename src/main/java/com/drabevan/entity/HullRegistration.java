package com.drabevan.entity;

import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "drabevan")
public final class HullRegistration {
    /** Widens the level's entity search radius so large hulls are still found by collision queries. */
    @SubscribeEvent
    public static void join(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof SubmarineEntity submarine) {
            AABB box = submarine.m_20191_();
            // The radius is never below 24; otherwise it is half the larger of the box's x and z
            // sizes plus 2. For example, a 60-wide hull gives 32.
            event.getLevel().increaseMaxEntityRadius(Math.max(
                    24.0,
                    Math.max(box.m_82362_(), box.m_82385_()) / 2.0 + 2.0));
        }
    }
}
