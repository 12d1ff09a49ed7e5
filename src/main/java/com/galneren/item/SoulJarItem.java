/*
 * Routes soul jar interactions to CompanionArchive. A plain use passes the held stack to use. An
 * entity interaction passes that stack and the target to bind, but only when m_6144_ is true and
 * the target is a WondrousMinionEntity. Both calls run only for a ServerPlayer, while the client
 * still receives a result. The tooltip reads the fragment count stored in the stack's tag under
 * SOULS.
 */
package com.galneren.item;

import com.galneren.entity.WondrousMinionEntity;
import com.galneren.magic.CompanionArchive;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class SoulJarItem extends Item {
    /**
     * Public tag key for the fragment count, so other code can read and write the same entry the
     * tooltip shows.
     */
    public static final String SOULS = "WondrousSouls";
    public SoulJarItem(Properties properties) { super(properties); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (player instanceof ServerPlayer server) CompanionArchive.use(server, player.m_21120_(hand));
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Any other target, or m_6144_ being false, returns PASS, so the interaction is left to
        // other handlers and bind is not called.
        if (!player.m_6144_() || !(target instanceof WondrousMinionEntity minion)) return InteractionResult.PASS;
        if (player instanceof ServerPlayer server) CompanionArchive.bind(server, player.m_21120_(hand), minion);
        return InteractionResult.m_19078_(player.m_9236_().f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> lines, TooltipFlag flag) {
        // The 64 is only display text; nothing in this method caps or checks the stored count.
        lines.add(Component.m_237113_("Soul Fragments: " + stack.m_41784_().m_128451_(SOULS) + "/64").m_130940_(ChatFormatting.DARK_AQUA));
        lines.add(Component.m_237113_("Captures fragments from hostile creatures defeated nearby.").m_130940_(ChatFormatting.GRAY));
    }
}
