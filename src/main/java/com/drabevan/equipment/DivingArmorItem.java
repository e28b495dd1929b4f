/*
 * Defines the dyeable armour pieces of the diving set and the oxygen store kept on a stack. One
 * shared material gives each piece its numbers by armour type. The item draws the vanilla leather
 * layer textures. The two static air methods read and write an "AirSeconds" integer through
 * ItemData, always clamped to 0..MAX_AIR. Only the chestplate's tooltip shows that air, as minutes
 * and seconds.
 */
package com.drabevan.equipment;

import com.drabevan.compat.ItemData;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.DyeableArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

public final class DivingArmorItem extends DyeableArmorItem {
    /**
     * Tank capacity in seconds. It is also what a stack with no stored value reports, and the
     * tooltip shows 600 as 10 minutes and 0 seconds.
     */
    public static final int MAX_AIR = 600;

    /**
     * All four pieces share this one instance. Each switch below covers every ArmorItem.Type, so
     * the switch expressions need no default branch.
     */
    public static final ArmorMaterial MATERIAL = new ArmorMaterial() {
        @Override
        public int m_266425_(ArmorItem.Type type) {
            return switch (type) {
                case HELMET -> 220;
                case CHESTPLATE -> 320;
                case LEGGINGS -> 300;
                case BOOTS -> 260;
            };
        }

        @Override
        public int m_7366_(ArmorItem.Type type) {
            return switch (type) {
                case HELMET, BOOTS -> 2;
                case CHESTPLATE -> 5;
                case LEGGINGS -> 4;
            };
        }

        @Override
        public int m_6646_() {
            return 10;
        }

        @Override
        public SoundEvent m_7344_() {
            return SoundEvents.f_11678_;
        }

        @Override
        public Ingredient m_6230_() {
            return Ingredient.m_43929_(Items.f_42454_, Items.f_151052_);
        }

        @Override
        public String m_6082_() {
            return "drabevan:diving";
        }

        @Override
        public float m_6651_() {
            return 1.0F;
        }

        @Override
        public float m_6649_() {
            return 0.0F;
        }
    };

    /**
     * The pieces differ only in armour type; the material and properties are the same.
     */
    public DivingArmorItem(ArmorItem.Type type) {
        super(MATERIAL, type, new Item.Properties());
    }

    @Override
    public int m_41121_(ItemStack stack) {
        // Undyed pieces use a dark teal default colour
        return m_41113_(stack) ? super.m_41121_(stack) : 0x193a4b;
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // Reuses the vanilla leather textures: leggings take layer 2 and every other slot takes
        // layer 1, and the "overlay" type adds a suffix. For example, LEGS with "overlay" gives
        // leather_layer_2_overlay.png.
        return "minecraft:textures/models/armor/leather_layer_" + (slot == EquipmentSlot.LEGS ? 2 : 1)
                + ("overlay".equals(type) ? "_overlay" : "") + ".png";
    }

    /**
     * A stack without an AirSeconds entry counts as a full tank. A stored value outside 0..600 is
     * clamped, so -5 reads as 0 and 900 reads as 600.
     */
    public static int air(ItemStack stack) {
        CompoundTag data = ItemData.get(stack);
        if (!data.m_128441_("AirSeconds")) return MAX_AIR;
        return Math.max(0, Math.min(MAX_AIR, data.m_128451_("AirSeconds")));
    }

    /**
     * Clamps before writing, so an overshooting refill stops at the cap: air(stack, 640) stores
     * 600. The tag is then handed back through ItemData.set.
     */
    public static void air(ItemStack stack, int seconds) {
        CompoundTag data = ItemData.get(stack);
        data.m_128405_("AirSeconds", Math.max(0, Math.min(MAX_AIR, seconds)));
        ItemData.set(stack, data);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flags) {
        super.m_7373_(stack, level, lines, flags);
        lines.add(Component.m_237115_("tooltip.drabevan.diving_set").m_130940_(ChatFormatting.GRAY));
        // Only the chestplate carries the oxygen line. The minutes and seconds come from integer
        // division and remainder, so 135 shows as 2 and 15.
        if (m_266204_() == ArmorItem.Type.CHESTPLATE) {
            lines.add(Component.m_237110_("tooltip.drabevan.oxygen",
                    air(stack) / 60, air(stack) % 60).m_130940_(ChatFormatting.AQUA));
        }
    }
}
