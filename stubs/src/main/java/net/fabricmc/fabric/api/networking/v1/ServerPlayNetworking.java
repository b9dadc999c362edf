// Stand-in for Fabric API's ServerPlayNetworking: the server's receivers of client packets, and
// sending a payload to one player's client.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> receivers = new HashMap<>();

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_1657 player) {
    }

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        receivers.put(id.id(), handler);
    }

    public static void send(class_1657 player, class_8710 payload) {
        player.clientInbox.add(PayloadTypeRegistry.playS2C().encode(payload));
    }

    /**
     * The stand-in server's receiving side: a packet from the player's client is decoded and handed to
     * the receiver of its id.
     */
    @SuppressWarnings("unchecked")
    public static void receive(class_1657 player, byte[] packet) {
        final class_8710 payload = PayloadTypeRegistry.playC2S().decode(packet);
        final PlayPayloadHandler<class_8710> receiver = (PlayPayloadHandler<class_8710>) receivers.get(payload.method_56479().id());
        if (receiver != null) receiver.receive(payload, new Context(player));
    }
}
