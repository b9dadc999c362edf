// Stand-in for Minecraft's Item (class_1792): a name, a max damage (0: not damageable) and the item
// that repairs it, if any.
package net.minecraft;

public class class_1792 {
    private final String name;
    public final int maxDamage;
    public final class_1792 repairItem;

    public class_1792(String name, int maxDamage, class_1792 repairItem) {
        this.name = name;
        this.maxDamage = maxDamage;
        this.repairItem = repairItem;
    }

    public class_1799 method_7854() {
        return new class_1799(this);
    }

    @Override
    public String toString() {
        return name;
    }
}
