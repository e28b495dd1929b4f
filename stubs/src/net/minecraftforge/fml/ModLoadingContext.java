// A stand-in for Forge's ModLoadingContext, written for this project.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Keeps registered configs in one list; unlike Forge, a passed file name is ignored.
 */
public final class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    final List<ModConfig> configs = new ArrayList<>();
    public static ModLoadingContext get() { return INSTANCE; }
    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec) { configs.add(new ModConfig(type, spec)); }
    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec, String fileName) { registerConfig(type, spec); }
    public List<ModConfig> configs() { return List.copyOf(configs); }
}
