// Stand-in for Minecraft's Enchantment (class_1887): its description, max level, anvil cost per level,
// and the set of enchantments it excludes (null: none).
package net.minecraft;

public record class_1887(class_2561 comp_2686, int maxLevel, int anvilCost, String exclusiveSet) {
    public int method_8183() {
        return maxLevel;
    }

    public static boolean canBeCombined(class_6880<class_1887> first, class_6880<class_1887> second) {
        final String set = first.value().exclusiveSet();
        return !first.equals(second) && (set == null || !set.equals(second.value().exclusiveSet()));
    }
}
