// A stand-in for Minecraft's RegistryAccess, written for this project: the registries are the
// global Forge ones, so one access serves every level.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess EMPTY = new RegistryAccess() {};
}
