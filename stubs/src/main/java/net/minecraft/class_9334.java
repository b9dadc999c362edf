// Stand-in for Minecraft's DataComponentTypes (class_9334): the component types the mod and the
// stand-in game use.
package net.minecraft;

public class class_9334 {
    public static final class_9331<class_9304> ENCHANTMENTS = new class_9331<>("enchantments");
    public static final class_9331<class_9304> field_49643 = new class_9331<>("stored_enchantments");
    public static final class_9331<class_2561> field_49631 = new class_9331<>("custom_name");
}
