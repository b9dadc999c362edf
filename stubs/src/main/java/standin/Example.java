// The start: does the host's part and no more. It runs the mod's main and client entrypoints, then,
// as a player would, uses an anvil and a grindstone and asks the server for its cost map, printing
// each result. Run it with the stubs jar as -javaagent, so that the mod's mixins are applied.
package standin;

import io.netty.buffer.Unpooled;

import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1706;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_2540;
import net.minecraft.class_3803;
import net.minecraft.class_3914;
import net.minecraft.class_6880;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

public class Example {
    public static void main(String[] args) {
        final FabricLoader loader = FabricLoader.getInstance();
        // Main entrypoints run before client ones, the order Fabric uses on a client, but here
        // both run in one process with no game loop or world behind them.
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        for (ClientModInitializer client : loader.getEntrypoints("client", ClientModInitializer.class)) {
            client.onInitializeClient();
            System.out.println("client entrypoint run: " + client.getClass().getName());
        }
        System.out.println("config: " + loader.getConfigDir().resolve("enchantmentcost.conf"));

        anvil("bow + string", damaged(class_1802.field_8102), new class_1799(class_1802.field_8276), null);
        anvil("trident + prismarine shard", damaged(class_1802.field_8547), new class_1799(class_1802.field_8662), null);
        anvil("netherite sword + netherite scrap", damaged(class_1802.NETHERITE_SWORD), new class_1799(class_1802.field_22021), null);
        anvil("sword + book of unbreaking III", new class_1799(class_1802.NETHERITE_SWORD),
                enchanted(class_1802.field_8598, class_1893.UNBREAKING, 3), null);
        anvil("book of mending I + book of mending I", enchanted(class_1802.field_8598, class_1893.MENDING, 1),
                enchanted(class_1802.field_8598, class_1893.MENDING, 1), null);
        anvil("bow with mending + bow with infinity", enchanted(class_1802.field_8102, class_1893.MENDING, 1),
                enchanted(class_1802.field_8102, class_1893.INFINITY, 1), null);
        anvil("rename to a&#ff0000b", new class_1799(class_1802.GOLDEN_SWORD), class_1799.EMPTY, "a&#ff0000b");
        anvil("book of protection IV + book of mending I", enchanted(class_1802.field_8598, class_1893.PROTECTION, 4),
                enchanted(class_1802.field_8598, class_1893.MENDING, 1), null);

        final class_1657 player = new class_1657("Steve", 10);
        final class_3803 grindstone = new class_3803(0, new class_1661(player), class_3914.EMPTY);
        final class_1799 sword = new class_1799(class_1802.NETHERITE_SWORD);
        sword.method_57379(class_9334.ENCHANTMENTS, new class_9304(Map.of(class_1893.MENDING, 1, class_1893.UNBREAKING, 3)));
        grindstone.setInput(0, sword);
        System.out.println("grindstone: " + sword + " -> " + grindstone.getResult());
        System.out.println("grindstone: taken " + grindstone.resultSlot.onTakeItem(player) + ", levels 10 -> " + player.experienceLevel);

        // The client's request as it reaches the server: the id mendingfix:ask_for_map and an empty body.
        ServerPlayNetworking.receive(player, new class_2540(Unpooled.buffer()).method_10814("mendingfix").method_10814("ask_for_map").bytes());
        System.out.println("network: " + player.method_5477().getString() + " got " + PayloadTypeRegistry.playS2C().decode(player.clientInbox.get(0)));
    }

    private static void anvil(String what, class_1799 left, class_1799 right, String name) {
        final class_1706 anvil = new class_1706();
        anvil.input.setStack(0, left);
        anvil.input.setStack(1, right);
        anvil.newItemName = name;
        anvil.updateResult();
        System.out.println("anvil: " + what + " -> " + (anvil.output.isEmpty() ? "nothing" : anvil.output)
                + ", cost " + anvil.levelCost.get());
    }

    private static class_1799 damaged(class_1792 item) {
        final class_1799 stack = new class_1799(item);
        stack.setDamage(item.maxDamage / 2);
        return stack;
    }

    private static class_1799 enchanted(class_1792 item, class_6880<class_1887> enchantment, int level) {
        final class_1799 stack = new class_1799(item);
        stack.method_57379(item == class_1802.field_8598 ? class_9334.field_49643 : class_9334.ENCHANTMENTS,
                new class_9304(Map.of(enchantment, level)));
        return stack;
    }
}
