/*
 * Lists the trait kinds a wand can grant and applies each kind's passive upkeep to a player. tick
 * throttles itself to calls where the counter f_19797_ is a multiple of 10, then a switch picks
 * the effects for this constant. Most branches re-add a short hidden effect that lasts longer than
 * the 10-tick gap, so it stays active without interruption. LEGENDARY also feeds AetherData.
 */
package com.galneren.magic;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;

public enum TraitPattern
{
    ARCANE,
    DEFENSE,
    TELEPORT,
    FIRE,
    PHOENIX,
    INFERNO,
    FROST,
    STORM,
    MOBILITY,
    NATURE,
    HEALING,
    CONJURING,
    NECROMANCY,
    DRAIN,
    CELESTIAL,
    LEGENDARY;

    public void tick(Player player)
    {
        // Called every tick, this lets only every tenth call through, e.g. counter values 10, 20
        // and 30.
        if (player.f_19797_ % 10 != 0)
        {
            return;
        }
        switch (this)
        {
            // Arguments are effect, duration, amplifier 0 (level I), ambient true and visible
            // false. 220 ticks stays far above the refresh gap.
            case ARCANE -> player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 220, 0, true, false));
            // 15 ticks outlasts the 10-tick gap by 5, so the effect never lapses between
            // refreshes.
            case DEFENSE, CONJURING -> player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 15, 0, true, false));
            case TELEPORT -> player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 15, 0, true, false));
            case FIRE -> player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 15, 0, true, false));
            case PHOENIX ->
            {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 15, 0, true, false));
                // The 50-tick effect is added only on calls where m_6060_() is true.
                if (player.m_6060_())
                {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 50, 0, true, false));
                }
            }
            case INFERNO -> player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 15, 0, true, false));
            // Passes 0 to m_146917_ on every tenth tick.
            case FROST -> player.m_146917_(0);
            case STORM -> player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 15, 0, true, false));
            case MOBILITY ->
            {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 15, 0, true, false));
                // The second effect is added only while the value is below -0.45, so -0.5
                // qualifies and -0.3 doesn't.
                if (player.m_20184_().f_82480_ < -0.45D)
                {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 15, 0, true, false));
                }
            }
            case NATURE -> player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 50, 0, true, false));
            case HEALING, DRAIN -> player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 25, 0, true, false));
            case NECROMANCY -> player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 220, 0, true, false));
            case CELESTIAL -> player.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 15, 0, true, false));
            case LEGENDARY ->
            {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 15, 0, true, false));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 15, 0, true, false));
                // This branch is already limited to multiples of 10, so adding % 40 restores 1 on
                // every fourth pass (counters 40, 80, ...), and only for server-side players.
                if (player instanceof ServerPlayer serverPlayer && player.f_19797_ % 40 == 0)
                {
                    AetherData.restore(serverPlayer, 1);
                }
            }
        }
    }
}
