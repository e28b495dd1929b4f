/*
 * Keeps a WATER level from 0 to 3 and trades it for items the player holds in m_6227_. Each
 * accepted case picks the next level, the item handed back and a sound, then applies all three
 * only when level.f_46443_ is false. A held item that matches no case returns PASS.
 */
package com.drabevan.cabin;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

public final class GalleySinkBlock extends InteriorBlock {

    /**
     * Fill level from 0 to 3; m_6227_ only ever raises it to 3, drops it to 0 or lowers it by one.
     */
    public static final IntegerProperty WATER = IntegerProperty.m_61631_("water", 0, 3);

    public GalleySinkBlock() {
        super(Kind.SINK);
        m_49959_(m_49966_().m_61124_(WATER, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        // WATER must be added here so that the constructor's default of 0 and m_6227_ can read and
        // set it.
        builder.m_61104_(WATER);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        if (player.m_5833_()) {
            return InteractionResult.PASS;
        }

        ItemStack held = player.m_21120_(hand);
        int water = state.m_61143_(WATER);
        int next = water;
        ItemStack filled;
        SoundEvent sound;

        // Cases are tried in order and each needs a matching level; for example, f_42590_ at WATER
        // 2 gives next 1 and an f_42589_ stack carrying Potions.f_43599_.
        if (held.m_150930_(Items.f_42447_) && water < 3) {
            next = 3;
            filled = new ItemStack(Items.f_42446_);
            sound = SoundEvents.f_11778_;
        } else if (held.m_150930_(Items.f_42446_) && water == 3) {
            next = 0;
            filled = new ItemStack(Items.f_42447_);
            sound = SoundEvents.f_11781_;
        } else if (held.m_150930_(Items.f_42590_) && water > 0) {
            next = water - 1;
            filled = PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43599_);
            sound = SoundEvents.f_11770_;
        } else if (held.m_150930_(Items.f_42447_)
            || held.m_150930_(Items.f_42446_)
            || held.m_150930_(Items.f_42590_)) {
            // A recognised item whose level test failed, such as f_42447_ at WATER 3 or f_42590_
            // at WATER 0, returns m_19078_ rather than PASS but changes nothing.
            return InteractionResult.m_19078_(level.f_46443_);
        } else {
            return InteractionResult.PASS;
        }

        if (!level.f_46443_) {
            // m_41813_ receives the held stack, the player and the new item, and its result
            // replaces the stack in that hand.
            player.m_21008_(hand, ItemUtils.m_41813_(held, player, filled));
            level.m_7731_(pos, state.m_61124_(WATER, next), 3);
            level.m_5594_(null, pos, sound, SoundSource.BLOCKS, 0.7F, 1.0F);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
