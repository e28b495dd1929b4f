// A stand-in for Minecraft's ItemUtils, written for this project.
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

public final class ItemUtils {
    /** What the hand holds after one of the held items was filled into the result: the result itself if
     *  that was the last one, else the rest, the result going to the inventory (or the ground). A player
     *  in creative keeps the held stack and gets the result only if it has none like it. */
    public static ItemStack createFilledResult(ItemStack held, Player player, ItemStack result) {
        if (player.getAbilities().instabuild) { if (player.getInventory().findSlotMatchingItem(result) < 0) player.getInventory().add(result); return held; }
        held.shrink(1);
        if (held.isEmpty()) return result;
        if (!player.getInventory().add(result)) player.spawnAtLocation(result);
        return held;
    }
    public static ItemStack m_41813_(ItemStack held, Player player, ItemStack result) { return createFilledResult(held, player, result); }
    private ItemUtils() {}
}
