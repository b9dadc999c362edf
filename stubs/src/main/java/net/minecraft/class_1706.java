// Stand-in for Minecraft's AnvilScreenHandler (class_1706): two inputs, the name typed in, the result
// and its level cost. updateResult() does the plain game work: it repairs with the repair ingredient,
// merges enchantments from a book or from an item of the same kind, renames, and refuses a result
// whose cost reaches 40.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1706 {
    public final class_1263 input = new class_1263(2);
    public final class_3915 levelCost = new class_3915();
    public class_1799 output = class_1799.EMPTY;
    public String newItemName;

    public void updateResult() {
        final class_1799 stack = input.method_5438(0);
        final class_1799 result = stack.copy();
        final class_1799 other = input.method_5438(1);
        boolean valid = !stack.isEmpty();
        int cost = 0;
        if (valid && !other.isEmpty()) {
            final boolean book = other.method_7909() == class_1802.field_8598;
            if (result.method_7963() && result.method_61655(other)) {
                for (int used = 0; used < other.count && result.getDamage() > 0; used++, cost++) {
                    result.setDamage(result.getDamage() - result.method_7936() / 4);
                }
            } else if (book || other.method_7909() == stack.method_7909()) {
                final class_9331<class_9304> type = stack.method_7909() == class_1802.field_8598
                        ? class_9334.field_49643 : class_9334.ENCHANTMENTS;
                final class_9304 added = other.method_57353()
                        .method_58695(book ? class_9334.field_49643 : class_9334.ENCHANTMENTS, class_9304.field_49385);
                final Map<class_6880<class_1887>, Integer> levels =
                        new LinkedHashMap<>(result.method_57353().method_58695(type, class_9304.field_49385).levels());
                for (class_6880<class_1887> enchantment : added.method_57534()) {
                    boolean combines = true;
                    for (class_6880<class_1887> present : levels.keySet()) {
                        if (!present.equals(enchantment) && !class_1887.canBeCombined(enchantment, present)) combines = false;
                    }
                    if (!combines) continue;
                    final int now = levels.getOrDefault(enchantment, 0);
                    final int level = added.method_57536(enchantment);
                    final int merged = Math.min(now == level ? level + 1 : Math.max(now, level), enchantment.value().method_8183());
                    // The cost here is levels gained times anvil cost; the game charges anvil cost
                    // times the full new level, halved from a book, and adds the item's prior work
                    // penalty.
                    cost += Math.max(0, merged - now) * enchantment.value().anvilCost();
                    levels.put(enchantment, merged);
                }
                result.method_57379(type, new class_9304(levels));
            } else {
                valid = false;
            }
        }
        if (newItemName != null && !newItemName.isBlank()) {
            result.method_57379(class_9334.field_49631, class_2561.method_43470(newItemName));
            cost++;
        }
        levelCost.method_17404(cost);
        // There is no creative-mode exception here; the game lets a creative player take a result
        // costing 40 or more.
        output = !valid || cost <= 0 || levelCost.get() >= 40 ? class_1799.EMPTY : result;
    }
}
