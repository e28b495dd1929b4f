// A stand-in for Minecraft's TooltipFlag, written for this project: whether a tooltip shows its
// advanced lines.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false, ADVANCED = () -> true;
    boolean isAdvanced();
}
