package net.evmerex.mendingfix.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.class_1706;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_3915;
import net.minecraft.class_6880;
import net.evmerex.mendingfix.utils.Utils;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_1706.class)
public class AnvilScreenHandlerMixin {
    /**
     * Redirect of ItemStack#canRepairWith(ItemStack) so that a few items are repaired with a fixed ingredient,
     * and items repairable with class_1802.field_22020 also accept class_1802.field_22021.
     * Everything else keeps the vanilla check.
     */
    @Redirect(method = "updateResult",
    at = @At(value = "INVOKE",
    target = "Lnet/minecraft/item/ItemStack;canRepairWith(Lnet/minecraft/item/ItemStack;)Z"))
    public boolean redirectCanRepairWith(class_1799 stack, class_1799 repairIngredient) {
        // These items accept only their fixed ingredient; the vanilla repair check is never
        // consulted for them.
        if (stack.method_7909().equals(class_1802.field_8102) || stack.method_7909().equals(class_1802.field_8378)) {
            return repairIngredient.method_7909().equals(class_1802.field_8276);
        } else if (stack.method_7909().equals(class_1802.field_8547)) {
            return repairIngredient.method_7909().equals(class_1802.field_8662);
        } else if (stack.method_61655(class_1802.field_22020.method_7854())) {
            return repairIngredient.method_7909().equals(class_1802.field_22020) || repairIngredient.method_7909().equals(class_1802.field_22021);
        }

        // All other items fall through to the vanilla check unchanged.
        return stack.method_61655(repairIngredient);
    }

    /**
     * Redirect of Property#set(int) to use the configured enchantment costs when an enchanted book is involved.
     * For other combinations the vanilla cost is capped at 32 for items with mending I and at 16 for higher mending levels.
     */
    @Redirect(method = "updateResult",
    at = @At(value = "INVOKE",
    target = "Lnet/minecraft/screen/Property;set(I)V"))
    private void redirectSetLevelCost(class_3915 levelCost, int cost, @Local(ordinal = 0) class_1799 stack, @Local(ordinal = 2) class_1799 repairIngredient) {
        // Ordinals 0 and 2 bind the first and third class_1799 locals of updateResult, so a change
        // in its locals changes what stack and repairIngredient are. The vanilla cost argument is
        // ignored in both configured branches.
        if (!stack.method_7909().equals(class_1802.field_8598) && repairIngredient.method_7909().equals(class_1802.field_8598)) {
            levelCost.method_17404(Utils.calculateItemEnchantingCost(stack, repairIngredient));
        } else if (stack.method_7909().equals(class_1802.field_8598) && repairIngredient.method_7909().equals(class_1802.field_8598)) {
            levelCost.method_17404(Utils.calculateBookCombiningCost(stack, repairIngredient));
        } else {
            // Caps only lower the vanilla cost, for example 40 stays 40 with no mending, becomes
            // 32 at level 1 and 16 at level 2 or higher; 20 stays 20 at any level.
            int cappedCost = switch (Utils.getMendingLevel(stack)) {
                case 0 -> cost;
                case 1 -> Math.min(cost, 32);
                default -> Math.min(cost, 16);
            };

            levelCost.method_17404(cappedCost);
        }
    }

    /**
     * Redirect of Enchantment#getMaxLevel() to make the cap for mending level 2.
     * Mending is recognised by its display name.
     */
    @Redirect(method = "updateResult",
    at = @At(value = "INVOKE",
    target = "Lnet/minecraft/enchantment/Enchantment;getMaxLevel()I"))
    private int redirectGetMaxLevel(class_1887 instance) {
        // Matching goes by the stripped name text, case-insensitively, not by registry entry, so
        // any enchantment whose name reads "mending" gets the cap of 2.
        if (instance.comp_2686().getString().strip().equalsIgnoreCase("mending")) {
            return 2;
        }

        return instance.method_8183();
    }

    /**
     * Redirect of Enchantment#canBeCombined(RegistryEntry, RegistryEntry) so that any two different
     * enchantments count as combinable.
     */
    @Redirect(method = "updateResult",
    at = @At(value = "INVOKE",
    target = "Lnet/minecraft/enchantment/Enchantment;canBeCombined(Lnet/minecraft/registry/entry/RegistryEntry;Lnet/minecraft/registry/entry/RegistryEntry;)Z"))
    private static boolean redirectCanBeCombined(class_6880<class_1887> first, class_6880<class_1887> second) {
        // Only the same enchantment on both sides is refused, so pairs the vanilla check rejects
        // can combine.
        return !first.equals(second);
    }
}
