// Stand-in for Minecraft's Enchantments (class_1893): the key of mending, and the registered
// enchantments the example and the tests use.
package net.minecraft;

public class class_1893 {
    public static final class_2960 field_9101 = class_2960.method_60655("minecraft", "mending");

    public static final class_6880<class_1887> MENDING = register("mending", "Mending", 1, 4, "bow");
    public static final class_6880<class_1887> INFINITY = register("infinity", "Infinity", 1, 8, "bow");
    public static final class_6880<class_1887> UNBREAKING = register("unbreaking", "Unbreaking", 3, 2, null);
    /**
     * Protection costs 4 here with no exclusive set; the game gives it anvil cost 1 and an armor
     * exclusive set.
     */
    public static final class_6880<class_1887> PROTECTION = register("protection", "Protection", 4, 4, null);
    public static final class_6880<class_1887> MULTISHOT = register("multishot", "Multishot", 1, 4, null);
    public static final class_6880<class_1887> CHANNELING = register("channeling", "Channeling", 1, 8, null);
    public static final class_6880<class_1887> VANISHING_CURSE = register("vanishing_curse", "Curse of Vanishing", 1, 8, null);

    private static class_6880<class_1887> register(String path, String name, int maxLevel, int anvilCost, String exclusiveSet) {
        return new class_6880<>(class_2960.method_60655("minecraft", path),
                new class_1887(class_2561.method_43470(name), maxLevel, anvilCost, exclusiveSet));
    }
}
