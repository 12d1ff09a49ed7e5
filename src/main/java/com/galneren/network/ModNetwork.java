/*
 * Creates the mod's one network channel, binds each packet type to a numeric id with its encoder,
 * decoder and handler, and offers helpers for sending; register must have run before any helper
 * sends.
 */
package com.galneren.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    private static final String PROTOCOL="4";
    /**
     * Both sides accept a peer only when its version string equals PROTOCOL exactly, so changing
     * it makes mismatched clients and servers refuse to connect.
     */
    private static final SimpleChannel CHANNEL=NetworkRegistry.newSimpleChannel(new ResourceLocation("galneren","main"),()->PROTOCOL,PROTOCOL::equals,PROTOCOL::equals);
    private ModNetwork(){}
    public static void register(){
        // Ids are the wire discriminators and must match on client and server, so renumbering
        // breaks connections between builds.
        CHANNEL.registerMessage(0,AetherSyncPacket.class,AetherSyncPacket::encode,AetherSyncPacket::decode,AetherSyncPacket::handle);
        CHANNEL.registerMessage(1,SummonCommandPacket.class,SummonCommandPacket::encode,SummonCommandPacket::decode,SummonCommandPacket::handle);
        CHANNEL.registerMessage(2,WandSpecializationPacket.class,WandSpecializationPacket::encode,WandSpecializationPacket::decode,WandSpecializationPacket::handle);
        CHANNEL.registerMessage(3,SquadPanelPacket.class,SquadPanelPacket::encode,SquadPanelPacket::decode,SquadPanelPacket::handle,java.util.Optional.of(net.minecraftforge.network.NetworkDirection.PLAY_TO_CLIENT));
    }
    public static void sendToPlayer(ServerPlayer p,AetherSyncPacket m){CHANNEL.send(PacketDistributor.PLAYER.with(()->p),m);}
    /**
     * Package-private so that only network classes, such as the inspect handler, push a freshly
     * built panel snapshot.
     */
    static void sendSquadPanel(ServerPlayer p){CHANNEL.send(PacketDistributor.PLAYER.with(()->p),SquadPanelPacket.inspect(p));}
    public static void sendToServer(SummonCommandPacket m){CHANNEL.sendToServer(m);}
    public static void sendToServer(WandSpecializationPacket m){CHANNEL.sendToServer(m);}
}
