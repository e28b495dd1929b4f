/*
 * Client-side container screen for a cabin station whose buttons and readouts depend on the menu's
 * kind. The three kinds are medical, engineering and navigation; any other kind gets only the
 * close button. Station buttons send just a numeric id through the client game mode, keyed by the
 * menu's container id. The navigation Apply button instead sends a Waypoint packet over
 * ModNetwork.CHANNEL. All readouts come from numbered menu slots read through value() and
 * coordinate(), so these indices have to line up with what the menu holds.
 */
package com.drabevan.client;

import com.drabevan.cabin.CabinStationBlock;
import com.drabevan.cabin.CabinStationMenu;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.network.ModNetwork;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public final class CabinStationScreen extends AbstractContainerScreen<CabinStationMenu> {
    /**
     * Navigation coordinate fields, created only for the navigation kind; they stay null
     * otherwise, which the tick override relies on.
     */
    private EditBox x, z;

    public CabinStationScreen(CabinStationMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The panel is 324 by 222, and every widget and text offset below is relative to
        // f_97735_/f_97736_ and laid out for this size.
        this.f_97726_ = 324;
        this.f_97727_ = 222;
    }

    /**
     * Prefixes the key, so tr("treat") looks up station.drabevan.treat with any arguments
     * substituted.
     */
    private Component tr(String key, Object... args) { return Component.m_237110_("station.drabevan." + key, args); }

    @Override protected void m_7856_() {
        super.m_7856_();
        switch (f_97732_.kind) {
            case MEDICAL -> {
                // Ids are grouped per kind (0s medical, 10s engineering, 20s navigation), and the
                // id is all a button sends, so it alone identifies the action.
                button("treat", 0, 16, 105, 292); button("restock", 1, 16, 132, 292);
            }
            case ENGINEERING -> {
                button("lights", 10, 16, 102, 142); button("hold", 11, 166, 102, 142);
                button("sonar", 12, 16, 127, 142); button("night", 13, 166, 127, 142);
                button("repair", 14, 16, 152, 292);
            }
            case NAVIGATION -> {
                x = new EditBox(f_96547_, f_97735_ + 28, f_97736_ + 108, 80, 18, Component.m_237113_("X"));
                z = new EditBox(f_96547_, f_97735_ + 130, f_97736_ + 108, 80, 18, Component.m_237113_("Z"));
                for (EditBox box : new EditBox[] {x, z}) {
                    box.m_94199_(9);
                    // Accepts empty text and a lone minus so typing can start, otherwise an
                    // optional minus and 1 to 8 digits, so any accepted number fits in an int.
                    box.m_94153_(v -> v.isEmpty() || v.equals("-") || v.matches("-?[0-9]{1,8}"));
                    m_142416_(box);
                }
                m_142416_(Button.m_253074_(tr("apply"), 
                        button -> {
                            try {
                                // An empty field or a lone "-" makes parseInt throw, which is
                                // swallowed, so Apply sends nothing until both fields hold a
                                // number.
                                int tx = Integer.parseInt(x.m_94155_()), tz = Integer.parseInt(z.m_94155_());
                                ModNetwork.CHANNEL.sendToServer(new ModNetwork.Waypoint(f_97732_.f_38840_, tx, tz));
                            } catch (NumberFormatException ignored) {}
                        })
                        .m_252987_(f_97735_ + 220, f_97736_ + 107, 88, 20)
                        .m_253136_());
                button("mark", 20, 16, 140, 142); button("clear", 21, 166, 140, 142);
            }
            default -> {}
        }
        m_142416_(Button.m_253074_(tr("close"), button -> m_7379_()).m_252987_(f_97735_ + 16, f_97736_ + 190, 292, 20).m_253136_());
    }

    @Override protected void m_181908_() {
        super.m_181908_();
        // x and z are always assigned together, so checking x covers both.
        if (x != null) { x.m_94120_(); z.m_94120_(); }
    }

    @Override protected void m_7286_(GuiGraphics g, float a, int mx, int my) {
        g.m_280509_(f_97735_ - 2, f_97736_ - 2, f_97735_ + f_97726_ + 2, f_97736_ + f_97727_ + 2, 0xFF367C87);
        g.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xF50A1C27);
        g.m_280509_(f_97735_ + 12, f_97736_ + 29, f_97735_ + f_97726_ - 12, f_97736_ + 31, 0xFF23424E);
        g.m_280614_(f_96547_, f_96539_, f_97735_ + 16, f_97736_ + 12, 0xA0F4E8, false);
        // Medical always shows its fixed status key; other kinds show online when slot 0 is 1, and
        // slot 0 also picks the colour (green-teal for 1, amber otherwise).
        String status = f_97732_.kind == CabinStationBlock.Kind.MEDICAL ? "medical_status" : f_97732_.value(0) == 1 ? "online" : "offline";
        line(g, tr(status), 16, 37, f_97732_.value(0) == 1 ? 0x7EDFB6 : 0xE3C77C);
        switch (f_97732_.kind) {
            case MEDICAL -> {
                // Slots 17 and 18 are in tenths, so 195 and 200 display as 19.5 and 20.0.
                line(g, tr("health", f_97732_.value(17) / 10F, f_97732_.value(18) / 10F), 16, 55, 0xCBE8E4);
                line(g, tr("bandages", f_97732_.value(15)), 16, 70, 0xCBE8E4);
                line(g, tr("cooldown", f_97732_.value(19)), 16, 85, 0x9CB3C2);
                g.m_280509_(f_97735_ + 210, f_97736_ + 59, f_97735_ + 296, f_97736_ + 73, 0xFF273C43);
                // Fill width is 86 px times slot 17 over slot 18, multiplied first to keep integer
                // precision, with max(1, …) avoiding division by zero; 150 of 200 gives 86*150/200
                // = 64 px.
                g.m_280509_(f_97735_ + 210, f_97736_ + 59, f_97735_ + 210 + 86 * f_97732_.value(17) / Math.max(1, f_97732_.value(18)), f_97736_ + 73, 0xFF5BAF91);
                line(g, tr("medical_hint"), 16, 166, 0x8EADBA);
            }
            case ENGINEERING -> {
                // Slot 9 is a bit set tested against SubmarineEntity.LIGHTS and HOLD.
                int flags = f_97732_.value(9);
                line(g, tr("state", on((flags & SubmarineEntity.LIGHTS) != 0), on((flags & SubmarineEntity.HOLD) != 0)), 16, 54, 0xCBE8E4);
                line(g, tr("night_state", on(f_97732_.value(16) == 1)), 16, 69, 0x9CB3C2);
                line(g, tr("iron", f_97732_.value(21)), 16, 84, 0x9CB3C2);
                // A negative slot 20 hides the line; otherwise it splits into minutes and seconds,
                // e.g. 125 shows 2 and 5.
                if (f_97732_.value(20) >= 0) line(g, tr("air", f_97732_.value(20) / 60, f_97732_.value(20) % 60), 180, 84, 0x76D9CB);
            }
            case NAVIGATION -> {
                line(g, "X " + f_97732_.coordinate(1) + "  Y " + f_97732_.value(3) + "  Z " + f_97732_.coordinate(4), 16, 53, 0xCBE8E4);
                // Slot 8 is in hundredths and Locale.ROOT keeps the decimal point a dot, so 1234
                // shows 12.3.
                line(g, tr("nav_stats", f_97732_.value(6), f_97732_.value(7), String.format(Locale.ROOT, "%.1f", f_97732_.value(8) / 100F)), 16, 68, 0x9CB3C2);
                if (f_97732_.value(10) == 1) {
                    // Differences are computed in double so subtracting far-apart int coordinates
                    // cannot overflow.
                    double dx = (double) f_97732_.coordinate(11) - f_97732_.coordinate(1), dz = (double) f_97732_.coordinate(13) - f_97732_.coordinate(4);
                    // atan2(-dx, dz) plus 540, mod 360, lands in 0..360: a target along +Z gives
                    // 180, along -Z gives 0, along +X gives 90.
                    double bearing = (Math.toDegrees(Math.atan2(-dx, dz)) + 540.0) % 360.0;
                    line(g, tr("target", f_97732_.coordinate(11), f_97732_.coordinate(13), Math.round(Math.hypot(dx, dz)), Math.round(bearing)), 16, 83, 0x76D9CB);
                } else line(g, tr("no_target"), 16, 83, 0xE3C77C);
                line(g, "X", 16, 113, 0xCBE8E4); line(g, "Z", 118, 113, 0xCBE8E4);
                line(g, tr("navigation_hint"), 16, 171, 0x8EADBA);
            }
            default -> {}
        }
    }

    private String on(boolean value) { return tr(value ? "on" : "off").getString(); }
    private void line(GuiGraphics g, Component text, int x, int y, int color) { g.m_280614_(f_96547_, text, f_97735_ + x, f_97736_ + y, color, false); }
    private void line(GuiGraphics g, String text, int x, int y, int color) { g.m_280056_(f_96547_, text, f_97735_ + x, f_97736_ + y, color, false); }
    private void button(String key, int id, int x, int y, int w) { m_142416_(Button.m_253074_(tr(key), button -> f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, id)).m_252987_(f_97735_ + x, f_97736_ + y, w, 20).m_253136_()); }
    /**
     * Left empty so the default labels are not drawn; the title is drawn in the background pass
     * instead.
     */
    @Override protected void m_280003_(GuiGraphics g, int mx, int my) {}
    @Override public void m_88315_(GuiGraphics g, int mx, int my, float a) { m_280273_(g); super.m_88315_(g, mx, my, a); m_280072_(g, mx, my); }
}
