/*
 * Reads a client's squad request and acts on it on the server thread. The INSPECT value asks for a
 * panel refresh, while any in-range index picks a Command to run; both are rate-limited by a
 * game-time stamp kept in the player's persistent data.
 */
package com.galneren.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record SummonCommandPacket(int command) {
    public static final int INSPECT = -1;
    public static void encode(SummonCommandPacket m, FriendlyByteBuf b) { b.m_130130_(m.command); }
    public static SummonCommandPacket decode(FriendlyByteBuf b) { return new SummonCommandPacket(b.m_130242_()); }
    public static void handle(SummonCommandPacket m, Supplier<NetworkEvent.Context> c) {
        NetworkEvent.Context ctx = c.get(); ServerPlayer p = ctx.getSender();
        if (p != null && m.command == INSPECT) ctx.enqueueWork(() -> {
            long now = p.m_9236_().m_46467_();
            // An absent key reads as 0, so the first refresh passes; after that, refreshes are
            // spaced at least 8 ticks apart, so a request at tick 100 blocks others until tick
            // 108.
            if (now < p.getPersistentData().m_128454_("SquadPanelRefresh")) return;
            p.getPersistentData().m_128356_("SquadPanelRefresh", now + 8);
            ModNetwork.sendSquadPanel(p);
        });
        else if (p != null && m.command >= 0 && m.command < com.galneren.magic.SummonManager.Command.values().length)
            ctx.enqueueWork(() -> {
                long now = p.m_9236_().m_46467_();
                // Dead or spectating players cannot order, and orders are spaced 4 ticks apart.
                if (!p.m_6084_() || p.m_5833_() || now < p.getPersistentData().m_128454_("NextSquadOrder")) return;
                p.getPersistentData().m_128356_("NextSquadOrder", now + 4);
                com.galneren.magic.SummonManager.command(p, com.galneren.magic.SummonManager.Command.values()[m.command]);
            });
        c.get().setPacketHandled(true);
    }
}
