package com.galneren.magic;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;

/** A client and a server of the host in one process, with one player, for the tests beside it. */
abstract class ClientWorld {
    MinecraftServer server = new MinecraftServer();
    ServerLevel level = server.m_129783_();
    ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "P"));
    Minecraft mc = Minecraft.m_91087_();

    @BeforeAll static void load() { ModLoader.load(Dist.CLIENT); }

    void t(int n) { for (int i = 0; i < n; i++) { server.m_5705_(() -> true); mc.m_91398_(); } }
}
