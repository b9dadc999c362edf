/*
 * Defines the two payload identifiers in the mod's namespace and registers one client-to-server
 * request type and one server-to-client reply type for the play phase. The server handler logs the
 * requesting player's name and replies to that player alone.
 */
package net.evmerex.mendingfix.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.evmerex.mendingfix.MendingFix;
import net.evmerex.mendingfix.utils.Config;

public class Packets {
    public static final class_2960 ASK_FOR_MAP = class_2960.method_60655(MendingFix.MOD_ID, "ask_for_map");
    public static final class_2960 SEND_MAP = class_2960.method_60655(MendingFix.MOD_ID, "send_map");

    public static void register() {
        PayloadTypeRegistry.playC2S().register(AskForEnchantmentCostMapPayload.ID, AskForEnchantmentCostMapPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SendEnchantmentCostMapPayload.ID, SendEnchantmentCostMapPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(AskForEnchantmentCostMapPayload.ID, (payload, context) -> {
            MendingFix.LOGGER.info("Received request to get enchantment to cost map from client: {}", context.player().method_5477().getString());
            // The reply wraps Config.enchantmentToCostMap itself, so it holds whatever loadConfig
            // had put in at the time of the request.
            ServerPlayNetworking.send(context.player(), new SendEnchantmentCostMapPayload(Config.enchantmentToCostMap));
        });
    }
}
