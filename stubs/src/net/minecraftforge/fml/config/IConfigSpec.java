// A stand-in for Forge's IConfigSpec, written for this project.
package net.minecraftforge.fml.config;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    /** Loads the values: the stand-in has no config files, so each takes its default. */
    void load();
    boolean isLoaded();
}
