/*
 * Gives the mod's key mappings Forge conflict contexts tied to the submarine and filters their
 * input. create builds each mapping with a Mode and records it in REGISTERED. Mode.isActive
 * decides from client state and MissileCamera whether a mode applies, and overlaps decides which
 * modes may share a binding. held and pressed read a mapping only while its context is active.
 * discardInactive, blocksVanilla and suppressVanillaClicks scan REGISTERED to clear queued input
 * of inactive mappings and of other mappings that share a shortcut with an active one.
 */
package com.drabevan.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.drabevan.entity.SubmarineEntity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.extensions.IForgeKeyMapping;
import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;

/**
 * Key conflict contexts and input helpers for the submarine controls.
 *
 * <p>SUBMARINE and HELICOPTER keys never conflict with each other, so they may share
 * a shortcut; MISSILE keys only conflict with other MISSILE keys.
 */
public final class VehicleKeyInput {
    /**
     * Returns false when exactly one side is MISSILE, and otherwise true except for the SUBMARINE
     * and HELICOPTER pair. So PILOT and ABOARD overlap every non-missile mode: overlaps(PILOT,
     * HELICOPTER) is true, overlaps(SUBMARINE, HELICOPTER) is false and overlaps(MISSILE, PILOT)
     * is false.
     */
    public static boolean overlaps(Mode a, Mode b) {
        if (a == Mode.MISSILE || b == Mode.MISSILE) return a == b;
        return !(a == Mode.SUBMARINE && b == Mode.HELICOPTER)
            && !(a == Mode.HELICOPTER && b == Mode.SUBMARINE);
    }

    /**
     * isActive chooses between SUBMARINE and HELICOPTER from submarine.isAircraft, so those two
     * are never active at once.
     */
    public enum Mode implements IKeyConflictContext {
        PILOT, SUBMARINE, HELICOPTER, ABOARD, MISSILE;

        @Override
        public boolean isActive() {
            Minecraft minecraft = Minecraft.m_91087_();
            if (minecraft == null || minecraft.f_91080_ != null || minecraft.f_91074_ == null
                || !minecraft.m_91302_()
                || !(minecraft.f_91074_.m_20202_() instanceof SubmarineEntity submarine)) return false;
            // MissileCamera.active() splits the modes: MISSILE is active only while it is true,
            // and every other mode only while it is false.
            if (this == MISSILE) return MissileCamera.active();
            if (MissileCamera.active()) return false;
            // ABOARD only needs the player to be riding a SubmarineEntity. The other modes also
            // need this player to be the submarine's controlling passenger.
            if (this == ABOARD) return true;
            // Past this check PILOT is always active, HELICOPTER only when isAircraft is true and
            // SUBMARINE only when it is false.
            if (submarine.m_146895_() != minecraft.f_91074_) return false;
            return this == PILOT || (this == HELICOPTER
                ? submarine.isAircraft() : !submarine.isAircraft());
        }

        @Override
        public boolean conflicts(IKeyConflictContext other) {
            // Against Forge's own contexts only UNIVERSAL and IN_GAME count, so any other context,
            // such as GUI, never conflicts with these keys.
            if (other instanceof Mode mode) return overlaps(this, mode);
            return other == KeyConflictContext.UNIVERSAL || other == KeyConflictContext.IN_GAME;
        }
    }

    private static final List<KeyMapping> REGISTERED = new ArrayList<>();
    /**
     * One scratch set per KeyModifier, reused by suppressVanillaClicks; the static block fills
     * every modifier so get never returns null.
     */
    private static final Map<KeyModifier, Set<InputConstants.Key>> ACTIVE_INPUTS
        = new EnumMap<>(KeyModifier.class);

    static {
        for (KeyModifier modifier : KeyModifier.values())
            ACTIVE_INPUTS.put(modifier, new HashSet<>());
    }

    private VehicleKeyInput() {}

    public static IForgeKeyMapping extension(KeyMapping key) {
        return (IForgeKeyMapping) key;
    }

    /**
     * suppressVanillaClicks relies on this prefix to skip the mod's own mappings; a name "dive"
     * gives "key.drabevan.dive".
     */
    public static KeyMapping create(String name, Mode mode, int key, String category) {
        KeyMapping mapping = new KeyMapping(
            "key.drabevan." + name, InputConstants.Type.KEYSYM, key, category);
        extension(mapping).setKeyConflictContext(mode);
        REGISTERED.add(mapping);
        return mapping;
    }

    @SuppressWarnings("deprecation")
    public static boolean held(KeyMapping key) {
        // Unlike pressed, this checks the modifier as well as the context.
        return !key.m_90862_() && extension(key).isConflictContextAndModifierActive()
            && key.m_90857_();
    }

    public static boolean pressed(KeyMapping key) {
        // Only this first m_90859_ call decides the result; the loop then calls it until it
        // returns false, so extra queued calls are dropped even when the result is false.
        boolean pressed = key.m_90859_();
        while (key.m_90859_()) {}
        return pressed && !key.m_90862_() && extension(key).getKeyConflictContext().isActive();
    }

    public static void discard(KeyMapping key) {
        while (key.m_90859_()) {}
    }

    /**
     * Drops queued clicks and the held state of every registered key whose
     * context is currently inactive.
     */
    public static void discardInactive() {
        for (KeyMapping key : REGISTERED)
            if (!extension(key).getKeyConflictContext().isActive()) {
                discard(key);
                // Applied after the queue is drained, to every inactive registered key on each
                // call.
                key.m_7249_(false);
            }
    }

    /**
     * Modifiers must be the same constant and keys equal, so CONTROL+K and plain K differ.
     */
    public static boolean sameShortcut(KeyMapping a, KeyMapping b) {
        return extension(a).getKeyModifier() == extension(b).getKeyModifier()
            && extension(a).getKey().equals(extension(b).getKey());
    }

    /**
     * Returns true at the first registered, non-m_90862_ key with the same shortcut whose context
     * and modifier are active; with nothing registered it is false.
     */
    @SuppressWarnings("deprecation")
    public static boolean blocksVanilla(KeyMapping vanilla) {
        for (KeyMapping ours : REGISTERED)
            if (!ours.m_90862_() && sameShortcut(ours, vanilla)
                && extension(ours).isConflictContextAndModifierActive()) return true;
        return false;
    }

    /**
     * While riding a submarine with no screen open, discards the clicks of all other
     * key mappings that share a shortcut with an active submarine key.
     */
    public static void suppressVanillaClicks() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft == null || minecraft.f_91074_ == null || minecraft.f_91080_ != null
            || !(minecraft.f_91074_.m_20202_() instanceof SubmarineEntity)) return;
        // Cleared first so keys whose contexts went inactive since the last call stop suppressing.
        for (Set<InputConstants.Key> keys : ACTIVE_INPUTS.values()) keys.clear();
        // Each active key is filed under its own modifier, so an active plain K discards a vanilla
        // plain K but not a vanilla CONTROL+K.
        for (KeyMapping ours : REGISTERED)
            if (!ours.m_90862_() && extension(ours).isConflictContextAndModifierActive())
                ACTIVE_INPUTS.get(extension(ours).getKeyModifier()).add(extension(ours).getKey());
        for (KeyMapping vanilla : minecraft.f_91066_.f_92059_) {
            // Skipping create's prefix keeps the mod's own keys from draining each other here.
            if (vanilla.m_90860_().startsWith("key.drabevan.")) continue;
            if (ACTIVE_INPUTS.get(extension(vanilla).getKeyModifier())
                .contains(extension(vanilla).getKey())) discard(vanilla);
        }
    }
}
