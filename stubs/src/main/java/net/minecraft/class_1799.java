// Stand-in for Minecraft's ItemStack (class_1799): an item, a count, its damage and its components.
package net.minecraft;

import java.util.HashMap;

public class class_1799 {
    public static final class_1799 EMPTY = new class_1799(class_1802.AIR);

    private final class_1792 item;
    public int count = 1;
    private int damage;
    private final Components components = new Components();

    /**
     * Stand-in for Minecraft's component map: the data of a stack, by component type.
     */
    public static class Components extends HashMap<class_9331<?>, Object> {
        @SuppressWarnings("unchecked")
        public <T> T method_58695(class_9331<? extends T> type, T fallback) {
            return (T) getOrDefault(type, fallback);
        }
    }

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean isEmpty() {
        return item == class_1802.AIR || count <= 0;
    }

    public class_1799 copy() {
        final class_1799 copy = new class_1799(item);
        copy.count = count;
        copy.damage = damage;
        copy.components.putAll(components);
        return copy;
    }

    public Components method_57353() {
        return components;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public class_9304 method_58657() {
        return components.method_58695(class_9334.ENCHANTMENTS, class_9304.field_49385);
    }

    public boolean method_61655(class_1799 ingredient) {
        return item.repairItem != null && ingredient.item == item.repairItem;
    }

    /**
     * Only max damage counts here; in the game a stack is also not damageable when it has the
     * unbreakable component or lacks a damage component.
     */
    public boolean method_7963() {
        return item.maxDamage > 0;
    }

    public int method_7936() {
        return item.maxDamage;
    }

    public int getDamage() {
        return damage;
    }

    public void setDamage(int damage) {
        this.damage = Math.max(0, Math.min(damage, item.maxDamage));
    }

    public void method_61653(int amount, class_1657 player) {
        setDamage(damage + amount);
    }

    @Override
    public String toString() {
        return item + (damage > 0 ? " (damage " + damage + ")" : "") + (components.isEmpty() ? "" : " " + components);
    }
}
