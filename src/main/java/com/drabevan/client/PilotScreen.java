/*
 * Pilot console screen that shows live ship telemetry and sends autopilot commands. Initialisation
 * centres a 314 by 222 panel and lays out command buttons in a two-column grid. Rendering reads
 * pilotTelemetry and ship state every frame, and each tick closes the screen once the player stops
 * riding or controlling the ship.
 */
package com.drabevan.client;

import com.drabevan.entity.SubmarineEntity;
import com.drabevan.pilot.PilotController;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

/** Pilot console with telemetry and autopilot commands; it does not pause the game. */
public final class PilotScreen extends Screen {
    private final SubmarineEntity ship;
    private final Screen parent;
    /**
     * Top-left corner of the panel, recomputed on each initialisation so layout follows the screen
     * size.
     */
    private int x, y;

    public PilotScreen(SubmarineEntity s, Screen back) {
        super(Component.m_237115_("pilot.drabevan.title"));
        ship = s;
        parent = back;
    }

    private Component label(String key) { return Component.m_237115_("pilot.drabevan." + key); }

    /**
     * Columns are 146 px apart and rows 23 px apart from y + 108; column 1, row 2 lands at x +
     * 158, y + 154. A click sends the PilotController action code for this ship.
     */
    private void button(String key, int action, int col, int row) {
        m_142416_(Button.m_253074_(label(key), b -> SubmarineControlEvents.command(ship, action))
                .m_252987_(x + 12 + col * 146, y + 108 + row * 23, 140, 20)
                .m_253136_());
    }

    @Override protected void m_7856_() {
        // A screen width of 400 gives x = 43, centring the 314 px panel.
        x = (f_96543_ - 314) / 2;
        y = (f_96544_ - 222) / 2;
        button("profile", PilotController.PROFILE, 0, 0);
        button("depth", PilotController.DEPTH, 1, 0);
        button("position", PilotController.POSITION, 0, 1);
        button("cruise", PilotController.CRUISE, 1, 1);
        button("slower", PilotController.SLOWER, 0, 2);
        button("faster", PilotController.FASTER, 1, 2);
        button("neutral", PilotController.NEUTRAL_BALLAST, 0, 3);
        button("level", PilotController.LEVEL_TRIM, 1, 3);
        // Toggles the client-side immersive flag directly without sending a command.
        m_142416_(Button.m_253074_(label("immersive"), b -> SubmarineControlEvents.immersive = !SubmarineControlEvents.immersive)
                .m_252987_(x + 12, y + 200, 140, 18).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> m_7379_())
                .m_252987_(x + 158, y + 200, 140, 18).m_253136_());
    }

    @Override public void m_86600_() {
        // Closes the screen once the player is gone, no longer rides this ship, or no longer
        // controls it.
        if (f_96541_.f_91074_ == null || f_96541_.f_91074_.m_20202_() != ship
                || ship.m_146895_() != f_96541_.f_91074_) f_96541_.m_91152_(null);
    }

    /**
     * Returns to the parent screen rather than clearing it; the Done button goes through this too.
     */
    @Override public void m_7379_() { f_96541_.m_91152_(parent); }
    @Override public boolean m_7043_() { return false; }

    private String number(double value) {
        // Values with magnitude below 0.05 print as 0.0, so -0.04 does not show as -0.0;
        // Locale.ROOT keeps a dot as the decimal separator.
        return String.format(Locale.ROOT, "%.1f", Math.abs(value) < 0.05D ? 0D : value);
    }

    private String on(boolean value) {
        return Component.m_237115_("console.drabevan." + (value ? "on" : "off")).getString();
    }

    @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partial) {
        m_280273_(g);
        // A 1 px border drawn by filling a slightly larger rectangle under the panel.
        g.m_280509_(x - 1, y - 1, x + 315, y + 223, 0xFF378999);
        g.m_280509_(x, y, x + 314, y + 222, 0xF00B1B29);
        CompoundTag telemetry = ship.pilotTelemetry();
        Vec3 v = ship.measuredVelocity();
        g.m_280430_(f_96547_, f_96539_, x + 12, y + 9, 0x8AEEF2);
        g.m_280430_(f_96547_, Component.m_237110_("pilot.drabevan.profile_value",
                label("profile_" + telemetry.m_128451_("Profile"))), x + 12, y + 23, 0xFFE8B5);
        // Per-tick velocity times 20 gives blocks per second at the usual 20 ticks per second.
        g.m_280430_(f_96547_, Component.m_237110_("pilot.drabevan.motion",
                number(PilotController.forward(v, ship.m_146908_()) * 20.0D),
                number(PilotController.lateral(v, ship.m_146908_()) * 20.0D),
                number(v.f_82480_ * 20.0D)), x + 12, y + 37, 0xDCEDF3);
        // Depth is the level value minus Y, clamped at zero, so 63 and 50 give 13.0. Heading is
        // yaw plus 180, rounded and wrapped into 0 to 359, so yaw -170 shows 10.
        g.m_280430_(f_96547_, Component.m_237110_("pilot.drabevan.depth_value",
                        number(Math.max(0.0D, ship.m_9236_().m_5736_() - ship.m_20186_())),
                        number(ship.m_20186_()), Math.floorMod(Math.round(ship.m_146908_() + 180.0F), 360)),
                x + 12, y + 50, 0xDCEDF3);
        // The Ballast fraction is shown as a whole percent.
        g.m_280430_(f_96547_,
                Component.m_237110_("pilot.drabevan.trim_value",
                        number(ship.hullPitch()), Math.round(telemetry.m_128459_("Ballast") * 100.0D)),
                x + 12, y + 63, 0xDCEDF3);
        g.m_280430_(f_96547_, Component.m_237110_("pilot.drabevan.holds",
                on(telemetry.m_128471_("Depth")), on(ship.state(SubmarineEntity.HOLD)), on(telemetry.m_128471_("Cruise"))),
                x + 12, y + 77, 0x8DE2BD);
        // Shows cruise speed while cruise holds, and otherwise the target depth.
        String hold = telemetry.m_128471_("Cruise")
                ? Component.m_237110_("pilot.drabevan.cruise_value",
                    number(telemetry.m_128459_("CruiseSpeed") * 20.0D)).getString()
                : Component.m_237110_("pilot.drabevan.target_depth",
                    number(Math.max(0.0D, ship.m_9236_().m_5736_() - telemetry.m_128459_("TargetY")))).getString();
        g.m_280488_(f_96547_, hold + " \u00b7 " + label("immersive").getString() + ": "
                + on(SubmarineControlEvents.immersive), x + 12, y + 91, 0xA8BBC9);
        super.m_88315_(g, mouseX, mouseY, partial);
    }
}
