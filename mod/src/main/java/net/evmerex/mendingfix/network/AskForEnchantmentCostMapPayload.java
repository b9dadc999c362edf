/*
 * Empty request payload, typed by Packets.ASK_FOR_MAP, that a client sends to ask the server for
 * the enchantment cost map. Its codec writes nothing, and the decoding constructor ignores the
 * incoming data and builds a new empty instance.
 */
package net.evmerex.mendingfix.network;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record AskForEnchantmentCostMapPayload() implements class_8710 {
    public static final class_8710.class_9154<AskForEnchantmentCostMapPayload> ID = new class_8710.class_9154<>(Packets.ASK_FOR_MAP);
    public static final class_9139<class_2540, AskForEnchantmentCostMapPayload> CODEC = class_9139.method_56438(AskForEnchantmentCostMapPayload::encode, AskForEnchantmentCostMapPayload::new);

    public AskForEnchantmentCostMapPayload(class_2540 data) {
        this();
    }

    private void encode(class_2540 buf) {
        // The request carries no data
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
