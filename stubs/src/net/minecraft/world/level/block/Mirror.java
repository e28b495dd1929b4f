// A stand-in for Minecraft's Mirror, written for this project: LEFT_RIGHT swaps north and south,
// FRONT_BACK swaps east and west.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;
    /** The turn that takes the facing to its mirror image: half a turn on the mirrored axis, none across it. */
    public Rotation getRotation(Direction facing) {
        Direction.Axis flipped = this == LEFT_RIGHT ? Direction.Axis.Z : this == FRONT_BACK ? Direction.Axis.X : null;
        return facing.getAxis() == flipped ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
    public Rotation m_54846_(Direction facing) { return getRotation(facing); }
}
