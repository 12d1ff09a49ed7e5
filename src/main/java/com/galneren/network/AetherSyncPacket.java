/*
 * Carries a player's current and maximum aether as two integers. Decode reads them back in the
 * same order that encode writes them, and handle then applies them to ClientAetherState on the
 * client.
 */
package com.galneren.network;

import com.galneren.client.ClientAetherState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record AetherSyncPacket(int aether, int maximum) {
    public static void encode(AetherSyncPacket packet, FriendlyByteBuf buffer) {
        // Decode reads aether first and maximum second, so swapping these two lines would swap the
        // values.
        buffer.m_130130_(packet.aether);
        buffer.m_130130_(packet.maximum);
    }

    public static AetherSyncPacket decode(FriendlyByteBuf buffer) {
        return new AetherSyncPacket(buffer.m_130242_(), buffer.m_130242_());
    }

    public static void handle(AetherSyncPacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The update is queued onto the main thread instead of running on the network thread, and
        // DistExecutor runs it only on the client side.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientAetherState.update(packet.aether, packet.maximum)));
        context.setPacketHandled(true);
    }
}
