// Stand-in for Forge 47's net.minecraftforge.network.simple.SimpleChannel: a loopback channel between the client
// and the integrated server. Each message is encoded with its id into a FriendlyByteBuf when sent, and decoded by
// that id and handed to its handler when the other side next receives, as over a real connection.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int id, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) { }

    // what each side has yet to receive, in the order it was sent
    private static final Map<NetworkDirection, Queue<Runnable>> IN_FLIGHT = Map.of(
            NetworkDirection.PLAY_TO_SERVER, new ArrayDeque<>(), NetworkDirection.PLAY_TO_CLIENT, new ArrayDeque<>());

    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type, id, direction);
    }

    // from the client to the server, as the client's player
    public <M> void sendToServer(M message) {
        Minecraft mc = Minecraft.m_91087_();
        deliver(message, NetworkDirection.PLAY_TO_SERVER, mc.getSingleplayerServer().getPlayer(mc.f_91074_.m_20148_()));
    }

    // from the server to the client of the target player
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Minecraft mc = Minecraft.m_91087_();
        // Messages to any player but the local one are dropped here, where Forge would send them
        // to that player.
        if (mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(target.player().m_20148_())) {
            deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> sent = (Message<M>) byType.get(message.getClass());
        if (sent == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeVarInt(sent.id());
        sent.encoder().accept(message, buf);

        Message<M> received = (Message<M>) byId.get(buf.readVarInt());
        if (received.direction() != direction) {
            throw new IllegalStateException(message.getClass().getSimpleName() + " was sent " + direction + " but is registered " + received.direction());
        }
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        IN_FLIGHT.get(direction).add(() -> received.consumer().accept(received.decoder().apply(buf), () -> context));
    }

    // the side the direction leads to handles what reached it; false if nothing had
    public static boolean receive(NetworkDirection direction) {
        Queue<Runnable> queue = IN_FLIGHT.get(direction);
        boolean any = !queue.isEmpty();
        for (Runnable message = queue.poll(); message != null; message = queue.poll()) message.run();
        return any;
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(Class<M> type, int id, NetworkDirection direction) {
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            // Forge queues this handler on the main thread and marks the packet handled; here it
            // is called directly.
            this.consumer = consumer;
            return this;
        }

        public void add() {
            Message<M> message = new Message<>(id, direction, encoder, decoder, consumer);
            byType.put(type, message);
            byId.put(id, message);
        }
    }
}
