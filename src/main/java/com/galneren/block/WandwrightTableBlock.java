/*
 * Extends the wondrous crafting table so that a sneaking player holding one of three ritual items
 * spawns a named boss on top of the block instead of opening the menu. On the server, the held
 * item decides the entity type, name, base health and persistent tags. Health is scaled by the
 * boss health config, the mob is added to the level, one item is consumed unless the player's flag
 * is set, and a sound and message follow. Any other use falls through to the parent menu.
 */
package com.galneren.block;

import com.galneren.WondrousConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public final class WandwrightTableBlock extends WondrousCraftingTableBlock {
    public WandwrightTableBlock(BlockBehaviour.Properties properties) {
        // Passes the translation key that becomes the crafting screen title.
        super(properties, "container.galneren.wandwrights_table");
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                     Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        // Sneak-using one of the ritual items summons a boss instead of opening the table.
        if (!player.m_6144_() || !(held.m_150930_(Items.f_220224_) || held.m_150930_(Items.f_151041_) || held.m_150930_(Items.f_42686_))) {
            return super.m_6227_(state, level, pos, player, hand, hit);
        }

        // Spawning happens only on the server; the client skips this block but still returns from
        // the same final call.
        if (level instanceof ServerLevel serverLevel) {
            // f_151041_ selects f_20509_, and the other two ritual items share f_20568_.
            Mob boss = held.m_150930_(Items.f_151041_)
                    ? EntityType.f_20509_.m_20615_(serverLevel)
                    : EntityType.f_20568_.m_20615_(serverLevel);
            // If creation yields null, nothing is spawned, no item is consumed and no message is
            // sent.
            if (boss != null) {
                // Centers the boss on top of the block at x+0.5, y+1.0, z+0.5, with a yaw 180
                // degrees off the player's.
                boss.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_() + 1.0D, pos.m_123343_() + 0.5D,
                        player.m_146908_() + 180.0F, 0.0F);
                String bossName = held.m_150930_(Items.f_151041_) ? "The Tempest Sovereign"
                        : held.m_150930_(Items.f_42686_) ? "The First Wandwright" : "The Unbound Apprentice";
                boss.m_6593_(Component.m_237113_(bossName).m_130940_(ChatFormatting.LIGHT_PURPLE));
                boss.m_20340_(true);
                boss.m_21530_();
                if (boss.m_21051_(Attributes.f_22276_) != null) {
                    // The base is 220 for f_42686_ and 100 otherwise; with a scale of 1.5 this
                    // gives 330 or 150.
                    double base = held.m_150930_(Items.f_42686_) ? 220.0D : 100.0D;
                    boss.m_21051_(Attributes.f_22276_).m_22100_(base * WondrousConfig.BOSS_HEALTH_SCALE.get());
                }
                boss.m_21153_(boss.m_21233_());
                // f_220224_ marks a miniboss, while the other two become realm bosses whose id
                // string matches their display name.
                if (held.m_150930_(Items.f_220224_)) {
                    boss.getPersistentData().m_128379_("WondrousMiniboss", true);
                } else {
                    boss.getPersistentData().m_128379_("WondrousRealmBoss", true);
                    boss.getPersistentData().m_128359_("WondrousBossId",
                            held.m_150930_(Items.f_151041_) ? "tempest_sovereign" : "first_wandwright");
                }
                // Only phantom-type mobs get this extra call.
                if (boss instanceof Phantom phantom) {
                    phantom.m_33108_(6);
                }
                serverLevel.m_7967_(boss);
                // One item is consumed unless f_35937_ is set on the player's m_150110_ value.
                if (!player.m_150110_().f_35937_) {
                    held.m_41774_(1);
                }
                serverLevel.m_5594_(null, pos, SoundEvents.f_11868_, SoundSource.HOSTILE, 1.0F, 0.75F);
                player.m_5661_(Component.m_237113_(bossName + " answers the ritual!")
                        .m_130940_(ChatFormatting.LIGHT_PURPLE), false);
            }
        }
        // Reached on both sides, even when the boss was null, so a use that matches the ritual
        // condition never opens the table.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
