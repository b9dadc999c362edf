/*
 * Server-to-client payload carrying the enchantment cost map, typed by Packets.SEND_MAP. The
 * encoder and the decoding constructor must stay paired: keys are written with method_10814 and
 * read back with method_19772, while values are written with method_53002 and read back with
 * readInt.
 */
package net.evmerex.mendingfix.network;

import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record SendEnchantmentCostMapPayload(Map<String, Integer> enchantmentToCostMap) implements class_8710 {
    public static final class_8710.class_9154<SendEnchantmentCostMapPayload> ID = new class_8710.class_9154<>(Packets.SEND_MAP);
    public static final class_9139<class_2540, SendEnchantmentCostMapPayload> CODEC = class_9139.method_56438(SendEnchantmentCostMapPayload::encode, SendEnchantmentCostMapPayload::new);

    public SendEnchantmentCostMapPayload(class_2540 data) {
        this(data.method_34067(class_2540::method_19772, class_2540::readInt));
    }

    private void encode(class_2540 buf) {
        buf.method_34063(enchantmentToCostMap, class_2540::method_10814, class_2540::method_53002);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
