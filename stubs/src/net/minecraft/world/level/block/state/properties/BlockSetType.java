// A stand-in for Minecraft's BlockSetType, written for this project: the material set a door is
// made of, by name.
package net.minecraft.world.level.block.state.properties;

public record BlockSetType(String name) {
    public static final BlockSetType IRON = new BlockSetType("iron"), f_271132_ = IRON;
}
