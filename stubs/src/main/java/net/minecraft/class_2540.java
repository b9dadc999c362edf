// Stand-in for Minecraft's PacketByteBuf (class_2540): typed reads and writes over a netty ByteBuf.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class class_2540 {
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    public int readInt() {
        return buf.readInt();
    }

    public class_2540 method_53002(int value) {
        buf.writeInt(value);
        return this;
    }

    /**
     * Lengths and map sizes are four-byte ints here; the game's buffer writes them as VarInts and
     * limits string length.
     */
    public String method_19772() {
        return buf.readCharSequence(buf.readInt(), StandardCharsets.UTF_8).toString();
    }

    public class_2540 method_10814(String string) {
        final byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(bytes.length).writeBytes(bytes);
        return this;
    }

    public <K, V> void method_34063(Map<K, V> map, BiConsumer<class_2540, K> keyWriter, BiConsumer<class_2540, V> valueWriter) {
        method_53002(map.size());
        map.forEach((key, value) -> {
            keyWriter.accept(this, key);
            valueWriter.accept(this, value);
        });
    }

    public <K, V> Map<K, V> method_34067(Function<class_2540, K> keyReader, Function<class_2540, V> valueReader) {
        final Map<K, V> map = new HashMap<>();
        for (int i = readInt(); i > 0; i--) map.put(keyReader.apply(this), valueReader.apply(this));
        return map;
    }

    public byte[] bytes() {
        final byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        return bytes;
    }
}
