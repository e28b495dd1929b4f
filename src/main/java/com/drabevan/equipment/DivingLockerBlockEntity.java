/*
 * Keeps a four-slot store of diving pieces and runs an air compressor that refills a nearby
 * player's chestplate. Using the locker swaps pieces between the player and the slots; if nothing
 * moved, it may start the compressor or show help. Each tick eases the door value toward open
 * while openTicks lasts. On the server, it adds 60 seconds of air every 20 game ticks while the
 * refill player stays near, out of water and fully equipped. Door and compressor timers reach
 * clients through block events 1 and 2, and the slots and the initialized flag are saved in the
 * tag.
 */
package com.drabevan.equipment;

import com.drabevan.registry.ModBlockEntities;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class DivingLockerBlockEntity extends BlockEntity {
    /**
     * Set by the first use or by seeding, so seedKit fills slots only once per locker.
     */
    private boolean initialized;
    /**
     * The door value moves toward 1 while openTicks is positive and back toward 0 afterwards;
     * previousDoor keeps the value from the previous tick.
     */
    public float door;
    public float previousDoor;
    public int openTicks;
    public int compressorTicks;
    /**
     * This field and compressorTicks are not written to the tag, so after a reload no compressor
     * run is in progress.
     */
    private UUID refillPlayer;

    /**
     * Slot i holds the piece for DivingEquipment.SLOTS[i]. Every content change routes through
     * changed(), so the locker is marked for saving and, on the server, sent to clients.
     */
    public final SimpleContainer inventory = new SimpleContainer(4) {
        @Override
        public void m_6596_() {
            super.m_6596_();
            DivingLockerBlockEntity.this.changed();
        }
    };

    public DivingLockerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DIVING_LOCKER.get(), pos, state);
    }

    /**
     * Marks the locker for saving, then on the server sends a block update with the same old and
     * new state and flag 3 so clients get the new contents.
     */
    private void changed() {
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    /**
     * Puts a fresh piece only into empty slots, and only the first time.
     */
    public void seedKit() {
        if (initialized) return;
        initialized = true;
        for (int i = 0; i < 4; i++) {
            if (inventory.m_8020_(i).m_41619_()) inventory.m_6836_(i, new ItemStack(DivingEquipment.item(i)));
        }
        changed();
    }

    public void use(Player player) {
        // Any use counts as initialization, so a later seedKit will not refill slots the player
        // has emptied.
        initialized = true;
        openTicks = 65;
        // Block event 1 with 65 starts the door timer on clients too.
        f_58857_.m_7696_(f_58858_, m_58900_().m_60734_(), 1, 65);
        ItemStack held = player.m_21205_();
        // storing only picks which message is shown.
        boolean storing = player.m_6144_() || held.m_41720_() instanceof DivingArmorItem;
        boolean changed = false;

        if (held.m_41720_() instanceof DivingArmorItem) {
            for (int i = 0; i < 4; i++) {
                // A held piece goes into its own slot only if that slot is empty; a single item is
                // split off the held stack.
                if (held.m_41720_() == DivingEquipment.item(i) && inventory.m_8020_(i).m_41619_()) {
                    inventory.m_6836_(i, held.m_41620_(1));
                    changed = true;
                    break;
                }
            }
        } else if (held.m_41619_()) {
            for (int i = 0; i < 4; i++) {
                ItemStack worn = player.m_6844_(DivingEquipment.SLOTS[i]);
                ItemStack stored = inventory.m_8020_(i);
                // Sneaking with an empty hand stores each worn diving piece whose slot is free.
                // Without sneaking, each empty armour slot takes its stored piece out of the
                // locker.
                if (player.m_6144_()) {
                    if (worn.m_41720_() == DivingEquipment.item(i) && stored.m_41619_()) {
                        inventory.m_6836_(i, worn);
                        player.m_8061_(DivingEquipment.SLOTS[i], ItemStack.f_41583_);
                        changed = true;
                    }
                } else if (worn.m_41619_() && !stored.m_41619_()) {
                    player.m_8061_(DivingEquipment.SLOTS[i], inventory.m_8016_(i));
                    changed = true;
                }
            }
        }

        if (changed) {
            changed();
            f_58857_.m_5594_(null, f_58858_, SoundEvents.f_11678_, SoundSource.BLOCKS, 0.8F, 0.9F);
            tell(player, storing ? "diving_stored" : "diving_equipped");
            m_6596_();
            return;
        }

        // Reached only when nothing moved. A fully equipped, non-sneaking player whose tank is
        // below 600 starts a refill.
        if (DivingEquipment.complete(player) && DivingArmorItem.air(player.m_6844_(EquipmentSlot.CHEST)) < DivingArmorItem.MAX_AIR && !player.m_6144_()) {
            // The player must be out of water and the fluid check at the locker must pass;
            // otherwise only the dry message is shown.
            if (!player.m_20069_() && f_58857_.m_6425_(f_58858_).m_76178_()) {
                refillPlayer = player.m_20148_();
                // A run lasts at most 200 ticks, and block event 2 mirrors the timer to clients.
                compressorTicks = 200;
                f_58857_.m_7696_(f_58858_, m_58900_().m_60734_(), 2, 200);
                tell(player, "compressor_start");
            } else {
                tell(player, "compressor_dry");
                return;
            }
            m_6596_();
            return;
        }

        tell(player, "locker_help");
        m_6596_();
    }

    public static void tick(Level level, BlockPos pos, BlockState state, DivingLockerBlockEntity locker) {
        // Door easing and the countdowns run on both sides; the refill itself runs only on the
        // server.
        locker.previousDoor = locker.door;
        // Covers 18% of the remaining gap per tick. From closed, the door reads 0.18, then 0.3276.
        locker.door += ((locker.openTicks > 0 ? 1.0F : 0.0F) - locker.door) * 0.18F;
        if (locker.openTicks > 0) locker.openTicks--;
        if (locker.compressorTicks <= 0) return;
        locker.compressorTicks--;
        if (level.f_46443_) return;

        Player player = locker.refillPlayer == null ? null : level.m_46003_(locker.refillPlayer);
        // Ends the run if the player is gone, farther than 3 blocks from the block centre (squared
        // distance over 9), in water, missing a piece, or the fluid check fails. Event 2 with 0
        // stops clients as well.
        if (player == null || player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) > 9.0D
                || player.m_20069_() || !DivingEquipment.complete(player) || !level.m_6425_(pos).m_76178_()) {
            locker.compressorTicks = 0;
            level.m_7696_(pos, state.m_60734_(), 2, 0);
            return;
        }
        // Refills land on world game-time multiples of 20, each adding 60 seconds, so 480 becomes
        // 540. A 200-tick run reaches at most 10 such steps.
        if (level.m_46467_() % 20L == 0L) {
            ItemStack tank = player.m_6844_(EquipmentSlot.CHEST);
            DivingArmorItem.air(tank, DivingArmorItem.air(tank) + 60);
            level.m_5594_(null, pos, SoundEvents.f_12312_, SoundSource.BLOCKS, 0.18F, 1.5F);
            // air() clamps at 600, so reaching exactly MAX_AIR ends the run early with a message.
            if (DivingArmorItem.air(tank) == DivingArmorItem.MAX_AIR) {
                locker.compressorTicks = 0;
                level.m_7696_(pos, state.m_60734_(), 2, 0);
                tell(player, "compressor_full");
            }
        }
    }

    // Block event ids: 1 syncs the door timer, 2 syncs the compressor timer
    @Override
    public boolean m_7531_(int id, int value) {
        if (id == 1) {
            openTicks = value;
            return true;
        }
        if (id == 2) {
            compressorTicks = value;
            return true;
        }
        return super.m_7531_(id, value);
    }

    private static void tell(Player player, String key) {
        player.m_5661_(Component.m_237115_("message.drabevan." + key), true);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        initialized = tag.m_128471_("Initialized");
        // Always loads into exactly four slots, and a slot with no saved entry stays empty.
        NonNullList<ItemStack> items = NonNullList.m_122780_(4, ItemStack.f_41583_);
        ContainerHelper.m_18980_(tag, items);
        for (int i = 0; i < 4; i++) inventory.m_6836_(i, items.get(i));
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_("Initialized", initialized);
        NonNullList<ItemStack> items = NonNullList.m_122780_(4, ItemStack.f_41583_);
        for (int i = 0; i < 4; i++) items.set(i, inventory.m_8020_(i));
        ContainerHelper.m_18973_(tag, items);
    }

    @Override
    public CompoundTag m_5995_() {
        return m_187482_();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public AABB getRenderBoundingBox() {
        // Stretches one block up and down and half a block sideways around the position, so the
        // box covers the locker's upper half.
        return new AABB(f_58858_).m_82377_(0.5D, 1.0D, 0.5D);
    }

    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
