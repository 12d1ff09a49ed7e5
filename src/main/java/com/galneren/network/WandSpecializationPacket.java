/*
 * Lets a client ask the server to set a wand specialization, sent as a tier and a choice in two
 * integers. Handle takes the sending player and queues apply on the server thread. Apply checks
 * the held wand and the values, then the mastery rank, and then writes the choice into the stack's
 * tag.
 */
package com.galneren.network;

import com.galneren.item.WandItem;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public record WandSpecializationPacket(int tier, int choice) {
    public static void encode(WandSpecializationPacket packet, FriendlyByteBuf b) { b.m_130130_(packet.tier); b.m_130130_(packet.choice); }
    public static WandSpecializationPacket decode(FriendlyByteBuf b) { return new WandSpecializationPacket(b.m_130242_(), b.m_130242_()); }

    public static void handle(WandSpecializationPacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        var player = context.getSender();
        // A null sender means there is no server-side player, so nothing is applied, but the
        // packet is still marked as handled.
        if (player != null) context.enqueueWork(() -> apply(player, packet));
        context.setPacketHandled(true);
    }

    private static void apply(ServerPlayer player, WandSpecializationPacket packet) {
        ItemStack stack = player.m_21205_();
        // The request is dropped silently if the held item is not a WandItem, if the choice falls
        // outside the efficiency-to-potency range, or if the tier is not 1 or 2.
        if (!(stack.m_41720_() instanceof WandItem) || packet.choice < WandItem.SPECIALIZATION_EFFICIENCY || packet.choice > WandItem.SPECIALIZATION_POTENCY || packet.tier < 1 || packet.tier > 2) return;
        // Tier 1 needs rank 2 and tier 2 needs rank 3. For example, a rank-2 wand asking for tier
        // 2 gets the locked message and no change.
        int requiredRank = packet.tier == 1 ? 2 : 3;
        if (WandItem.masteryRank(stack) < requiredRank) {
            player.m_5661_(Component.m_237115_("message.galneren.specialization_locked").m_130940_(ChatFormatting.RED), true);
            return;
        }
        String tag = packet.tier == 1 ? "WondrousAttunedSpecialization" : "WondrousMasteredSpecialization";
        // If this tier's tag already reads nonzero, it keeps its value, so a set specialization is
        // never overwritten.
        if (stack.m_41784_().m_128451_(tag) != 0) return;
        stack.m_41784_().m_128405_(tag, packet.choice);
        String tier = packet.tier == 1 ? "Attuned" : "Mastered";
        // Any in-range choice other than efficiency is shown as Potency.
        String choice = packet.choice == WandItem.SPECIALIZATION_EFFICIENCY ? "Efficiency" : "Potency";
        player.m_5661_(Component.m_237110_("message.galneren.specialization_set", tier, choice).m_130940_(ChatFormatting.AQUA), true);
    }
}
