// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload type, one registry for each
// direction. A packet is the payload's id followed by what its codec writes.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public class PayloadTypeRegistry {
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry("client-to-server");
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry("server-to-client");

    private final String direction;
    private final Map<class_2960, class_9139<class_2540, ? extends class_8710>> codecs = new HashMap<>();

    private PayloadTypeRegistry(String direction) {
        this.direction = direction;
    }

    public static PayloadTypeRegistry playC2S() {
        return C2S;
    }

    public static PayloadTypeRegistry playS2C() {
        return S2C;
    }

    /**
     * A second codec for an id replaces the first in this stub; Fabric API's registry throws for
     * an id already registered.
     */
    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<class_2540, T> codec) {
        codecs.put(id.id(), codec);
    }

    @SuppressWarnings("unchecked")
    private class_9139<class_2540, class_8710> codec(class_2960 id) {
        final class_9139<class_2540, class_8710> codec = (class_9139<class_2540, class_8710>) codecs.get(id);
        if (codec == null) throw new IllegalArgumentException(id + " is not registered " + direction);
        return codec;
    }

    public byte[] encode(class_8710 payload) {
        final class_2960 id = payload.method_56479().id();
        final class_2540 buf = new class_2540(Unpooled.buffer());
        codec(id).encode(buf.method_10814(id.namespace()).method_10814(id.path()), payload);
        return buf.bytes();
    }

    public class_8710 decode(byte[] packet) {
        final class_2540 buf = new class_2540(Unpooled.wrappedBuffer(packet));
        return codec(class_2960.method_60655(buf.method_19772(), buf.method_19772())).decode(buf);
    }
}
