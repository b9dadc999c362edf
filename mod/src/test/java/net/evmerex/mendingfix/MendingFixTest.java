/*
 * Exercises the mod end to end through its entrypoints. It covers reading and writing the config
 * file, the anvil's repair materials, level costs, enchantment merging and coloured names, the
 * grindstone's recorded XP charge, and the cost-map request between player and server. Start-up
 * runs once before all tests, so the config map and whatever the mod registers are state every
 * test shares, and the test that rewrites the config puts the defaults back. Most tests build
 * stacks with stack(), place them in a fresh anvil through anvil() and read its output or
 * levelCost, while enchantments() reads back the component that stack() wrote.
 */
package net.evmerex.mendingfix;

import static net.minecraft.class_1802.*;
import static net.minecraft.class_1893.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.evmerex.mendingfix.network.AskForEnchantmentCostMapPayload;
import net.evmerex.mendingfix.network.SendEnchantmentCostMapPayload;
import net.evmerex.mendingfix.utils.Config;
import net.evmerex.mendingfix.utils.GrindstoneXpCostAccessor;
import net.evmerex.mendingfix.utils.Utils;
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
import net.minecraft.class_1887;
import net.minecraft.class_2583;
import net.minecraft.class_3803;
import net.minecraft.class_3914;
import net.minecraft.class_5250;
import net.minecraft.class_6880;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs in the stand-in host: the stubs jar is the java agent, so the mod's mixins are applied, and the
 * mod is started through its entrypoints as the loader starts it.
 */
class MendingFixTest {
    /**
     * Resolved in the config folder of the working directory, which getConfigDir creates when
     * missing; every test shares this one file.
     */
    private static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("enchantmentcost.conf");

    @BeforeAll
    static void start() throws IOException {
        // Deleted before start so the mod finds no file and writes its defaults, which the first
        // test reads back.
        Files.deleteIfExists(CONFIG);
        // Each "main" entry of a fabric.mod.json on the class path is created and started, once
        // for the whole class.
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
    }

    @Test
    void startWritesTheDefaultsAndAnExistingFileIsReadNotOverwritten() throws IOException {
        // After a start without a file, the file begins with the mending default and the map holds
        // the same 12.
        assertTrue(Files.readString(CONFIG).startsWith("minecraft:mending=12\n"));
        assertEquals(12, Config.enchantmentToCostMap.get("minecraft:mending"));

        // One good line, a line with no '=', a value that is not a number and a second good line,
        // so loading must skip the bad lines and keep the good ones.
        final String own = "minecraft:mending=5\nno value here\nminecraft:unbreaking=x\nminecraft:power=7\n";
        Files.writeString(CONFIG, own);
        try {
            // Reloading must not rewrite an existing file; its error output is captured to check
            // the message for the bad value.
            final String log = stderr(Config::loadConfig);
            assertEquals(own, Files.readString(CONFIG));
            assertEquals(5, Config.enchantmentToCostMap.get("minecraft:mending"));
            assertEquals(7, Config.enchantmentToCostMap.get("minecraft:power"));
            // Unbreaking is expected to keep 3 although its line is bad; the map was not cleared
            // before this load.
            assertEquals(3, Config.enchantmentToCostMap.get("minecraft:unbreaking"));
            // A line without '=' adds no key at all.
            assertFalse(Config.enchantmentToCostMap.containsKey("no value here"));
            assertTrue(log.contains("Invalid value for key minecraft:unbreaking"), log);
        } finally {
            // The file is removed and the map emptied, so the reload starts from no file as at
            // start, and later tests see the default costs again.
            Files.delete(CONFIG);
            Config.enchantmentToCostMap.clear();
            Config.loadConfig();
        }
    }

    @Test
    void clientEntrypointIsCreatedAndRuns() {
        // Created from the "client" entries of fabric.mod.json; the mod's client class must come
        // first, and its start must not throw here.
        final List<ClientModInitializer> clients = FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class);
        assertInstanceOf(MendingFixClient.class, clients.get(0));
        clients.get(0).onInitializeClient();
    }

    @Test
    void repairMaterials() {
        // Bow, fishing rod and crossbow take string, and the trident takes prismarine shard; none
        // of these four has a repair item in the item table, so the anvil can only repair them
        // through the mod.
        for (class_1792 item : List.of(field_8102, field_8378, field_8399)) {
            assertTrue(repairs(item, field_8276));
            assertFalse(repairs(item, field_8662));
        }
        assertTrue(repairs(field_8547, field_8662));
        assertFalse(repairs(field_8547, field_8276));
        // Scrap as well as the ingot repairs the netherite sword, while the golden sword stays
        // limited to its gold ingot.
        assertTrue(repairs(NETHERITE_SWORD, field_22021));
        assertTrue(repairs(NETHERITE_SWORD, field_22020));
        assertTrue(repairs(GOLDEN_SWORD, field_8695));
        assertFalse(repairs(GOLDEN_SWORD, field_22021));
    }

    @Test
    void costsComeFromTheConfigWithABookAndAreCappedByMendingOtherwise() {
        // 9 is three levels at 3 each, the unbreaking value seen in the config test; the anvil's
        // plain merge would charge 3 levels times anvil cost 2, which is 6.
        assertEquals(9, anvil(stack(NETHERITE_SWORD), stack(field_8598, UNBREAKING, 3)).levelCost.get());
        // Both books' enchantments count: 9 for the left book's unbreaking III and 12 for the
        // right book's mending I.
        assertEquals(9 + 12, anvil(stack(field_8598, UNBREAKING, 3), stack(field_8598, MENDING, 1)).levelCost.get());
        // Two single-level enchantments from one book cost 4 each.
        assertEquals(4 + 4, anvil(stack(NETHERITE_SWORD), stack(field_8598, MULTISHOT, 1, CHANNELING, 1)).levelCost.get());
        // A sword rather than a book on the right, so the Mending level on the left item decides
        // the cap.
        final class_1799 rich = stack(NETHERITE_SWORD, PROTECTION, 4, UNBREAKING, 3, VANISHING_CURSE, 1, INFINITY, 1);
        // Without Mending on the left the cost is 38, which the plain limit of 40 would still
        // allow.
        assertEquals(38, anvil(stack(NETHERITE_SWORD), rich).levelCost.get());
        assertEquals(32, anvil(stack(NETHERITE_SWORD, MENDING, 1), rich).levelCost.get());
        assertEquals(16, anvil(stack(NETHERITE_SWORD, MENDING, 2), rich).levelCost.get());
    }

    @Test
    void costRules() {
        // Mending I and unbreaking III on both sides: 12 + 9 = 21, halved for a gold item.
        assertEquals(10, Utils.calculateItemEnchantingCost(stack(GOLDEN_SWORD, MENDING, 1), stack(field_8598, UNBREAKING, 3)));
        // The curse alone from a book costs 1.
        assertEquals(1, Utils.calculateItemEnchantingCost(stack(NETHERITE_SWORD), stack(field_8598, VANISHING_CURSE, 1)));
        // 65 is the cost that the too-expensive test below expects to be refused.
        assertEquals(65, Utils.calculateItemEnchantingCost(stack(NETHERITE_SWORD, PROTECTION, 4, MENDING, 1), stack(field_8598, PROTECTION, 4)));
        // Combining books has its own rule; the curse with an empty book also costs 1.
        assertEquals(1, Utils.calculateBookCombiningCost(stack(field_8598, VANISHING_CURSE, 1), stack(field_8598)));
    }

    @Test
    void mendingGoesUpToTwoAndOthersKeepTheirMax() {
        assertEquals(2, enchantments(anvil(stack(field_8598, MENDING, 1), stack(field_8598, MENDING, 1)).output).method_57536(MENDING));
        final class_1799 sword = anvil(stack(NETHERITE_SWORD, UNBREAKING, 3), stack(field_8598, UNBREAKING, 3, MENDING, 1)).output;
        // Unbreaking III plus III comes to 4 in the merge and is held at its max of 3; the mending
        // on the book does not lift that.
        assertEquals(3, enchantments(sword).method_57536(UNBREAKING));
    }

    @Test
    void exclusiveEnchantmentsCombine() {
        // Mending and infinity share the exclusive set "bow" in the enchantment table, so the
        // plain merge would skip infinity; here both must end up on the bow.
        final class_9304 result = enchantments(anvil(stack(field_8102, MENDING, 1), stack(field_8598, INFINITY, 1)).output);
        assertEquals(1, result.method_57536(MENDING));
        assertEquals(1, result.method_57536(INFINITY));
    }

    @Test
    void colourCodesInNames() {
        // A code &#rrggbb splits the name: text before it stays unstyled and text after it takes
        // that colour, each as its own sibling.
        final List<?> parts = name("a&#ff0000b").siblings;
        assertEquals("a", ((class_5250) parts.get(0)).content);
        assertEquals(class_2583.field_24360, ((class_5250) parts.get(0)).style);
        assertEquals("b", ((class_5250) parts.get(1)).content);
        assertEquals(0xff0000, ((class_5250) parts.get(1)).style.color().rgb());
        // A code with nothing after it stays as literal text with no colour.
        assertEquals("&#ff0000", name("&#ff0000").getString());
        assertNull(((class_5250) name("&#ff0000").siblings.get(0)).style.color());
        // A name with no code stays a single text with no siblings.
        assertEquals("plain", name("plain").content);
        assertTrue(name("plain").siblings.isEmpty());
    }

    @Test
    void colourCodeBranches() {
        // A code whose six characters are not hex gives no colour; the first sibling is expected
        // to be just the "b" after it.
        final class_5250 invalid = (class_5250) name("&#zzzzzzb").siblings.get(0);
        assertEquals("b", invalid.content);
        assertNull(invalid.style.color());
        // An '&' not followed by '#' leaves the text unchanged and uncoloured.
        assertEquals("x&yz", name("x&yz").getString());
        assertNull(((class_5250) name("x&yz").siblings.get(1)).style.color());
    }

    @Test
    void tooExpensiveOnlyFrom65() {
        // 44 is over the plain limit of 40 yet still offered; refusal is expected only from 65.
        final class_1706 offered = anvil(stack(field_8598, PROTECTION, 4), stack(field_8598, MENDING, 1));
        assertEquals(44, offered.levelCost.get());
        assertFalse(offered.output.isEmpty());
        final class_1706 refused = anvil(stack(field_8598, PROTECTION, 4, MENDING, 1), stack(field_8598, PROTECTION, 4, UNBREAKING, 3));
        assertEquals(65, refused.levelCost.get());
        assertTrue(refused.output.isEmpty());
    }

    @Test
    void grindingRecordsAFifthOfTheCostAndDamagesTheResult() {
        final class_1799 sword = stack(NETHERITE_SWORD, MENDING, 1, UNBREAKING, 3);
        // Slot 0, and an inventory whose player has 10 levels.
        final class_3803 grindstone = new class_3803(0, new class_1661(new class_1657("Alex", 10)), class_3914.EMPTY);
        grindstone.setInput(0, sword);
        // The same input is set twice, and the recorded cost stays 4, so a new input replaces the
        // amount rather than adding to it.
        grindstone.setInput(0, sword);
        // 4 matches a fifth of mending 12 plus unbreaking 9, that is 21 / 5 rounded down.
        assertEquals(4, ((GrindstoneXpCostAccessor) grindstone).getXpCost());
        // The input stays undamaged; the result is a copy with a quarter of 2031 as damage, 507,
        // and no enchantments left.
        assertEquals(0, sword.getDamage());
        assertEquals(2031 / 4, grindstone.getResult().getDamage());
        assertTrue(enchantments(grindstone.getResult()).method_57534().isEmpty());
    }

    @Test
    void takingTheGroundResultCostsTheRecordedLevels() {
        final class_1657 player = new class_1657("Alex", 10);
        final class_3803 grindstone = new class_3803(0, new class_1661(player), class_3914.EMPTY);
        grindstone.setInput(0, stack(NETHERITE_SWORD, MENDING, 1, UNBREAKING, 3));
        // Taking the result runs the mixin first: 10 levels minus the recorded 4 leaves 6, and the
        // amount is cleared to 0.
        assertFalse(grindstone.resultSlot.onTakeItem(player).isEmpty());
        assertEquals(6, player.experienceLevel);
        assertEquals(0, ((GrindstoneXpCostAccessor) grindstone).getXpCost());
    }

    @Test
    void costMapRequestIsAnsweredToThatPlayer() {
        final class_1657 player = new class_1657("Alex", 0);
        final class_1657 other = new class_1657("Steve", 0);
        // The request is encoded as a player's client would send it and received for Alex; the
        // handler's message goes to stderr.
        final String log = stderr(() -> ServerPlayNetworking.receive(player,
                PayloadTypeRegistry.playC2S().encode(new AskForEnchantmentCostMapPayload())));
        assertTrue(log.contains("from client: Alex"), log);
        // The reply lands only in Alex's inbox, and decoding it with the server-to-client codecs
        // gives the whole cost map.
        final SendEnchantmentCostMapPayload reply = (SendEnchantmentCostMapPayload) PayloadTypeRegistry.playS2C().decode(player.clientInbox.get(0));
        assertEquals(Config.enchantmentToCostMap, reply.enchantmentToCostMap());
        assertTrue(other.clientInbox.isEmpty());
        // Each payload is registered in one direction only, so sending the request to a client, or
        // encoding the reply as a client packet, finds no codec and throws.
        assertThrows(IllegalArgumentException.class, () -> ServerPlayNetworking.send(player, new AskForEnchantmentCostMapPayload()));
        assertThrows(IllegalArgumentException.class, () -> PayloadTypeRegistry.playC2S().encode(reply));
    }

    /**
     * Arguments alternate enchantment and level, kept in order by a LinkedHashMap; an odd count
     * fails on the missing level. Books get field_49643 and other items ENCHANTMENTS, the
     * component the anvil reads for each kind, and with no pairs an empty component is still set.
     */
    @SuppressWarnings("unchecked")
    private static class_1799 stack(class_1792 item, Object... enchantmentsAndLevels) {
        final class_1799 stack = new class_1799(item);
        final Map<class_6880<class_1887>, Integer> levels = new LinkedHashMap<>();
        for (int i = 0; i < enchantmentsAndLevels.length; i += 2) {
            levels.put((class_6880<class_1887>) enchantmentsAndLevels[i], (Integer) enchantmentsAndLevels[i + 1]);
        }
        stack.method_57379(item == field_8598 ? class_9334.field_49643 : class_9334.ENCHANTMENTS, new class_9304(levels));
        return stack;
    }

    private static class_9304 enchantments(class_1799 stack) {
        // Reads the component stack() writes for that kind of item, or field_49385 when it is
        // absent.
        return stack.method_57353().method_58695(stack.method_7909() == field_8598 ? class_9334.field_49643 : class_9334.ENCHANTMENTS, class_9304.field_49385);
    }

    private static class_1706 anvil(class_1799 left, class_1799 right) {
        // A fresh anvil each time with no name set, so only the two inputs shape the result and
        // its cost.
        final class_1706 anvil = new class_1706();
        anvil.input.setStack(0, left);
        anvil.input.setStack(1, right);
        anvil.updateResult();
        return anvil;
    }

    private static boolean repairs(class_1792 item, class_1792 ingredient) {
        final class_1799 damaged = new class_1799(item);
        // Half damaged, then one ingredient; a repair means a result exists with less damage, for
        // example the netherite sword goes from 2031 / 2 = 1015 to 1015 - 507 = 508.
        damaged.setDamage(item.maxDamage / 2);
        final class_1799 result = anvil(damaged, new class_1799(ingredient)).output;
        return !result.isEmpty() && result.getDamage() < item.maxDamage / 2;
    }

    private static class_5250 name(String name) {
        // A golden sword with only a new name, so the result exists through the rename's cost; the
        // field_49631 component comes back, or null if it was not set.
        final class_1706 anvil = new class_1706();
        anvil.input.setStack(0, new class_1799(GOLDEN_SWORD));
        anvil.newItemName = name;
        anvil.updateResult();
        return (class_5250) anvil.output.method_57353().method_58695(class_9334.field_49631, null);
    }

    private static String stderr(Runnable action) {
        // stderr is swapped for an auto-flushing buffer and restored in finally, so a failing
        // action does not leave it captured.
        final PrintStream err = System.err;
        final ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return captured.toString();
    }
}
