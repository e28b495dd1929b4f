// A stand-in for Forge's KeyModifier, written for this project.
package net.minecraftforge.client.settings;

public enum KeyModifier { CONTROL, SHIFT, ALT, NONE }
