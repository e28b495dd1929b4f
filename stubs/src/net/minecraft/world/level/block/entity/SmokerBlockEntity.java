// A stand-in for Minecraft's SmokerBlockEntity, written for this project.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Has no menu or recipe type, unlike Minecraft's.
 */
public class SmokerBlockEntity extends AbstractFurnaceBlockEntity {
    public SmokerBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.SMOKER, pos, state); }
    @Override protected Component getDefaultName() { return Component.translatable("container.smoker"); }
}
