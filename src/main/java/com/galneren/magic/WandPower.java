/*
 * Contract for one wand power: its cost and cast behaviour per CastMode, four description texts,
 * and defaults for the cast gate, name, legendary flag and targeting.
 */
package com.galneren.magic;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public interface WandPower
{
    int cost(CastMode mode);

    /**
     * Default lets every cast through; implementations override it to block a cast.
     */
    default boolean canCast(ServerPlayer player, ItemStack stack, CastMode mode)
    {
        return true;
    }

    void cast(ServerPlayer player, ItemStack stack, CastMode mode);

    void tickTrait(Player player);

    Component primaryDescription();

    Component alternateDescription();

    Component chargedDescription();

    Component traitDescription();

    @Nullable
    default Component customName()
    {
        // Null means the power supplies no name of its own.
        return null;
    }

    default boolean legendary()
    {
        return false;
    }

    default boolean requiresTarget(CastMode mode)
    {
        return false;
    }

    default double targetRange(CastMode mode)
    {
        // Same 20-block range for every mode unless overridden.
        return 20.0D;
    }
}
