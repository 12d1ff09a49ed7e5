/*
 * Carries a squad snapshot from server to client. inspect builds it from a server player, encode
 * and decode write and read the three fields in the same order, and handle passes it to the client
 * screen on the main thread.
 */
package com.galneren.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Client-addressed state for the command panel. */
public record SquadPanelPacket(int nearby, int shape, long readyAt) {
    public static SquadPanelPacket inspect(ServerPlayer p) {
        // Counts live minions owned by the player. The box grown by 32 only pre-filters; the
        // distance test against 1024, which is 32 squared, makes the final cut.
        int nearby = p.m_9236_().m_6443_(com.galneren.entity.WondrousMinionEntity.class,
            p.m_20191_().m_82400_(32),
            m -> m.m_6084_() && m.m_20280_(p) <= 1024
                && com.galneren.magic.SummonManager.isOwnedBy(m, p.m_20148_())).size();
        return new SquadPanelPacket(nearby, com.galneren.magic.SquadFormation.selected(p).ordinal(),
            p.getPersistentData().m_128454_("SquadSpecialReady"));
    }
    public static void encode(SquadPanelPacket m, FriendlyByteBuf b) { b.m_130130_(m.nearby); b.m_130130_(m.shape); b.writeLong(m.readyAt); }
    public static SquadPanelPacket decode(FriendlyByteBuf b) { return new SquadPanelPacket(b.m_130242_(), b.m_130242_(), b.readLong()); }
    public static void handle(SquadPanelPacket m, Supplier<NetworkEvent.Context> c) {
        NetworkEvent.Context ctx = c.get();
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
            () -> () -> com.galneren.client.SummonCommandScreen.update(m)));
        ctx.setPacketHandled(true);
    }
}
