/*
 * Places a submarine entity in the world when the player uses a submarine item while aiming at a
 * water source block. The item's variant number chooses the entity type, and the same number is
 * copied onto the new entity. Aim, fit and overlap checks run on both client and server. Binding
 * to a stored cabin, naming, spawning, recording in CabinData and using up the item happen only on
 * the server, and in that order.
 */
package com.drabevan.item;

import com.drabevan.cabin.CabinData;
import com.drabevan.cabin.CabinService;
import com.drabevan.compat.ItemData;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.registry.ModEntities;

import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * A submarine item for one hull variant, chosen when the item is registered.
 */
public final class SubmarineItem extends Item {
    /**
     * The variant passed to the spawned entity; 7 also switches the entity type to the leviathan.
     */
    private final int variant;
    public SubmarineItem(Properties properties, int variant) { super(properties); this.variant = variant; }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack item = player.getItemInHand(hand);
        // SOURCE_ONLY lets the ray stop on a water source block rather than passing through to the
        // floor beneath it.
        BlockHitResult hit = getPlayerPOVHitResult(level, player, ClipContext.Fluid.SOURCE_ONLY);
        // Fails unless the ray hit a block holding water and the player is outside the cabin
        // dimension.
        if (hit.getType() != HitResult.Type.BLOCK || !level.getFluidState(hit.getBlockPos()).is(FluidTags.WATER) || level.dimension() == CabinService.DIMENSION) return InteractionResultHolder.fail(item);
        // Variant 7 creates a LEVIATHAN and every other variant a SIMPLE_SUBMARINE; create can
        // return null, and that also fails.
        SubmarineEntity sub = (variant == 7 ? ModEntities.LEVIATHAN : ModEntities.SIMPLE_SUBMARINE).get().create(level); if (sub == null) return InteractionResultHolder.fail(item);
        // setPos moves the bounding box too, so the fit and overlap checks below test the box at
        // the hit point.
        sub.setVariant(variant); sub.restoreItem(item); sub.setPos(hit.getLocation()); sub.setYRot(player.getYRot());
        // Fails if the hull does not fit or its box touches another submarine; only a server
        // player is told "space".
        if (!sub.canFit(sub.getX(), sub.getY(), sub.getZ(), sub.getYRot(), player) || !level.getEntities(sub, sub.getBoundingBox(), e -> e instanceof SubmarineEntity).isEmpty()) { if (player instanceof ServerPlayer sp) CabinService.tell(sp, "space"); return InteractionResultHolder.fail(item); }
        if (!level.isClientSide) {
            // A stored cabin may only be bound to one submarine at a time
            if (ItemData.has(item) && ItemData.get(item).hasUUID("CabinId")) {
                // An active entry for the cabin id means another submarine already holds that
                // cabin, so the placement is refused with "duplicate".
                UUID id = ItemData.get(item).getUUID("CabinId"); CabinData.Entry e = CabinData.get(level.getServer()).entries.get(id); if (e != null && e.active) { CabinService.tell((ServerPlayer) player, "duplicate"); return InteractionResultHolder.fail(item); }
                sub.setCabinId(id);
            }
            if (item.has(DataComponents.CUSTOM_NAME)) sub.setCustomName(item.getHoverName());
            // If the world refuses the entity, the item is not used up.
            if (!level.addFreshEntity(sub)) return InteractionResultHolder.fail(item);
            // The cabin entry is ensured only after a successful spawn. Creative players keep a
            // plain item, but an item carrying a cabin id is always used up, so the same cabin
            // cannot be placed twice.
            CabinData.get(level.getServer()).ensure(sub); if (!player.getAbilities().instabuild || (ItemData.has(item) && ItemData.get(item).hasUUID("CabinId"))) item.shrink(1);
        }
        // Returns SUCCESS on the client and CONSUME on the server.
        return InteractionResultHolder.sidedSuccess(item, level.isClientSide);
    }
}
