// A stand-in for Minecraft's BlockPlaceContext, written for this project: where a block item puts
// its block, the clicked block if that can be replaced, else the one against the clicked face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public class BlockPlaceContext extends UseOnContext {
    private final boolean replaceClicked; private final BlockPos placeAt;
    public BlockPlaceContext(UseOnContext context) {
        super(context.getPlayer(), context.getHand(), context.getHitResult());
        replaceClicked = getLevel().getBlockState(super.getClickedPos()).canBeReplaced(this);
        placeAt = replaceClicked ? super.getClickedPos() : super.getClickedPos().relative(getClickedFace());
    }
    @Override public BlockPos getClickedPos() { return placeAt; }
    public boolean replacingClickedOnBlock() { return replaceClicked; }
    /** Of the six directions, the one nearest the way the player looks. */
    public Direction getNearestLookingDirection() {
        Vec3 v = getPlayer().getLookAngle(); double ax = Math.abs(v.x), ay = Math.abs(v.y), az = Math.abs(v.z);
        return ax >= ay && ax >= az ? (v.x > 0 ? Direction.EAST : Direction.WEST) : ay >= az ? (v.y > 0 ? Direction.UP : Direction.DOWN) : (v.z > 0 ? Direction.SOUTH : Direction.NORTH);
    }
    /** The block where it would go can be replaced. */
    public boolean canPlace() { return replaceClicked || getLevel().getBlockState(placeAt).canBeReplaced(this); }
}
