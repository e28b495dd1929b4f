// A stand-in for Forge's ModConfig, written for this project.
package net.minecraftforge.fml.config;

public final class ModConfig {
    private final Type type; private final IConfigSpec<?> spec;
    public ModConfig(Type type, IConfigSpec<?> spec) { this.type = type; this.spec = spec; }
    public Type getType() { return type; }
    public IConfigSpec<?> getSpec() { return spec; }
    public enum Type { COMMON, CLIENT, SERVER, STARTUP }
}
