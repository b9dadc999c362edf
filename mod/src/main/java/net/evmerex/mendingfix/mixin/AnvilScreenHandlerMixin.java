/*
 * Redirects calls inside the anvil handler's updateResult to change repair ingredients, the level
 * cost, name styling, an enchantment's maximum level, which enchantments may combine, and one
 * integer limit. Enchanting from field_8598, or joining two field_8598 stacks, takes its cost from
 * Utils, which uses the weights loaded by Config. Any other cost is capped by the item's mending
 * level.
 */
package net.evmerex.mendingfix.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1706;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3915;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_6880;
import net.minecraft.class_9331;
import net.minecraft.class_9334;
import net.evmerex.mendingfix.utils.Utils;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_1706.class)
public class AnvilScreenHandlerMixin {
    /**
     * Replaces the repair check. The first three items accept only field_8276, and field_8547
     * accepts only field_8662. Any stack whose own check accepts a field_22020 stack takes
     * field_22020 or field_22021, and every other stack keeps its own check against the real
     * ingredient.
     */
    @Redirect(
            method = "updateResult",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/item/ItemStack;canRepairWith(Lnet/minecraft/item/ItemStack;)Z"
            )
    )
    public boolean redirectCanRepairWith(final class_1799 stack, final class_1799 repairIngredient) {
        class_1792 item = stack.method_7909();
        if (item.equals(class_1802.field_8102) || item.equals(class_1802.field_8378)
                || item.equals(class_1802.field_8399)) {
            return repairIngredient.method_7909().equals(class_1802.field_8276);
        } else if (item.equals(class_1802.field_8547)) {
            return repairIngredient.method_7909().equals(class_1802.field_8662);
        } else if (stack.method_61655(class_1802.field_22020.method_7854())) {
            return repairIngredient.method_7909().equals(class_1802.field_22020)
                    || repairIngredient.method_7909().equals(class_1802.field_22021);
        } else {
            return stack.method_61655(repairIngredient);
        }
    }

    /**
     * Every level-cost write in updateResult goes through here. The stacks are picked by their
     * ordinal among updateResult's item-stack locals, so a change in the order of those locals
     * changes which stacks arrive.
     */
    @Redirect(
            method = "updateResult",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/screen/Property;set(I)V"
            )
    )
    private void redirectSetLevelCost(final class_3915 levelCost, final int cost,
                                      @Local(ordinal = 0) final class_1799 stack,
                                      @Local(ordinal = 2) final class_1799 repairIngredient) {
        if (!stack.method_7909().equals(class_1802.field_8598)
                && repairIngredient.method_7909().equals(class_1802.field_8598)) {
            levelCost.method_17404(Utils.calculateItemEnchantingCost(stack, repairIngredient));
        } else if (stack.method_7909().equals(class_1802.field_8598)
                && repairIngredient.method_7909().equals(class_1802.field_8598)) {
            levelCost.method_17404(Utils.calculateBookCombiningCost(stack, repairIngredient));
        } else {
            // The computed cost is kept but capped by mending level: a cost of 40 becomes 32 at
            // level 1 and 16 at level 2 or more, while a cost of 10 stays 10.
            int cappedCost;
            switch (Utils.getMendingLevel(stack)) {
                case 0 -> cappedCost = cost;
                case 1 -> cappedCost = Math.min(cost, 32);
                default -> cappedCost = Math.min(cost, 16);
            }
            levelCost.method_17404(cappedCost);
        }
    }

    // parses "&#rrggbb" colour codes in anvil names into styled text
    @Redirect(
            method = "updateResult",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/item/ItemStack;set(Lnet/minecraft/component/ComponentType;Ljava/lang/Object;)Ljava/lang/Object;"
            )
    )
    private <T> T redirectSet(final class_1799 stack, final class_9331<T> type, @Nullable final T value) {
        // Only component field_49631 with a non-null value whose text holds an '&' is rebuilt;
        // every other call passes straight through.
        if (type.equals(class_9334.field_49631) && value != null) {
            final String oldTextStr = ((class_5250) value).getString();
            if (oldTextStr.contains("&")) {
                // The lookahead split keeps each '&' at the start of its piece, so "Hi&#ff0000Red"
                // gives "Hi" and "&#ff0000Red". Pieces not starting with '&' are appended
                // unstyled.
                final String[] oldText = oldTextStr.split("(?=&)");
                final class_5250 newText = class_2561.method_43473();
                for (final String part : oldText) {
                    final List<class_5251> textColors = new ArrayList<>();
                    final int partLen = part.length();
                    int offset;
                    loop:
                    for (offset = 1; part.startsWith("&") && offset < partLen; offset += 7) {
                        switch (part.charAt(offset)) {
                            case '#' -> {
                                // A code needs at least one character after it, so "&#ff0000"
                                // alone stops here with offset 1 and stays literal text.
                                if (offset + 7 >= partLen) break loop;
                                final String hexStr = part.substring(offset, offset + 7);
                                class_5251.method_27719(hexStr).result().ifPresent(textColors::add);
                            }
                            default -> {
                                break loop;
                            }
                        }
                    }
                    // An offset above 1 means a code was consumed, and the rest of the piece gets
                    // every parsed colour applied in order.
                    if (offset > 1) {
                        class_2583 style = class_2583.field_24360;
                        for (final class_5251 color : textColors) style = style.method_27703(color);
                        newText.method_10852(class_2561.method_43470(part.substring(offset)).method_10862(style));
                    } else newText.method_27693(part);
                }
                return (T) stack.method_57379(class_9334.field_49631, newText);
            }
        }
        return stack.method_57379(type, value);
    }

    /**
     * Any enchantment whose text, trimmed, reads "mending" in any case reports a maximum of 2.
     */
    @Redirect(
            method = "updateResult",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/enchantment/Enchantment;getMaxLevel()I"
            )
    )
    private int redirectGetMaxLevel(final class_1887 enchantment) {
        if (enchantment.comp_2686().getString().strip().equalsIgnoreCase("mending")) return 2;
        else return enchantment.method_8183();
    }

    /**
     * Any two different entries may combine; only equal entries are refused.
     */
    @Redirect(
            method = "updateResult",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/enchantment/Enchantment;canBeCombined(Lnet/minecraft/registry/entry/RegistryEntry;Lnet/minecraft/registry/entry/RegistryEntry;)Z"
            )
    )
    private static boolean redirectCanBeCombined(class_6880<class_1887> first, class_6880<class_1887> second) {
        return !first.equals(second);
    }

    /**
     * Each integer constant 40 in updateResult becomes 65, the same ceiling the Utils costs clamp
     * to.
     */
    @ModifyConstant(
            method = "updateResult",
            constant = @Constant(intValue = 40)
    )
    private int modifyAnvilLevelLimit(int original) {
        return 65;
    }
}
