// A stand-in for Minecraft's ChatFormatting, written for this project: the text colours the mod
// gives its tooltips, each with its legacy code character.
package net.minecraft;

public enum ChatFormatting {
    GRAY('7'), AQUA('b');
    private final char code;
    ChatFormatting(char code) { this.code = code; }
    public char getChar() { return code; }
    @Override public String toString() { return "\u00a7" + code; }
}
