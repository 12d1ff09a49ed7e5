/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraftforge.network;

import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;

/**
 * Only PLAYER and SERVER exist here; Forge also offers targets such as ALL, DIMENSION and
 * TRACKING_ENTITY.
 */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(s -> s.get(), NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(s -> null, NetworkDirection.PLAY_TO_SERVER);

    private final Function<Supplier<T>, ServerPlayer> receiver;
    private final NetworkDirection direction;

    public PacketDistributor(Function<Supplier<T>, ServerPlayer> receiver, NetworkDirection direction) {
        this.receiver = receiver;
        this.direction = direction;
    }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(direction, receiver.apply(input)); }

    public PacketTarget noArg() { return with(() -> null); }

    /** Where a message goes: the direction, and for server-to-client the receiving player. */
    public static class PacketTarget {
        private final NetworkDirection direction;
        private final ServerPlayer player;

        public PacketTarget(NetworkDirection direction, ServerPlayer player) {
            this.direction = direction;
            this.player = player;
        }

        public NetworkDirection getDirection() { return direction; }

        public ServerPlayer getPlayer() { return player; }
    }
}
