/*
 * Loads per-enchantment cost weights from a key=value file in the Fabric config directory into a
 * static map that Utils reads. loadConfig writes a default file if none exists and then parses it.
 * An IOException at either step is only logged, which leaves the map unchanged. Parsing adds
 * entries without clearing the map, so a repeat call merges, and for a duplicate key the later
 * line wins.
 */
package net.evmerex.mendingfix.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.evmerex.mendingfix.MendingFix;

public class Config {
    private static final Path configFile = FabricLoader.getInstance().getConfigDir()
            .resolve("enchantmentcost.conf");
    /**
     * Keys are matched against the identifier string Utils takes from each enchantment entry, and
     * a missing key counts as weight 0. Negative weights are allowed, as the curse defaults show.
     */
    public static final Map<String, Integer> enchantmentToCostMap = new HashMap<>();

    public static void loadConfig() {
        try {
            if (Files.notExists(configFile)) {
                MendingFix.LOGGER.info("Creating and initializing new config file");
                initNewFileWithDefaultValues();
            }

            loadFile();
        } catch (IOException e) {
            MendingFix.LOGGER.error("Exception creating or loading config file, cause: {}\nMessage: {}",
                    e.getCause(), e.getMessage());
        }
    }

    private static void initNewFileWithDefaultValues() throws IOException {
        final String defaultFileContents = "minecraft:mending=12\n" +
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
        // createFile fails if the file appeared after the existence check, and that failure ends
        // up as the logged IOException.
        Files.createFile(configFile);
        Files.writeString(configFile, defaultFileContents);
    }

    private static void loadFile() throws IOException {
        String line;
        try (BufferedReader reader = Files.newBufferedReader(configFile)) {
            while ((line = reader.readLine()) != null) {
                // Lines without '=' are skipped, and the split happens at the first '=' only, so
                // "minecraft:mending=12" maps "minecraft:mending" to 12. Neither side is trimmed,
                // so spaces around the number make parseInt fail, and only that line is logged and
                // skipped.
                if (line.contains("=")) {
                    final String[] keyValue = line.split("=", 2);
                    try {
                        enchantmentToCostMap.put(keyValue[0], Integer.parseInt(keyValue[1]));
                    } catch (NumberFormatException e) {
                        MendingFix.LOGGER.error("Invalid value for key {} in config file", keyValue[0]);
                    }
                }
            }
        }
    }
}
