package net.evmerex.mendingfix.utils;

import java.util.Set;

import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_6880;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

public class Utils {
    /**
     * Determines the level of mending applied to an item.
     * @param stack the item to get the mending level of.
     * @return the level of mending applied to the item, 0 if none.
     */
    public static int getMendingLevel(class_1799 stack) {
        class_9304 stackEnchantmentsComponent = stack.method_58657();
        Set<class_6880<class_1887>> enchantments = stackEnchantmentsComponent.method_57534();

        if (!enchantments.isEmpty()) {
            for (class_6880<class_1887> enchantment : enchantments) {
                // Returns the level of the first entry matching class_1893.field_9101; a stack
                // without it gives 0.
                if (enchantment.method_40224(class_1893.field_9101::equals)) {
                    return stackEnchantmentsComponent.method_57536(enchantment);
                }
            }
        }

        return 0;
    }

    /**
     * Calculates the appropriate anvil enchanting cost for combining an item + book.
     * @param stack the item the book is being applied to.
     * @param book the enchanted book being applied to the item.
     * @return the cost of the operation.
     */
    public static int calculateItemEnchantingCost(class_1799 stack, class_1799 book) {
        class_9304 bookEnchantmentsComponent = book.method_57353()
            .method_58695(class_9334.field_49643, class_9304.field_49385);

        class_9304 itemEnchantmentsComponent = stack.method_58657();

        Set<class_6880<class_1887>> bookEnchantments = bookEnchantmentsComponent.method_57534();
        Set<class_6880<class_1887>> itemEnchantments = itemEnchantmentsComponent.method_57534();

        int bookCost = 0;

        for (class_6880<class_1887> bookEnchantment : bookEnchantments) {
            int bookEnchantmentLevel = bookEnchantmentsComponent.method_57536(bookEnchantment);

            // Only levels above the item's own are charged: book level 3 on an item at level 1
            // charges 2; an equal or lower book level charges none.
            if (itemEnchantments.contains(bookEnchantment)) {
                bookEnchantmentLevel -= itemEnchantmentsComponent.method_57536(bookEnchantment);
            }

            // Unlisted enchantments cost 0; a cost of 6 with 2 added levels adds 12.
            bookCost +=  Config.enchantmentToCostMap.getOrDefault(bookEnchantment.method_55840(), 0) * Math.max(bookEnchantmentLevel, 0);
        }

        // With bookCost 12 and item cost 60 the total 72 is charged; with item cost 40 the total
        // 52 is under 65, so only 12 is charged.
        int combinedCost = bookCost + calculateItemCost(itemEnchantments, itemEnchantmentsComponent);

        // Below 65 only the levels added by the book are charged; otherwise the item's enchantments count too
        return combinedCost < 65 ? Math.max(bookCost, 1) : combinedCost;
    }

    private static int calculateItemCost(Set<class_6880<class_1887>> itemEnchantments, class_9304 itemEnchantmentsComponent) {
        int itemCost = 0;

        for (class_6880<class_1887> itemEnchantment : itemEnchantments) {
            itemCost += Config.enchantmentToCostMap.getOrDefault(itemEnchantment.method_55840(), 0) * itemEnchantmentsComponent.method_57536(itemEnchantment);
        }

        return itemCost;
    }

    /**
     * Calculates the appropriate anvil enchanting cost for combining two books.
     * @param firstBook the first enchanted book.
     * @param secondBook the second enchanted book.
     * @return The cost of the operation.
     */
    public static int calculateBookCombiningCost(class_1799 firstBook, class_1799 secondBook) {
        class_9304 firstBookEnchantmentsComponent = firstBook.method_57353()
            .method_58695(class_9334.field_49643, class_9304.field_49385);

        class_9304 secondBookEnchantmentsComponent = secondBook.method_57353()
            .method_58695(class_9334.field_49643, class_9304.field_49385);

        Set<class_6880<class_1887>> firstBookEnchantments = firstBookEnchantmentsComponent.method_57534();
        Set<class_6880<class_1887>> secondBookEnchantments = secondBookEnchantmentsComponent.method_57534();

        int cost = 0;

        // Unlike the item case, every level on both books is charged, including enchantments both
        // books share.
        for (class_6880<class_1887> bookEnchantment : firstBookEnchantments) {
            cost +=  Config.enchantmentToCostMap.getOrDefault(bookEnchantment.method_55840(), 0) * firstBookEnchantmentsComponent.method_57536(bookEnchantment);
        }

        for (class_6880<class_1887> bookEnchantment : secondBookEnchantments) {
            cost +=  Config.enchantmentToCostMap.getOrDefault(bookEnchantment.method_55840(), 0) * secondBookEnchantmentsComponent.method_57536(bookEnchantment);
        }

        // Floors at 1, since negative curse costs can bring the sum to 0 or below.
        return Math.max(cost, 1);
    }
}
