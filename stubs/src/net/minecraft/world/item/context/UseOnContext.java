// A stand-in for Minecraft's UseOnContext, written for this project: a player using the item in a
// hand on the block a hit names.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    private final Player player; private final InteractionHand hand; private final BlockHitResult hit;
    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) { this.player = player; this.hand = hand; this.hit = hit; }
    public Player getPlayer() { return player; }
    public Player m_43723_() { return getPlayer(); }
    public InteractionHand getHand() { return hand; }
    protected BlockHitResult getHitResult() { return hit; }
    /**
     * Read from the player's hand on each call, where Minecraft's context keeps the stack it was
     * built with.
     */
    public ItemStack getItemInHand() { return player.getItemInHand(hand); }
    public ItemStack m_43722_() { return getItemInHand(); }
    public Level getLevel() { return player.level(); }
    public Level m_43725_() { return getLevel(); }
    public BlockPos getClickedPos() { return hit.getBlockPos(); }
    public BlockPos m_8083_() { return getClickedPos(); }
    public Direction getClickedFace() { return hit.getDirection(); }
    public Direction m_43719_() { return getClickedFace(); }
    /** The horizontal way the player faces. */
    public Direction getHorizontalDirection() { return Direction.fromYRot(player.getYRot()); }
    public Direction m_8125_() { return getHorizontalDirection(); }
}
