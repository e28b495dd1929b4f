// A stand-in for Minecraft's ServerPlayerGameMode, written for this project.
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    private final ServerPlayer player; private GameType mode = GameType.SURVIVAL;
    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }
    public GameType getGameModeForPlayer() { return mode; }
    public boolean isCreative() { return mode.isCreative(); }
    /**
     * Breaks the block as the player's left click does: refused for unbreakable blocks outside
     * creative and when the break event is canceled; the block hears of it first (playerWillDestroy).
     */
    public boolean destroyBlock(net.minecraft.core.BlockPos pos) {
        var level = player.serverLevel(); var state = level.getBlockState(pos);
        if (state.isAir() || !isCreative() && state.getDestroySpeed(level, pos) < 0) return false;
        if (net.minecraftforge.common.ForgeHooks.onBlockBreakEvent(level, mode, player, pos) < 0) return false;
        state.getBlock().m_5707_(level, pos, state, player);
        return level.destroyBlock(pos, !isCreative(), player);
    }
    /**
     * A right click on a block with the stack in the hand: unless the player sneaks with an item in
     * either hand, the block's use hook first (m_6227_, whose base for the main hand is the 1.21
     * useWithoutItem); if that did not consume the click, the stack's useOn. A creative player
     * keeps the stack's count.
     */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        BlockState state = level.getBlockState(hit.getBlockPos());
        boolean bypass = player.isShiftKeyDown() && (!player.getMainHandItem().isEmpty() || !player.getItemInHand(InteractionHand.OFF_HAND).isEmpty());
        if (!bypass) {
            InteractionResult used = state.getBlock().m_6227_(state, level, hit.getBlockPos(), player, hand, hit);
            if (used.consumesAction()) return used;
        }
        if (stack.isEmpty()) return InteractionResult.PASS;
        int count = stack.getCount();
        InteractionResult result = stack.useOn(new UseOnContext(player, hand, hit));
        if (isCreative()) stack.setCount(count);
        return result;
    }
    /** Sets the mode and the abilities that go with it. */
    public boolean changeGameModeForPlayer(GameType m) {
        if (m == mode) return false; mode = m; var a = player.getAbilities();
        a.instabuild = a.f_35937_ = m == GameType.CREATIVE; a.mayfly = a.invulnerable = m == GameType.CREATIVE || m == GameType.SPECTATOR; a.mayBuild = !m.isBlockPlacingRestricted();
        return true;
    }
}
