/*
 * Runs numbered key actions for a player on the SubmarineEntity they ride, only when that
 * submarine's m_146895_ is the player and the player, action and submarine pass the guard checks.
 * Each submarine keeps its own array of last-accepted ticks, one slot per action, which throttles
 * each action to once per 4 ticks before the switch runs it.
 */
package com.drabevan.network;

import com.drabevan.cabin.CabinService;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.weapons.WeaponSystems;

import java.util.Arrays;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;

/** Rate-limited keyboard actions for the controlling player of a submarine. */
public final class KeyboardActions {
    /**
     * Weak keys let a submarine's tick array drop out once nothing else references that submarine,
     * per WeakHashMap semantics.
     */
    private static final Map<SubmarineEntity, long[]> LAST = new WeakHashMap<>();

    /**
     * The 0–9 range keeps the action a valid index into the 10-slot tick array; 4 is refused and
     * has no case in the switch.
     */
    public static boolean allowed(int action) {
        return action >= 0 && action <= 9 && action != 4;
    }

    public static void handle(ServerPlayer player, int action) {
        if (player == null || player.m_5833_() || !allowed(action)
                || !(player.m_20202_() instanceof SubmarineEntity sub)
                || sub.m_146895_() != player || !sub.m_6084_()) {
            return;
        }

        long tick = sub.m_9236_().m_46467_();
        long[] last = LAST.computeIfAbsent(sub, ignored -> {
            long[] times = new long[10];
            // Half of Long.MIN_VALUE makes the first press of every action pass without overflow:
            // tick 100 minus that seed is a large positive number, while Long.MIN_VALUE itself
            // would wrap negative.
            Arrays.fill(times, Long.MIN_VALUE / 2);
            return times;
        });
        // Only accepted presses update the slot, so with the last accept at tick 100, a press at
        // 103 (gap 3) is dropped and one at 104 runs.
        if (tick - last[action] < 4) return;
        last[action] = tick;

        switch (action) {
            case 0 -> sub.toggle(SubmarineEntity.LIGHTS);
            case 1 -> sub.toggle(SubmarineEntity.HOLD);
            case 2 -> sub.sonar(player);
            case 3 -> sub.openCargo(player);
            case 5 -> { if (sub.hasWalkableCabin()) CabinService.enter(player, sub); }
            case 6 -> sub.toggle(SubmarineEntity.TURBO);
            case 7 -> {
                // Variants not listed here do nothing, but the press still counts for the
                // throttle.
                switch (sub.getVariant()) {
                    case 1, 4, 6 -> sub.toggle(SubmarineEntity.WORKING);
                    case 3 -> sub.toggle(SubmarineEntity.SHIELD);
                    case 5 -> sub.toggle(SubmarineEntity.NET);
                    case 10 -> WeaponSystems.launchStrategic(sub, player);
                    default -> { }
                }
            }
            case 8 -> { if (sub.getVariant() == 1) sub.scan(player); else if (sub.getVariant() == 5) sub.toggle(SubmarineEntity.LURE); }
            case 9 -> WeaponSystems.fireTorpedo(sub, player);
            default -> { }
        }
    }
}
