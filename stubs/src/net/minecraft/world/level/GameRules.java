// A stand-in for Minecraft's GameRules, written for this project.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores boolean rules per key, each starting at its key's default when first asked.
 */
public final class GameRules {
    public static final Key<BooleanValue> RULE_DOENTITYDROPS = new Key<>("doEntityDrops", true);
    public static final Key<BooleanValue> RULE_DOBLOCKDROPS = new Key<>("doTileDrops", true);
    public static final Key<BooleanValue> RULE_MOBGRIEFING = new Key<>("mobGriefing", true);
    private final Map<Key<?>, BooleanValue> values = new HashMap<>();
    public BooleanValue getRule(Key<BooleanValue> key) { return values.computeIfAbsent(key, k -> new BooleanValue(k.defaultValue)); }
    public boolean getBoolean(Key<BooleanValue> key) { return getRule(key).get(); }
    public record Key<T>(String id, boolean defaultValue) {}
    public static final class BooleanValue {
        private boolean value;
        BooleanValue(boolean v) { value = v; }
        public boolean get() { return value; }
        public void set(boolean v, net.minecraft.server.MinecraftServer server) { value = v; }
    }
}
