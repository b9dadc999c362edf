/*
 * Computes enchantment costs as the sum of Config weight times level, and reads an item's mending
 * level. The anvil variants add two enchantment sets, clamp the total to 1..65, and may halve the
 * result for items.
 */
package net.evmerex.mendingfix.utils;

import java.util.Set;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_6880;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

public class Utils {
    /**
     * Returns the level of the first entry matching class_1893.field_9101, or 0 when none matches.
     */
    public static int getMendingLevel(class_1799 stack) {
        final class_9304 stackEnchantmentsComponent = stack.method_58657();
        final Set<class_6880<class_1887>> enchantments = stackEnchantmentsComponent.method_57534();
        for (final class_6880<class_1887> enchantment : enchantments) {
            if (enchantment.method_40224(class_1893.field_9101::equals))
                return stackEnchantmentsComponent.method_57536(enchantment);
        }
        return 0;
    }

    /**
     * With the default weights, mending 1 plus unbreaking 3 gives 12 + 9 = 21, and unlisted
     * enchantments add 0.
     */
    public static int calculateEnchantmentsCost(final class_1799 stack) {
        final class_9304 itemEnchantmentsComponent = stack.method_58657();
        final Set<class_6880<class_1887>> itemEnchantments = itemEnchantmentsComponent.method_57534();

        int cost = 0;
        for (final class_6880<class_1887> enchantment : itemEnchantments) {
            cost += Config.enchantmentToCostMap.getOrDefault(enchantment.method_55840(), 0)
                    * itemEnchantmentsComponent.method_57536(enchantment);
        }
        return cost;
    }

    public static int calculateItemEnchantingCost(final class_1799 stack, final class_1799 book) {
        // The book's enchantments come from component field_49643, falling back to field_49385
        // when it is absent. The item's enchantments come from method_58657.
        final class_9304 bookEnchantmentsComponent = book.method_57353()
            .method_58695(class_9334.field_49643, class_9304.field_49385);
        final class_9304 itemEnchantmentsComponent = stack.method_58657();

        final Set<class_6880<class_1887>> bookEnchantments = bookEnchantmentsComponent.method_57534();
        final Set<class_6880<class_1887>> itemEnchantments = itemEnchantmentsComponent.method_57534();

        int cost = getCombiningCost(bookEnchantmentsComponent, bookEnchantments,
                itemEnchantmentsComponent, itemEnchantments);

        // Sharpness 5 on the book (30) plus unbreaking 3 on the item (9) gives 39, which integer
        // division halves to 19 when the item accepts field_8695 as repair.
        if (stack.method_61655(class_1802.field_8695.method_7854()))
            cost /= 2;

        // A total pulled below 1 by negative curse weights still costs 1.
        return Math.min(Math.max(cost, 1),65);
    }

    public static int calculateBookCombiningCost(final class_1799 firstBook, final class_1799 secondBook) {
        final class_9304 firstBookEnchantmentsComponent = firstBook.method_57353()
            .method_58695(class_9334.field_49643, class_9304.field_49385);
        final class_9304 secondBookEnchantmentsComponent = secondBook.method_57353()
            .method_58695(class_9334.field_49643, class_9304.field_49385);

        final Set<class_6880<class_1887>> firstBookEnchantments = firstBookEnchantmentsComponent.method_57534();
        final Set<class_6880<class_1887>> secondBookEnchantments = secondBookEnchantmentsComponent.method_57534();

        int cost = getCombiningCost(firstBookEnchantmentsComponent, firstBookEnchantments,
                secondBookEnchantmentsComponent, secondBookEnchantments);

        return Math.min(Math.max(cost, 1),65);
    }

    /**
     * Both sets are added in full with no deduplication, so an enchantment present on both sides
     * counts twice.
     */
    private static int getCombiningCost(final class_9304 firstComponent,
                                        final Set<class_6880<class_1887>> first,
                                        final class_9304 secondComponent,
                                        final Set<class_6880<class_1887>> second) {
        int cost = 0;
        for (final class_6880<class_1887> enchantment : first) {
            cost += Config.enchantmentToCostMap.getOrDefault(enchantment.method_55840(), 0)
                    * firstComponent.method_57536(enchantment);
        }

        for (final class_6880<class_1887> enchantment : second) {
            cost += Config.enchantmentToCostMap.getOrDefault(enchantment.method_55840(), 0)
                    * secondComponent.method_57536(enchantment);
        }

        return cost;
    }
}
