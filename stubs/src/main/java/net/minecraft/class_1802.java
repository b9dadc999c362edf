// Stand-in for Minecraft's Items (class_1802): the items the mod names, and two swords that the
// stand-in game repairs with an ingot.
package net.minecraft;

/**
 * Unlike Minecraft's Items, which registers each item in the item registry, these are plain
 * objects that no registry holds.
 */
public class class_1802 {
    public static final class_1792 AIR = new class_1792("air", 0, null);
    public static final class_1792 field_8276 = new class_1792("string", 0, null);
    public static final class_1792 field_8662 = new class_1792("prismarine_shard", 0, null);
    public static final class_1792 field_22020 = new class_1792("netherite_ingot", 0, null);
    public static final class_1792 field_22021 = new class_1792("netherite_scrap", 0, null);
    public static final class_1792 field_8695 = new class_1792("gold_ingot", 0, null);
    public static final class_1792 field_8598 = new class_1792("enchanted_book", 0, null);
    public static final class_1792 field_8102 = new class_1792("bow", 384, null);
    public static final class_1792 field_8378 = new class_1792("fishing_rod", 64, null);
    public static final class_1792 field_8399 = new class_1792("crossbow", 465, null);
    public static final class_1792 field_8547 = new class_1792("trident", 250, null);
    public static final class_1792 NETHERITE_SWORD = new class_1792("netherite_sword", 2031, field_22020);
    public static final class_1792 GOLDEN_SWORD = new class_1792("golden_sword", 32, field_8695);
}
