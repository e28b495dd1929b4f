// A stand-in for Minecraft's BlockStateProperties, written for this project.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

/**
 * Only a few of Minecraft's block state properties are here; the others the real class offers are
 * absent.
 */
public final class BlockStateProperties {
    public static final DirectionProperty HORIZONTAL_FACING = DirectionProperty.create("facing", d -> d.getAxis() != Direction.Axis.Y), f_61374_ = HORIZONTAL_FACING;
    public static final DirectionProperty FACING = DirectionProperty.create("facing", d -> true);
    public static final BooleanProperty LIT = BooleanProperty.create("lit"), f_61443_ = LIT;
    public static final BooleanProperty OPEN = BooleanProperty.create("open");
    public static final BooleanProperty POWERED = BooleanProperty.create("powered");
    public static final BooleanProperty OCCUPIED = BooleanProperty.create("occupied");
    public static final BooleanProperty WATERLOGGED = BooleanProperty.create("waterlogged"), f_61362_ = WATERLOGGED;
    public static final IntegerProperty LEVEL = IntegerProperty.create("level", 0, 15), f_61422_ = LEVEL;
    public static final EnumProperty<BedPart> BED_PART = EnumProperty.create("part", BedPart.class);
    public static final EnumProperty<ChestType> CHEST_TYPE = EnumProperty.create("type", ChestType.class);
    public static final EnumProperty<DoubleBlockHalf> DOUBLE_BLOCK_HALF = EnumProperty.create("half", DoubleBlockHalf.class), f_61401_ = DOUBLE_BLOCK_HALF;
    public static final EnumProperty<DoorHingeSide> DOOR_HINGE = EnumProperty.create("hinge", DoorHingeSide.class);
    private BlockStateProperties() {}
}
