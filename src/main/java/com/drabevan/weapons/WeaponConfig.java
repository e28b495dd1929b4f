/*
 * Builds one Forge config spec with two sections, torpedoes and strategicMissile. Each holds an
 * enabled switch, an explosion power and a block-breaking switch, and the missile section adds a
 * cooldown and a range. The static block fills every handle before SPEC is built from the same
 * builder.
 */
package com.drabevan.weapons;

import net.minecraftforge.common.ForgeConfigSpec;

/** Settings for submarine weapons, one section per weapon. */
public final class WeaponConfig {

    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue TORPEDOES_ENABLED;
    public static final ForgeConfigSpec.BooleanValue TORPEDO_BREAKS_BLOCKS;
    public static final ForgeConfigSpec.BooleanValue STRATEGIC_ENABLED;
    public static final ForgeConfigSpec.BooleanValue STRATEGIC_BREAKS_BLOCKS;
    public static final ForgeConfigSpec.DoubleValue TORPEDO_POWER;
    public static final ForgeConfigSpec.DoubleValue STRATEGIC_POWER;
    public static final ForgeConfigSpec.IntValue STRATEGIC_COOLDOWN;
    public static final ForgeConfigSpec.IntValue STRATEGIC_RANGE;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // push opens a nested section and pop closes it, so both sections can reuse the keys
        // enabled, power and breakBlocks without clashing. Each push needs its pop before the next
        // section starts.
        b.comment("Torpedoes of the Aegis military submarine and the nuclear submarine").push("torpedoes");
        TORPEDOES_ENABLED = b.comment("Allow firing torpedoes").define("enabled", true);
        TORPEDO_POWER = b.comment("Explosion power (TNT = 4)")
                .defineInRange("power", 3.0, 0.5, 8.0);
        TORPEDO_BREAKS_BLOCKS = b.comment("Torpedo explosions destroy blocks")
                .define("breakBlocks", false);
        b.pop();

        b.comment("Strategic missile of the nuclear submarine").push("strategicMissile");
        STRATEGIC_ENABLED = b.comment("Allow launching strategic missiles").define("enabled", true);
        STRATEGIC_POWER = b.comment("Explosion power (TNT = 4). Values above 12 can freeze slow servers")
                .defineInRange("power", 10.0, 1.0, 24.0);
        STRATEGIC_BREAKS_BLOCKS = b.comment("Strategic missile explosions destroy blocks and start fires")
                .define("breakBlocks", true);
        // The default of 600 ticks is 30 seconds; the allowed span runs from 2 seconds (40) to one
        // hour (72000).
        STRATEGIC_COOLDOWN = b.comment("Ticks between launches from one submarine (20 ticks = 1 s)")
                .defineInRange("cooldownTicks", 600, 40, 72000);
        STRATEGIC_RANGE = b.comment("Maximum flight distance in blocks")
                .defineInRange("range", 256, 64, 512);
        b.pop();

        // Built last, after both sections are closed, so the spec holds every value defined above.
        SPEC = b.build();
    }

    private WeaponConfig() {}
}
