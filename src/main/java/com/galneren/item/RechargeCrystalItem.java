/*
 * Restores 20 Aether when used by a ServerPlayer, unless AetherData already reports the player at
 * or above maximum, in which case it only shows a message and returns m_19100_. The client side
 * skips every check and returns m_19092_ with the held stack.
 */
package com.galneren.item;

import com.galneren.magic.AetherData;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class RechargeCrystalItem extends Item {
    public RechargeCrystalItem(Properties properties) { super(properties); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player instanceof ServerPlayer serverPlayer) {
            // The >= comparison treats a value above max as full too, so restore is never called
            // in that case.
            if (AetherData.get(player) >= AetherData.max(player)) {
                player.m_5661_(Component.m_237113_("Your Aether is already full."), true);
                return InteractionResultHolder.m_19100_(stack);
            }
            AetherData.restore(serverPlayer, 20);
            // Reached only after a successful restore; the full-Aether branch returns before this
            // call and before the sound.
            player.m_36335_().m_41524_(this, 100);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12376_, SoundSource.PLAYERS, 0.7f, 1.4f);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
