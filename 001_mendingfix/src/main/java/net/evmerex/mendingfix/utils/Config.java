/*
 * Loads per-level enchantment costs from enchantmentcost.conf in the Fabric config directory into
 * a shared static map, writing a file of default costs first when none exists. loadConfig is the
 * entry point: it creates the file if missing, then parses each key=value line into
 * enchantmentToCostMap. I/O failures are logged, not thrown, so callers go on with whatever the
 * map holds. Other code reads the map directly once loading is done.
 */
package net.evmerex.mendingfix.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.evmerex.mendingfix.MendingFix;

public class Config {
    /**
     * Resolved once, when the class is first initialised.
     */
    private static final Path configFile = FabricLoader.getInstance().getConfigDir().resolve("enchantmentcost.conf");
    /**
     * Keys are taken exactly as written left of '='; nothing here clears the map, so a second load
     * overwrites matching keys but keeps keys no longer in the file.
     */
    public static final Map<String, Integer> enchantmentToCostMap = new HashMap<>();

    /**
     * Any IOException from creating, writing or reading ends the load and is only logged; the map
     * is left as it was, since entries are put only after the whole file is read.
     */
    public static void loadConfig() {
        try {
            if (Files.notExists(configFile)) {
                MendingFix.LOGGER.info("Creating and initializing new config file");
                initNewFileWithDefaultValues();
            }

            loadFile();
        } catch (IOException e) {
            MendingFix.LOGGER.error("Exception creating or loading config file, cause: {}\nMessage: {}", e.getCause(), e.getMessage());
        }
    }

    /**
     * Values are costs per enchantment level, and the two curses get negative costs.
     */
    private static void initNewFileWithDefaultValues() throws IOException {
        String defaultFileContents = "minecraft:mending=12\n" +
            "minecraft:protection=8\n" +
            "minecraft:fire_protection=8\n" +
            "minecraft:blast_protection=8\n" +
            "minecraft:projectile_protection=8\n" +
            "minecraft:breach=8\n" +
            "minecraft:impaling=6\n" +
            "minecraft:sharpness=6\n" +
            "minecraft:bane_of_arthropods=6\n" +
            "minecraft:smite=6\n" +
            "minecraft:density=6\n" +
            "minecraft:power=6\n" +
            "minecraft:quick_charge=6\n" +
            "minecraft:efficiency=6\n" +
            "minecraft:infinity=4\n" +
            "minecraft:multishot=4\n" +
            "minecraft:channeling=4\n" +
            "minecraft:silk_touch=3\n" +
            "minecraft:loyalty=3\n" +
            "minecraft:riptide=3\n" +
            "minecraft:unbreaking=3\n" +
            "minecraft:swift_sneak=3\n" +
            "minecraft:fortune=3\n" +
            "minecraft:flame=3\n" +
            "minecraft:lure=3\n" +
            "minecraft:luck_of_the_sea=3\n" +
            "minecraft:piercing=2\n" +
            "minecraft:respiration=2\n" +
            "minecraft:depth_strider=2\n" +
            "minecraft:frost_walker=2\n" +
            "minecraft:feather_falling=2\n" +
            "minecraft:soul_speed=2\n" +
            "minecraft:aqua_affinity=2\n" +
            "minecraft:fire_aspect=2\n" +
            "minecraft:sweeping_edge=2\n" +
            "minecraft:punch=2\n" +
            "minecraft:knockback=1\n" +
            "minecraft:thorns=1\n" +
            "minecraft:binding_curse=-4\n" +
            "minecraft:vanishing_curse=-4\n";

        // createFile throws if the file appeared after the existence check, and that exception is
        // caught and logged in loadConfig.
        Files.createFile(configFile);

        Files.writeString(configFile, defaultFileContents);
    }

    private static void loadFile() throws IOException {
        List<String> lines = Files.readAllLines(configFile);

        for (String line : lines) {
            // Nothing is trimmed, so " # a=1" is not skipped and gives the key " # a", and "a = 1"
            // fails to parse because the value is " 1".
            if (line.startsWith("#") || line.startsWith("//") || !line.contains("=")) {
                continue;
            }

            // The limit of 2 splits only at the first '=', so "a=b=3" gives key "a" and value
            // "b=3", which then fails to parse.
            String[] keyValue = line.split("=", 2);
            try {
                // A key that appears twice keeps the value from its last line.
                enchantmentToCostMap.put(keyValue[0], Integer.parseInt(keyValue[1]));
            } catch (NumberFormatException e) {
                // The bad line is skipped and the remaining lines still load.
                MendingFix.LOGGER.error("Invalid value for key {} in config file", keyValue[0]);
            }
        }
    }
}
