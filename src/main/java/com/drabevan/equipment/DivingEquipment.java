/*
 * Runs per-player diving logic once per player tick, at the END phase. Each effect requires the
 * full four-piece set, checked slot by slot against item(i). On the client, it spawns bubble
 * particles while breathing would apply. On the server, it adds a swim-speed modifier and draws
 * air from the chestplate through breathe. Riding a SubmarineEntity suppresses the water check,
 * the fins bonus and breathing.
 */
package com.drabevan.equipment;

import com.drabevan.entity.SubmarineEntity;
import com.drabevan.registry.ModItems;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "drabevan")
public final class DivingEquipment {
    /**
     * Index i here matches index i of item(i): 0 is the mask, 1 the chestplate, 2 the leggings and
     * 3 the fins.
     */
    public static final EquipmentSlot[] SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    /**
     * A fixed id lets the tick find and remove its own modifier instead of adding a second copy.
     */
    private static final UUID SWIM = UUID.fromString("7bc3057a-ec26-4054-90d0-253bcd430271");

    /**
     * Any index other than 0, 1 or 2 falls through to the fins, so callers are expected to pass
     * 0..3.
     */
    public static Item item(int slot) {
        return switch (slot) {
            case 0 -> ModItems.DIVING_MASK.get();
            case 1 -> ModItems.DIVING_CHESTPLATE.get();
            case 2 -> ModItems.DIVING_LEGGINGS.get();
            default -> ModItems.DIVING_FINS.get();
        };
    }

    /**
     * True only when each of the four slots holds exactly its matching diving item; a missing or
     * swapped piece fails the check.
     */
    public static boolean complete(LivingEntity entity) {
        for (int i = 0; i < 4; i++) {
            if (entity.m_6844_(SLOTS[i]).m_41720_() != item(i)) return false;
        }
        return true;
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // Filtering on one phase keeps the particle, modifier and air drain from running twice per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        // Being aboard forces the water check false, so no bubbles or breathing happen inside a
        // submarine.
        boolean aboard = player.m_20202_() instanceof SubmarineEntity;
        boolean complete = complete(player);
        boolean water = !aboard && player.m_204029_(FluidTags.f_13131_);
        ItemStack tank = player.m_6844_(EquipmentSlot.CHEST);

        // On the client, this only spawns a bubble every 40 ticks while the tank is not empty,
        // then returns; every state change below runs on the server.
        if (player.m_9236_().f_46443_) {
            if (complete && water && DivingArmorItem.air(tank) > 0 && player.f_19797_ % 40 == 0) {
                // The bubble is placed 0.32 along the direction vector from m_146892_, then
                // lowered by 0.08 on y, and it drifts upward at 0.025.
                Vec3 mouth = player.m_146892_().m_82549_(player.m_20154_().m_82490_(0.32D));
                player.m_9236_().m_7106_(ParticleTypes.f_123795_,
                        mouth.f_82479_, mouth.f_82480_ - 0.08D, mouth.f_82481_, 0.0D, 0.025D, 0.0D);
            }
            return;
        }

        AttributeInstance swim = player.m_21051_(ForgeMod.SWIM_SPEED.get());
        if (swim != null) {
            // The fins use a different in-water check from the one that gates breathing, and
            // riding turns them off.
            boolean fins = complete && !aboard && player.m_20069_();
            // The modifier is added only when absent and removed only when present, so it never
            // stacks and it clears as soon as any condition lapses.
            if (fins && swim.m_22111_(SWIM) == null) {
                // MULTIPLY_TOTAL with 0.35 raises the final swim speed by 35%.
                swim.m_22118_(new AttributeModifier(SWIM, "Diving fins", 0.35D, AttributeModifier.Operation.MULTIPLY_TOTAL));
            }
            if (!fins && swim.m_22111_(SWIM) != null) {
                swim.m_22120_(SWIM);
            }
        }

        if (complete && water) {
            breathe(player);
        }
    }

    /**
     * Returns false if the set is incomplete, or the tank is empty and the player cannot build
     * instantly (creative). Such a player never draws air.
     */
    public static boolean breathe(Player player) {
        if (!complete(player)) return false;
        ItemStack tank = player.m_6844_(EquipmentSlot.CHEST);
        int air = DivingArmorItem.air(tank);
        if (air <= 0 && !player.m_150110_().f_35937_) return false;

        // Sets the air value to the result of m_6062_ on every successful call, so the tank stands
        // in for normal breath.
        player.m_20301_(player.m_6062_());
        // One second of tank air is spent every 20 ticks, so a full 600 lasts 12000 ticks. A
        // player with the ability flag is never drained.
        if (player.f_19797_ % 20 == 0 && !player.m_150110_().f_35937_) {
            DivingArmorItem.air(tank, air - 1);
            // Warnings fire as the tank drops to 60, 15 and 0 seconds; the message receives the
            // new value, air - 1.
            if (air == 61 || air == 16 || air == 1) {
                player.m_5661_(Component.m_237110_("message.drabevan.low_oxygen", air - 1), true);
            }
        }
        return true;
    }
}
